package com.zenrivio.activitystack;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.app.ActivityPlugin;
import com.zenrivio.app.ActivityPluginFactory;

/**
 * A factory that creates activity plugins.
 * 
 * NOTE: The same plugin instance is returned for every activity.
 */
public class ActivityStackPluginFactory implements ActivityPluginFactory {
    /**
     * The only plugin, shared by all activities.
     */
    private final static ActivityStackPlugin plugin = new ActivityStackPlugin();

    /**
     * Constructor
     * 
     * @param context An Android application context.
     * @param attributes A set of Android XML layout attributes, unused.
     */
    public ActivityStackPluginFactory(Context context, AttributeSet attributes) {
    }

    /**
     * Perform plugin instance creation.
     * 
     * @param activity The Activity this plugin is intended to be constructed for.
     */
    @Override
    public ActivityPlugin createPlugin(Activity activity) {
        // Sharing one instance works because ActivityStackPlugin keeps no per-activity state. The
        // activity argument and the constructor parameters are not used.
        return plugin;
    }

}
