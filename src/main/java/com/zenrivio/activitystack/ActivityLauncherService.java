package com.zenrivio.activitystack;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;

import java.util.Iterator;
import java.util.Set;

/**
 * An Android Service to redirect to the ActivityStack along with all
 * the other Intent nonsense it can do.
 * 
 * Clients should only use this Service through startService(); it
 * cannot be bound to.
 */
public class ActivityLauncherService extends Service {
    /**
     * A bundle key set in an Intent extra to specify flags to pass in
     * when we finally launch the activity.
     */
    public static final String EXTRA_ACTIVITY_FLAGS = "als:ACTIVITY_FLAGS";

    /**
     * A boolean extra bundle key.  If true and no main task is known,
     * the Activity is launched through the ActivityLauncherActivity.
     */
    public static final String EXTRA_FORCE_ACTIVITY = "als:FORCE_ACTIVITY";

    /**
     * We do not allow clients to bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes every bind attempt fail, so only startService() reaches this
        // service.
        return null;
    }

    /**
     * Builds the Intent the same way ActivityLauncherActivity does, but hands it to ActivityStack,
     * which picks the main task or a new one. A null action launches nothing, and the service
     * stops itself either way.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (Tracer.isLoggable("ActivityLauncherService", Log.DEBUG)) {
            Tracer.d("ActivityLauncherService", "onStart(" + intent.toString() + ")");
        }
        String action = intent.getAction();
        if (action != null) {
            Intent startIntent;
            if (InternalIntent.isInternal(this, intent)) {
                startIntent = InternalIntent.get(this, action);
            } else {
                startIntent = new Intent(action);
            }
            // Add any extra flags
            int intentFlags = intent.getIntExtra(EXTRA_ACTIVITY_FLAGS, 0)
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The URI grant bits are already stripped here, so caller flags cannot add them. A
            // value of 0 means no flags are added.
            if (intentFlags != 0) {
                startIntent.addFlags(intentFlags);
            }
            // Determine if we are forcing the launch through the
            // ActivityLauncherActivity.
            boolean forceActivity = intent.getBooleanExtra(EXTRA_FORCE_ACTIVITY, false);
            // Copy any extras data
            Bundle extras = intent.getExtras();
            if (extras != null) {
                startIntent.putExtras(extras);
                // Remove launcher specific extras
                startIntent.removeExtra(EXTRA_ACTIVITY_FLAGS);
                // Both launcher-only keys are removed so they don't reach the target activity.
                // forceActivity was read before this copy, so removing the key here loses nothing.
                startIntent.removeExtra(EXTRA_FORCE_ACTIVITY);
            }
            // Copy the data
            Uri data = intent.getData();
            if (data != null) {
                startIntent.setData(data);
            }
            if (intent.getType() != null) {
                startIntent.setDataAndType(data, intent.getType());
            }
            // Add all categories to the launch intent
            Set<String> categories = intent.getCategories();
            if (categories != null) {
                Iterator<String> iter = categories.iterator();
                while (iter.hasNext()) {
                    startIntent.addCategory(iter.next());
                }
            }
            // Launch a new instance of the requested activity
            ActivityStack.getInstance(this).startActivity(startIntent, forceActivity);
        }
        // Stop ourselves since we ran the requested launch
        stopSelf();
    }

}
