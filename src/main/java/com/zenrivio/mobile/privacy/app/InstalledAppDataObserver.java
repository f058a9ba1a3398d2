/*
 * Content observer for an app details screen. On a change it reloads the shown app's record and
 * closes the screen if the record is gone. Otherwise it redraws only when the reloaded record has
 * a newer urldatalastupdated. The redraw swaps in the record, stops the title-bar spinner,
 * animates the detail container, repopulates the views and keeps the list's scroll position.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.resources.R;

class InstalledAppDataObserver extends ContentObserver {
    final InstalledAppDetails details;

    public InstalledAppDataObserver(InstalledAppDetails details, Handler handler) {
        super(handler);
        this.details = details;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Refresh data then update views
        AppData data = details.loadAppData(details.appData.appid);
        if (data == null) {
            details.finish();
        } else if (details.appData.urldatalastupdated < data.urldatalastupdated) {
            details.setProgressBarIndeterminateVisibility(false);
            details.appData = data;
            View container = details
                    .findViewById(R.id.appdetailcontainer);
            // Do the fade-out animation
            container.startAnimation(AnimationUtils.loadAnimation(
                    details.getApplicationContext(),
                    android.R.anim.fade_out));
            // Keep the position of ListView when data refreshed
            ListView listView = details.getListView();
            // The first visible row and its pixel offset are taken before populateViews and
            // reapplied after it. With no child view, the offset is 0.
            int position = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            details.populateViews();
            listView.setSelectionFromTop(position, top);
            // Start the fade-in animation
            container.startAnimation(AnimationUtils.loadAnimation(
                    details.getApplicationContext(),
                    android.R.anim.fade_in));
        }
    }
}
