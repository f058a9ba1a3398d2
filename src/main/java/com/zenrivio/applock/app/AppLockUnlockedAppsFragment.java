/*
 * List fragment that shows the launcher apps that are not yet locked and locks the user's
 * selection through LockedApplications. loadApps fills the adapter from the package manager. The
 * action button runs lockSelectedApps, which adds the selected apps to the locked set, drops them
 * from the list and reports the count in a toast.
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

public class AppLockUnlockedAppsFragment extends AppLockBaseListFragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setActionButtonText(R.string.applock_btn_lock_selected);
        setEmptyText(R.string.applock_unlocked_app_list_empty);
    }

    /**
     * Does nothing while mLockedApps is null, leaving the adapter as it was. Apps are sorted by
     * display name before locked packages are skipped, so the list keeps that order.
     */
    void loadApps()
    {
        if (mLockedApps == null)
            return;

        // Load a list of apps
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

        List<AppListItem> appData = new LinkedList<AppListItem>();
        Iterator<ResolveInfo> iterator = apps.iterator();
        if (iterator != null)
        {
            while (iterator.hasNext())
            {
                ResolveInfo resolveInfo = iterator.next();
                // Only the package is compared, so every launcher entry of a locked package is
                // left out.
                if (mLockedApps.isLockedApp(resolveInfo.activityInfo.packageName))
                    continue;

                AppListItem item = new AppListItem(pm, resolveInfo, false);
                appData.add(item);
            }
        }

        AppListItem.assignDuplicateNumbers(appData);
        mAdapter.setData(appData);
    }

    void lockSelectedApps()
    {
        // The selection is read before removeSelected clears it.
        String[] selectedApps = mAdapter.getApps(1);
        if (mLockedApps != null)
            mLockedApps.add(selectedApps);
        mAdapter.removeSelected();
        checkButtonStatus();

        String toastText;

        // A count of one uses the singular message. Any other count, including zero, is formatted
        // into the plural message; for example, 3 produces that text with 3 filled in.
        int count = selectedApps.length;
        if (count == 1)
            toastText = getString(R.string.applock_toast_1app_locked);
        else
        {
            Formatter formatter = new Formatter();
            formatter.format(getString(R.string.applock_toast_napp_locked), count);
            toastText = formatter.toString();
        }
        ToastUtils.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doAction()
    {
        lockSelectedApps();
    }

    @Override
    public void loadAllData()
    {
        loadApps();
    }
}
