/*
 * Opens app details for a tapped child row. The row's AppData is fetched from the adapter the list
 * view currently holds, and its appid is passed to the fragment's startAppDetail.
 */
package com.zenrivio.mobile.privacy.app;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zenrivio.mobile.privacy.db.AppData;

class OthersChildClickListener implements ExpandableListView.OnChildClickListener {
    final OthersAppListFragment fragment;

    OthersChildClickListener(final OthersAppListFragment thatFragment) {
        fragment = thatFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        final ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        AppData appData = (AppData) adapter.getChild(groupPosition, childPosition);
        fragment.startAppDetail(appData.appid);
        // Returning false reports the click to ExpandableListView as not handled.
        return false;
    }
}
