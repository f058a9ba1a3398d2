/*
 * Screen that hosts the untrusted app list fragment and keeps a reminder line in step with it.
 * onCreate registers this activity as the fragment's list-change listener and with
 * FeatureDisableReceiver, whose close callback onAppWillClose finishes it; onDestroy undoes both.
 * Each reported count rewrites the reminder, and a count of zero closes the screen. While the list
 * fragment reports loading, menu items are disabled and menu selections are swallowed.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.mobile.privacy.FeatureDisableReceiver;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

/**
 * Activity listing the untrusted applications.
 */
public class UntrustedAppActivityFragment extends PluginActivity
    implements View.OnClickListener, FeatureDisableReceiver.OnFeatureDisabled, AppListChangeListener {
    /**
     * Help context name.
     */
    public static final String HELP_CONTEXT = "AA";

    /**
     * Settings launch activity action.
     */
        public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings.aa";

        /**
         * Start action.
         */
        public static final String START_ACTION = "mcafee.intent.action.aa.untrustedapp";

    /**
     * Tutorial context name.
     */
    public static final String TUTORIAL_CONTEXT = "AA";

    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver closeReceiver = null;

    ModalAppListFragment appListFragment;

    private TextView reminderView;

    @Override
    public void onAppWillClose() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title)
            showDialog(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aa_untrusted_app);

        reminderView = (TextView)findViewById(R.id.reminder);

        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setOnClickListener(this);
        String text = getString(R.string.aa_untrusted_list_review_title) + "  "; //$NON-NLS-1$
        titleTextView.setText(text);

        TextView summaryText = (TextView)findViewById(R.id.summary);
        summaryText.setText(R.string.aa_untrusted_list_summary);

        // Looked up in the layout set above, so setContentView must come first; reminder updates
        // start only once this listener registration is done.
        appListFragment = (ModalAppListFragment)getFragmentManagerEx().findFragmentById(R.id.untrusted_list_fragment).get();
        appListFragment.registerOnListChangeListener(this);

        closeReceiver = FeatureDisableReceiver.registerCloseReceiver(this, this);
    }

    @Override
	protected Dialog onCreateDialog(int id) {
        // Every requested id yields the dialog the factory builds for id 1, which is the only id
        // this class shows.
        return TutorialDialogFactory.create(this, id, false).createDialog(1);
	}

    @Override
    protected void onDestroy() {
	    super.onDestroy();
        // unregister listener
        appListFragment.unregisterOnListChangeListener();
        FeatureDisableReceiver.unregisterCloseReceiver(this, closeReceiver);
    }

    @Override
    public void onListChange(int count) {
        // Example: a count of 3 shows the reminder with the plural form chosen for 3 and 3 as its
        // format argument; a count of 0 or less finishes the screen.
        if (count > 0) {
            reminderView.setVisibility(View.VISIBLE);
            final String title = this.getResources()
                .getQuantityString(R.plurals.aa_untrusted_list_reminder,
                                   count, count);
            reminderView.setText(title);
        }
        else {
            // no item left in the list, finish the activity
            finish();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returning true marks the item as handled, so no menu action runs during a load.
        if (ModalAppListFragment.isLoading())
            return true;
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isLoading = ModalAppListFragment.isLoading();

        // Recomputed on every prepare, so the items are enabled again the next time the menu opens
        // after loading ends.
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setEnabled(!isLoading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PrivacyAppDB.isShowTutorial(this)) {
            showDialog(1);
            // Clearing the flag right after showing the dialog means the tutorial appears once
            // each time the flag is set.
            PrivacyAppDB.setShowTutorial(this, false);
        }
    }
}
