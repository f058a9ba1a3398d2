package com.zenrivio.network;

import android.database.Observable;

class NetworkChangedObservable extends Observable<NetworkChangedObserver> {
    /**
     * Invokes the notification so that all registered network observers will be
     * notified.
     */
    public void notifyConnectivityChanged() {
        // Runs under the list lock. An observer that registers or unregisters inside
        // onConnectivityChanged changes the list mid-iteration, which throws.
        synchronized(mObservers) {
            for (NetworkChangedObserver observer: mObservers) {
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
