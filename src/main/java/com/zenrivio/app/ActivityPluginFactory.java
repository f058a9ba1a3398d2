/*
 * Inflatable factory that builds an ActivityPlugin for a given Activity.
 */
package com.zenrivio.app;

import android.app.Activity;

import com.zenrivio.inflater.Inflatable;

public interface ActivityPluginFactory extends Inflatable {
    ActivityPlugin createPlugin(Activity activity);
}
