/*
 * Removes the package named by the launching intent's data URI, then finishes with a result code.
 * When the automatic-delete feature is enabled and AppManager allows deletion, a
 * DeletePackageRunnable is submitted to a background worker. Otherwise the system delete screen is
 * started with request code 1, and its result code is returned unchanged as this activity's
 * result. A progress layout is shown while this happens.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.os.Bundle;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.resources.R;
import com.zenrivio.utils.AppManager;
import com.zenrivio.vsmandroid.config.Customization;

public class DeletePackageActivity extends PluginActivity implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion {
    private void deleteInBackground() {
        BackgroundWorker.submit(new DeletePackageRunnable(this));
    }

    final void finishWithResult(int result) {
        setResult(result);
        finish();
    }

    final void startDeleteIntent() {
        final Intent deleteIntent = new Intent(Intent.ACTION_DELETE, getIntent().getData());
        startActivityForResult(deleteIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        // The request code is not checked; any returning result finishes this activity.
        finishWithResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vsm_progress);
        // Closes any delete screen that this activity started earlier with request code 1, before
        // a new attempt begins.
        finishActivity(1);
        if (Customization.getInstance(this).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_DELETE_PACKAGE_AUTOMATICALLY)
                && AppManager.getInstance(this).canDeletePackage()) {
            deleteInBackground();
        } else {
            startDeleteIntent();
        }
    }

    @Override
    public boolean onCustomBackPressed() {
        return true;
    }
}
