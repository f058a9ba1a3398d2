/*
 * Waits for the notifications slider's first pre-draw pass, then posts a NotificationsOpenTask so
 * the slider animates open once it has been laid out.
 */
package com.zenrivio.app;

import android.view.ViewTreeObserver;

import com.zenrivio.concurrent.UIThreadHandler;

class NotificationsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final NotificationsActivity notificationsActivity; 
    
    NotificationsPreDrawListener(NotificationsActivity activity) {
        notificationsActivity = activity;
    }
    
    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this fire only once; returning true lets the current frame
        // draw.
        notificationsActivity.slider.getViewTreeObserver().removeOnPreDrawListener(this);
        UIThreadHandler.post(new NotificationsOpenTask(this));
        return true;
    }

}
