/*
 * Relays subscription state updates from a SubscriptionManager query to a listener. If a state
 * arrives before any listener is set, the latest one is buffered.
 */
package com.ixsarix.activities;

import android.content.Context;

import com.ixsarix.managers.StateListener;
import com.ixsarix.managers.SubscriptionManager;

class SubscriptionStateHolder implements StateListener {
    private StateListener listener;
    /**
     * Holds at most one undelivered state, and a newer arrival overwrites an older one.
     */
    private Integer pendingState;

    public void fetchSubscriptionState(Context context, StateListener listener) {
        // The listener is set before the query starts, so any result the query produces goes
        // straight to it.
        setListener(listener);
        SubscriptionManager queryable = new SubscriptionManager(context.getApplicationContext(), this);
        queryable.getServerSubscriptionInformation();
    }

    public void setListener(StateListener listener) {
        synchronized (this) {
            this.listener = listener;
            // deliver a state that arrived before a listener was set
            if (this.listener != null && pendingState != null) {
                this.listener.newState(pendingState.intValue());
                pendingState = null;
            }
        }
    }

    @Override
    public void newState(int newState) {
        synchronized (this){
            if (listener != null) {
                // Delivery happens inside the lock, so the listener's code runs while this holder
                // is locked.
                listener.newState(newState);
                pendingState = null;
            } else {
                pendingState = newState;
            }
        }
    }

    @Override
    public void stateTimedOut(int state) {
    }
}
