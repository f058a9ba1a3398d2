package com.zenrivio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.resources.R;

/**
 * This class is one singleton. It manages the data initialization process and the synchronization flag.
 * <p>
 * Your activity should wait its data ready before update UI.
 */
public final class ComponentManager {
    private final static String TAG = "ComponentManager";
    
    /**
     * Created lazily under getInstance's class lock, so the Context passed by the first caller is
     * the one used.
     */
    private static ComponentManager instance = null;

    private Component component = null;

    private int initState = 0;

    private final ComponentEventPostponer postponer;

    /**
     * Get singleton.
     */
    public synchronized static ComponentManager getInstance(Context ctx) {
        if (null == instance) {
        	instance = new ComponentManager(ctx);
        }

        return instance;
    }

    /**
     * If inflating fails, component stays null, and initialize and clearUserData then do nothing
     * with it.
     */
    private ComponentManager(Context ctx) {
        postponer = new ComponentEventPostponer(ctx);
        try {
            component = (Component) new Inflater(ctx).inflate(R.xml.framework, null, "framework", "component");
        } catch (Exception e){
            if (Tracer.isLoggable(TAG, Log.WARN)) {
                Tracer.w(TAG, "Insatncing...", e);
            }
        }
    }

    public void clearUserData() {
        synchronized (this) {
            if (null != component) {
                component.clearUserData();
            }
        }
    }
    
    /**
     * Initialize framework's components.
     */
    public void initialize() {
    	// initState is 0 before start, 1 while running and 2 when done. Only the first caller runs
    	// the work; later callers return at once, even before it finishes.
    	synchronized (this) {
    		if (0 != initState) {
    			return;
    		}
    		
    		initState = 1;
    	}
    	
        // Initialize all pre-defined components.
    	if (null != component) {
    		// Runs outside the lock, so isInitialized and clearUserData are not blocked meanwhile.
    		component.initialize();
    	}
    	
    	synchronized (this) {
    		initState = 2;
    		// Wakes every thread blocked in waitInitialization.
    		notifyAll();
    	}

    	// Broadcasts held back while initializing are sent again now.
    	new DispatchThread(postponer).start();
    	
    	Tracer.d(TAG, "Initialized");
    }

    /**
     * Holds a broadcast for the receiver until initialization is done. Returns false, holding
     * nothing, when it is done already.
     */
    public boolean postpone(BroadcastReceiver receiver, Intent intent) {
        synchronized (this) {
            if (2 == initState) {
                return false;
            }
            postponer.postpone(receiver, intent);
            return true;
        }
    }

    public boolean isInitialized() {
    	synchronized (this) {
    		return (2 == initState);
    	}
    }
    
    /**
     * Waiting all data initialized.
     */
    public void waitInitialization() {
        synchronized (this) {
            // The loop re-checks after spurious wakeups and logged interrupts. It never returns if
            // initialize is never called.
            while (2 != initState) {
                if (Tracer.isLoggable(TAG, Log.DEBUG)) {
                    Tracer.d(TAG, "waitInitialization: current = " + initState);
                }

                try {
                    wait();
                } catch (Exception e) {
                    if (Tracer.isLoggable(TAG, Log.DEBUG)) {
                        Tracer.d(TAG, "waitInitialization", e);
                    }
                }
            }
        }
    }
}
