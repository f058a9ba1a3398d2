/*
 * Represents one section of the Others app list: a type code for querying trusted apps, title and
 * icon resources, an expanded flag, and the loaded apps. The app list starts empty, so counts are
 * zero until loadApps runs. loadApps replaces the list with the database result, fills in display
 * names through the fragment's activity package manager, then sorts it in AppData's natural order.
 */
package com.zenrivio.mobile.privacy.app;

import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppGroup {
    final OthersAppListFragment fragment;
    private int type;
    private int titleResId;
    private boolean expanded;
    int iconResId;
    private List<AppData> apps;

    public AppGroup(final OthersAppListFragment thatFragment, final int appType,
        final int titleId, final boolean expand, final int iconId) {
        fragment = thatFragment;
        type = appType;
        titleResId = titleId;
        expanded = expand;
        iconResId = iconId;
        apps = new ArrayList<AppData>();
    }

    public Object getApp(final int position) {
        return apps.get(position);
    }

    public void loadApps(final PrivacyAppDB dataBase) {
        apps = dataBase.getTrustedApplicationsByType(type);

        PackageData.setAppName(fragment.mActivity.getPackageManager(), apps);
        Collections.sort(apps);
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getAppCount() {
        return apps.size();
    }

    public int getTitleResId() {
        return titleResId;
    }
}
