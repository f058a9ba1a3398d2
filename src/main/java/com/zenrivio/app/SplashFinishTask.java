/*
 * A Runnable, posted with a delay by SplashActivity.onFinished, that calls launchMainActivity on
 * the splash activity.
 */
package com.zenrivio.app;

class SplashFinishTask implements Runnable {
    final SplashActivity splashActivity;
    
    SplashFinishTask(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        splashActivity.launchMainActivity();
    }
}
