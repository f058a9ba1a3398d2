package com.zenrivio.activitystack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;

import java.util.Iterator;
import java.util.Set;

/**
 * Activity used by the ActivityStack to do the actual launch of the
 * requested activity, after which it finishes itself.
 */
public class ActivityLauncherActivity extends Activity implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion {
    /**
     * A bundle key set in an Intent extra to specify flags to pass in
     * when we finally launch the activity.
     */
    public static final String EXTRA_ACTIVITY_FLAGS = "als:ACTIVITY_FLAGS";

    /**
     * Trampoline step: rebuilds a launch Intent from this Intent's action, extras and data, starts
     * it, then finishes itself in every case. If the action is null, nothing is launched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Tracer.isLoggable("ActivityLauncherService", Log.DEBUG)) {
            Tracer.d("ActivityLauncherService", "onCreate(" + intent.toString() + ")");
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
            // The URI read/write grant bits were masked off above, so caller-supplied flags can
            // never add them to this launch. A value of 0 means there is nothing to add.
            if (intentFlags != 0) {
                startIntent.addFlags(intentFlags);
            }
            // Copy any extras data
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Extras are copied as a whole, then EXTRA_ACTIVITY_FLAGS is dropped so the
                // launched activity never sees this launcher's own flag value.
                startIntent.putExtras(extras);
                // Remove launcher specific extras
                startIntent.removeExtra(EXTRA_ACTIVITY_FLAGS);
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
            // Launch the requested activity
            startActivity(startIntent);
        }
        // Nothing more to do here
        finish();
    }

}
