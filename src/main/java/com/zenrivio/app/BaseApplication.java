/*
 * Submits an AppInitializer for this application to BackgroundWorker on creation.
 */
package com.zenrivio.app;

import android.app.Application;

import com.zenrivio.concurrent.BackgroundWorker;

public class BaseApplication extends Application {
    public void onCreate() {
        BackgroundWorker.submit(new AppInitializer(this));
    }
}
