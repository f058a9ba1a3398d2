/*
 * Builds a popup from an app list parcelled into the launching intent. The list goes to one
 * adapter that both draws the rows and handles row taps, while the done button gets its own close
 * listener. The lifecycle overrides only call through to the base activity.
 */
package com.ixsarix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import com.zenrivio.resources.R;
import com.ixsarix.appReminder.InstallReminderAppList;

/**
 * Popup that lists the apps passed in the "com.ixsarix.apps_list" extra and lets the user open
 * one of them in the store.
 */
public class AppsReminderActivity extends WSPopUpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_reminder_view);
        setTitle(getString(R.string.ws_acenter_warning_app_install_main));
        Intent i = getIntent();
        // The extra can be absent, giving null; the adapter checks for a null list itself rather
        // than this method.
        InstallReminderAppList installedAppList = i.getParcelableExtra("com.ixsarix.apps_list");

        // The application context is what the adapter later uses to start the store activity.
        AppsReminderListAdapter adapter = new AppsReminderListAdapter(this.getApplicationContext(), this, installedAppList);
        ListView myListView = (ListView) this.findViewById(R.id.apps_list);
        myListView.setAdapter(adapter);
        // The same adapter object handles taps, so tapping a row opens the store page and then
        // finishes this activity.
        myListView.setOnItemClickListener(adapter);
        Button doneButton = (Button) this.findViewById(R.id.action_done);
        doneButton.setOnClickListener(new AppsReminderCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
