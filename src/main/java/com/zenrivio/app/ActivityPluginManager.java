/*
 * Process-wide singleton holding the ActivityPluginFactory inflated from the framework XML
 * resource. If inflation throws, the error is logged and createPlugin returns null for every
 * activity.
 */
package com.zenrivio.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.resources.R;

public final class ActivityPluginManager {
    private static ActivityPluginManager instance = null; 
    private ActivityPluginFactory factory = null;
    
    private ActivityPluginManager(Context context) {
        super();
        try {
            Inflater inflater = new Inflater(context);
            // Reads the plugin factory at the framework / activity / plugin path of
            // R.xml.framework.
            this.factory = (ActivityPluginFactory) inflater.inflate(R.xml.framework, null, "framework", "activity", "plugin");
        } catch (Exception e) {
            // 5 is the warning log level
            if (Tracer.isLoggable(ActivityPluginManager.class.getSimpleName(), Log.WARN)) {
                Tracer.w(ActivityPluginManager.class.getSimpleName(), "Insatncing...", e);
            }
        }
    }
    
    /**
     * Synchronized so that concurrent first calls build only one instance; contexts passed after
     * the first call are ignored.
     */
    public synchronized static ActivityPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityPluginManager(context);
        }
        return instance;
    }
    
    public ActivityPlugin createPlugin(Activity activity) {
        return this.factory != null ? this.factory.createPlugin(activity) : null;
    }
}
