package com.zenrivio.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *  Network Manager class to observe network status.
 * 
 *  Sample Usage:
 *	Step I: implement NetworkChangedObserver interface
 *	Step II: NetworkManager.getInstance(appContext).registerNetworkChangedObserver(this);
 *	Step III: On receiving onConnectivityChanged, do the neccessary.
 *	Step IV: NetworkManager.getInstance(appContext).unregisterNetworkChangedObserver(this);
 *
 */ 
public final class NetworkManager {
    // Singleton
    private static NetworkManager instance = null;

    private final Context context;
    private static final IntentFilter connectivityIntentFilter =	new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    final NetworkChangedObservable observers = new NetworkChangedObservable();
    private boolean registered = false;
    private final BroadcastReceiver receiver = new ConnectivityReceiver(this);

    /**
     * Holds the application context because the singleton outlives any Activity.
     */
    private NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    // Keeps the receiver registered only while there are observers
    private void updateReceiverRegistration() {
        // The lock on receiver keeps the flag and the real registration in step when register and
        // unregister run concurrently.
        synchronized (receiver) {
            // The receiver is registered only when the first observer arrives and unregistered
            // when the last one leaves, so no broadcasts arrive while nobody listens.
            if (!registered && observers.getObserverCount() > 0) {
                context.registerReceiver(receiver, connectivityIntentFilter);
                registered = true;
            } else if (registered && observers.getObserverCount() == 0) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
        }
    }

    /**
     * Returns the singleton instance.
     */
    public synchronized static NetworkManager getInstance(Context context) {
        // Only the first caller's context is used. Contexts passed later are ignored.
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    /**
     * Returns details about the currently active default data network. When
     * connected, this network is the default route for outgoing connections.
     * You should always check {@link NetworkInfo#isConnected()} before initiating network traffic. 
     * This may return {@code null} when there is no default network.
     */
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Registers an observer which will be notified of network changes.
     */
    public void registerNetworkChangedObserver(NetworkChangedObserver observer) {
        // Observable throws on a null observer or one that is already registered, and then the
        // receiver state is not updated.
        observers.registerObserver(observer);
        updateReceiverRegistration();
    }

    /**
     * Unregister an observer to network status changed.
     */
    public void unregisterNetworkChangedObserver(NetworkChangedObserver observer) {
    	// Observable throws if the observer was never registered.
    	observers.unregisterObserver(observer);
        updateReceiverRegistration();
    }
}
