/*
 * Builds Intents restricted to this app's own package, and tells whether an Intent carries that
 * package. The no-argument and action-only get variants may also set a data Uri built from the
 * package name, when the framework attribute IntentFilterByScheme is true. That attribute is read
 * once and cached in static fields.
 */
package com.zenrivio.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.attributes.AttributesManager;

public class InternalIntent {
    public static final String ACTION_MAIN = "mcafee.intent.action.main";
    public static final String ACTION_NOTIFICATIONS = "mcafee.intent.action.notifications";
    public static final String ACTION_LAUNCHER = "mcafee.intent.action.launcher";
    public static final String ACTION_HELP = "mcafee.intent.action.help";
    
    public static final String ACTION_SETTINGS = "mcafee.intent.action.settings";
    public static final String ACTION_TUTORIAL = "mcafee.intent.action.tutorial";
    
    /**
     * Tri-state: null until the attribute is read, then the value that was read.
     */
    private static Boolean filterByScheme = null;
    private static Uri packageUri = null;
    
    /**
     * The first caller reads the attribute under the class lock; later calls only reapply the
     * cached Uri. packageUri stays null when the attribute is false.
     */
    private static void applyPackageFilter(Context context, Intent retVal) {
        synchronized(InternalIntent.class) {
            if (filterByScheme == null) {
                filterByScheme = AttributesManager.getInstance(context).getAttributes("com.zenrivio.framework")
                        .getBoolean("IntentFilterByScheme", false);
                if (filterByScheme) {
                    packageUri = Uri.fromParts(context.getPackageName(), "", null);
                }
            }
        }
        if (packageUri != null) {
            retVal.setData(packageUri);
        }
    }

    public static Intent get(Context context) {
        Intent retVal = new Intent().setPackage(context.getPackageName());
        // Once the attribute has been read as false, this call is skipped entirely.
        if (filterByScheme == null || filterByScheme) {
            applyPackageFilter(context, retVal);
        }
        return retVal;
    }

    /**
     * Explicit-component intent: no package is set and no data Uri is added, so isInternal returns
     * false for it.
     */
    public static Intent get(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }
    
    public static Intent get(Context context, String action) {
        Intent retVal = new Intent(action).setPackage(context.getPackageName());
        if (filterByScheme == null || filterByScheme) {
            applyPackageFilter(context, retVal);
        }
        return retVal;
    }
    
    /**
     * The caller's uri is the data, so the package filter is never applied here.
     */
    public static Intent get(Context context, String action, Uri uri) {
        return new Intent(action, uri).setPackage(context.getPackageName());
    }

    /**
     * Requires an exact package name match; a null package yields false.
     */
    public static boolean isInternal(Context context, Intent intent) {
        boolean retVal = false;

        String pkg = intent.getPackage();
        if ((pkg != null) && (pkg.compareTo(context.getPackageName()) == 0)) {
            retVal = true;
        }

        return retVal;
    }

}
