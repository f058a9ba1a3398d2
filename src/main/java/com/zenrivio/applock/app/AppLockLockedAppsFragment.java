/*
 * Lists the launcher apps that LockedApplications reports as locked and lets the user unlock
 * checked ones through the base fragment's action button. loadLockedApps rebuilds the adapter rows
 * from the package manager. unlockSelected removes the checked packages from LockedApplications
 * and the adapter, then shows a toast with the count.
 */
package com.zenrivio.applock.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.resources.R;

import java.util.Collections;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppLockLockedAppsFragment extends AppLockBaseListFragment {

     void loadLockedApps() {
        if (mLockedApps == null) {
            return;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
        // Sorting by display name gives the label order that the adapter's section lookup relies
        // on.
        Collections.sort(packages, new ResolveInfo.DisplayNameComparator(pm));
        List<AppListItem> lockedAppsList = new LinkedList<AppListItem>();
        for (Iterator<ResolveInfo> i = packages.iterator(); i!= null && i.hasNext(); ) {
            ResolveInfo info = i.next();
            if (mLockedApps.isLockedApp(info.activityInfo.packageName)) {
                AppListItem item = new AppListItem(pm, info, false);
                lockedAppsList.add(item);
            }
        }
        // Rows pass through AppListItem.assignDuplicateNumbers before they reach the adapter.
        AppListItem.assignDuplicateNumbers(lockedAppsList);

        mAdapter.setData(lockedAppsList);
        
    }

    void unlockSelected() {
        // Package names are collected before removeSelected drops the checked rows, since
        // afterwards nothing is checked.
        String[] unlocked = mAdapter.getApps(AppLockBaseListFragment.AppsListAdapter.DATATYPE_SELECTED);
        if (mLockedApps != null) {
            mLockedApps.remove(unlocked);
        }
        mAdapter.removeSelected();
        checkButtonStatus();
        
        String toastMsg;
        int unlocked_length = unlocked.length;
        // A single unlocked app uses a fixed message; any other count, 0 included, is formatted
        // into the plural message.
        if (unlocked_length == 1) {
            toastMsg = getString(R.string.applock_toast_1app_unlocked);
        } else {
        	toastMsg =
                    new Formatter().format(getString(R.string.applock_toast_napp_unlocked),
                                                 unlocked_length).toString();
        }

        ToastUtils.makeText(getActivity(), toastMsg,
                               Toast.LENGTH_SHORT).show();
        
    }

    @Override
    public void doAction() {
        unlockSelected();
    }

    @Override
    public void loadAllData() {
        loadLockedApps();
    }
    
    @Override 
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionButtonText(R.string.applock_btn_unlock_selected);
        setEmptyText(R.string.applock_locked_app_list_empty);
    }
}
