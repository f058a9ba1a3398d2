/*
 * A Runnable that starts the opening animation of the notifications activity's slider, reached
 * through the pre-draw listener that posted it.
 */
package com.zenrivio.app;

class NotificationsOpenTask implements Runnable {
    final NotificationsPreDrawListener listener;

    NotificationsOpenTask(NotificationsPreDrawListener l) {
        listener = l;
    }
    
    @Override
    public void run() {
        listener.notificationsActivity.slider.animateOpen();
    }
}
