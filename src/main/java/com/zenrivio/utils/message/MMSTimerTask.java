/*
 * A TimerTask that, when its Timer fires it, calls onTimerExpired on the observer.
 */
package com.zenrivio.utils.message;

import java.util.TimerTask;

class MMSTimerTask extends TimerTask {
    final MMSObserver observer;
    
    MMSTimerTask(MMSObserver observer) {
        super();
        this.observer = observer;
    }
    
    @Override
    public void run() {
        this.observer.onTimerExpired();
    }
}
