package com.zenrivio.network;

import android.database.Observable;

import java.util.ArrayList;

class NetworkChangedObservable extends Observable<NetworkChangedObserver> {
    /**
     * Invokes the notification so that all registered network observers will be
     * notified.
     */
    public void notifyConnectivityChanged() {
        // Runs under the list lock. Iterates over a snapshot so an observer may register
        // or unregister inside onConnectivityChanged.
        synchronized(mObservers) {
            for (NetworkChangedObserver observer: new ArrayList<NetworkChangedObserver>(mObservers)) {
                observer.onConnectivityChanged();
            }
        }
    }

    public int getObserverCount() {
        synchronized(mObservers) {
            return mObservers.size();
        }
    }
}
