/*
 * Activity that lists the items held by TrustedPUPManager and removes them through an uninstall
 * flow. If a package is no longer installed, uninstallPackage removes its item at once. Otherwise
 * it records the package, name and list position as pending and shows a confirmation dialog whose
 * buttons go to PackageDeleteDialogListener. When onActivityResult receives PKG_UNINSTALL,
 * completePendingUninstall checks again that the package is gone and only then removes it from the
 * manager and the list. The pending fields are saved and restored across recreation, so an
 * interrupted confirmation is shown again.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsmandroid.sysbase.ActivityEx;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * An activity to
 * 1. list the trusted applications
 * 2. uninstall Trusted applications.
 */
public class TrustedListView extends ActivityEx implements AdapterView.OnItemClickListener
{
    ListView listView;
    TrustedListAdapter adapter;
    TrustedPUPManager pupManager;
    ArrayList<PUPItem> items;
    private AlertDialog dialog;
    private TextView summaryView;
    /**
     * Must run after summaryView is found, since it writes the summary text, which switches
     * between the empty-list text and the normal text by item count.
     */
    final void loadItems()
    {
        pupManager = TrustedPUPManager.getInstance(getApplicationContext());
        items = pupManager.getItems();        
        if (items.size() == 0)
        {
            summaryView.setText(R.string.vsm_str_trusted_app_list_empty);
        }
        else
        {
            summaryView.setText(R.string.vsm_str_trusted_app_summary);
        }        
    }

    // this shows the uninstall package confirm dialog.
    private void showUninstallConfirm(String pn)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        PackageDeleteDialogListener ocl =
                new PackageDeleteDialogListener(TrustedListView.this);
        builder.setTitle(R.string.vsm_str_uninstall_pup);
        builder.setMessage(this.getResources().getString(R.string.vsm_str_query_uninstall_pup, pn));
        builder.setPositiveButton(R.string.vsm_str_yes, 0, ocl);
        builder.setNegativeButton(R.string.vsm_str_no, 1, ocl);
        builder.setOnCancelListener(ocl);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Request code matched in onActivityResult to finish a pending uninstall.
     */
    private static final int PKG_UNINSTALL = 1;
    String pendingPackage = "";
    String pendingAppName = "";
    int pendingPosition = -1;
    /**
     * Asks to uninstall a package that is still installed,
     * otherwise removes it from the trusted list.
     *
     * @param appName: the application name
     * @param packageName: the package name
     * @param position: the position of the item in the list
     */
    final void uninstallPackage(
            String appName,
            String packageName,
            int position)
    {
        // An installed package needs the user's confirmation first, so only the pending fields are
        // set here. The list changes later, in completePendingUninstall.
        if (this.isPackageInstalled(packageName))
        {
            pendingPackage = packageName;
            pendingAppName = appName;
            pendingPosition = position;
            this.showUninstallConfirm(pendingAppName);
        }
        else
        {
            // A package that is already gone is logged as deleted and dropped from the manager.
            // The row at position is removed only when the manager reports the deletion, which
            // keeps the list and the manager in step.
            LogUtils.logPackageDeleteSucc(this, appName);
            /* Remove the pending trusted PUP item - in trusted PUP manager */
            if (pupManager.deleteByPackageName(packageName))
            {
                /* Remove the pup item - in list view */
                items.remove(position);
                adapter.notifyDataSetChanged();
                if (items.size() == 0)
                {
                    summaryView.setText(R.string.vsm_str_trusted_app_list_empty);
                }
                else
                {
                    summaryView.setText(R.string.vsm_str_trusted_app_summary);
                }
            }                    
        }
     }

    private void completePendingUninstall()
    {
        // Proceeds only when a request is pending and the package is really gone. If the package
        // is still installed, the pending fields are kept as they are.
        if (pendingPackage != null && pendingPosition != -1 && !this.isPackageInstalled(pendingPackage))
        {
            LogUtils.logPackageDeleteSucc(this, pendingAppName);
            /* Remove the pending trusted PUP item - in trusted PUP manager */
            if (pupManager.deleteByPackageName(pendingPackage))
            {
                /* Remove the pup item - in list view */
                items.remove(pendingPosition);
                adapter.notifyDataSetChanged();
                if (items.size() == 0)
                {
                    summaryView.setText(R.string.vsm_str_trusted_app_list_empty);
                }
                else
                {
                    summaryView.setText(R.string.vsm_str_trusted_app_summary);
                }
            }
            // Clearing the pending fields stops a later result from repeating the removal. A null
            // pendingAppName also makes onRestoreInstanceState skip the flow.
            pendingPosition = -1;
            pendingPackage = null;
            pendingAppName = null;
        }
   }

    private boolean isPackageInstalled(String pname)
    {
        boolean rt = true;
        PackageManager pm = getPackageManager();
        // Linear scan of the package names of all installed applications, returning true on the
        // first match.
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        
        for (int i = 0; i < appInfos.size(); i++) 
        {
            ApplicationInfo appInfo = appInfos.get(i);
            
            if (appInfo.packageName.equals(pname))
            {
                return rt;
            }                    
        }
        
        rt = false;
        return rt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) 
        {
        case PKG_UNINSTALL:
            completePendingUninstall();
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trusted_list_view);
        // summaryView must be assigned before loadItems, which writes to it.
        summaryView = (TextView)findViewById(R.id.pageSummary);
        loadItems();

        listView = (ListView)findViewById(android.R.id.list);
        listView.setAnimationCacheEnabled(false);
        listView.setAlwaysDrawnWithCacheEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setScrollingCacheEnabled(false);
        adapter = new TrustedListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The listener registered here is removed in onDestroy through
        // unregisterPUPChangeListener, which takes no argument.
        TrustedPUPManager pupmgr = TrustedPUPManager.getInstance(getApplicationContext());
        TrustedPUPChangeListener pupListener = new TrustedPUPChangeListener(this);
        pupmgr.registerPUPChangeListener(pupListener);
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy()
    {
        TrustedPUPManager pupmgr = TrustedPUPManager.getInstance(getApplicationContext());
        pupmgr.unregisterPUPChangeListener();
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle icicle)
    {
        super.onRestoreInstanceState(icicle);
        // The position comes back as saved, or -1 when nothing was pending. A non-empty app name
        // re-runs uninstallPackage. That call shows the confirmation again if the package is still
        // installed, or removes the row if it is not.
        pendingAppName = icicle.getString("com.zenrivio.vsmandroid.TrustedListView.StatUninstApp");
        pendingPackage = icicle.getString("com.zenrivio.vsmandroid.TrustedListView.StatUninstPkg");
        pendingPosition = icicle.getInt("com.zenrivio.vsmandroid.TrustedListView.StatUninstPos");
        if (pendingAppName != null && pendingAppName.length() != 0)
        {
            uninstallPackage(pendingAppName, pendingPackage, pendingPosition);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putString("com.zenrivio.vsmandroid.TrustedListView.StatUninstApp", pendingAppName);
        outState.putString("com.zenrivio.vsmandroid.TrustedListView.StatUninstPkg", pendingPackage);
        outState.putInt("com.zenrivio.vsmandroid.TrustedListView.StatUninstPos", pendingPosition);
    }
}
