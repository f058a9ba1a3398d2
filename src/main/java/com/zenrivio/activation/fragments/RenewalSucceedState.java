/*
 * Process-wide, lazily created observable flag for whether the renewal-succeeded banner should
 * show. Observers are notified only when setVisibility actually changes the value, because
 * Observable ignores notifyObservers without setChanged, and the notification runs outside the
 * lock on the caller's thread.
 */
package com.zenrivio.activation.fragments;

import java.util.Observable;

public class RenewalSucceedState extends Observable {
    private static RenewalSucceedState instance;
    private boolean visible = false;

    public static synchronized RenewalSucceedState getInstance() {
        if (null == instance) {
            instance = new RenewalSucceedState();
        }
        return instance;
    }

    public synchronized boolean getVisibility() {
        return visible;
    }

    public void setVisibility(boolean value) {
        synchronized (this) {
            if (value != visible) {
                visible = value;
                setChanged();
            }
        }
        notifyObservers();
    }
}
