/*
 * Background thread that wipes the app's local state. It disconnects the device, turns off device
 * admin if enabled and resets the Eula state. It then deletes most of the data directory, the
 * branding images and the provisioning file. Finally it hands control back to the activity through
 * postToUiThread.
 */
package com.ixsarix.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenrivio.activation.Eula;
import com.ixsarix.managers.BrandManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

import java.io.File;

class ManageSpaceCleanupThread extends Thread {
    final ManageSpaceActivity activity;

    ManageSpaceCleanupThread(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File currentPath;
        File dp;

        // The flag is raised before the cleanup steps; the dialog listeners lower it again just
        // before they finish the activity themselves.
        activity.finishOnPause = true;
        WSComponentManager.disconnectDevice(activity.getApplicationContext());
        if (DeviceManager.getInstance(activity.getApplicationContext()).isWSAdminEnabled())
        {
            DeviceManager.getInstance(activity.getApplicationContext()).disbaleDeviecAdmin();
        }  
        Eula.reset(activity.getApplicationContext());
        try {
            DebugUtils.DebugLog("ManageSpaceActivity", "*****Start cleanup file*****");
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(activity.getApplicationContext().getPackageName(), 0);

            // delete everything in the data directory except the lib and files folders
            dp = new File(ai.dataDir);
            // Names are matched by substring, so any entry whose name contains "lib" or "files"
            // survives. Entries such as "cache" or "databases" are deleted along with their
            // contents.
            for (File subDir : dp.listFiles()) {
                if (!(subDir.getName().contains("lib") || subDir.getName().contains("files"))) {
                    currentPath = subDir;
                    PhoneUtils.deleteDirectoryRecursively(currentPath);
                }
            }
            
            BrandManager.deleteBrandingImages(activity.activityContext);
            File fCloudCred = new File(activity.getApplicationContext().getFilesDir().getAbsoluteFile()
                    + "/provision_info.txt");
            DebugUtils.DebugLog("ManageSpaceActivity", "Prov file delete = " + fCloudCred.delete());

        } catch (Exception e) {
            DebugUtils.ErrorLog("ManageSpaceActivity", "exception ", e);
        }
        // This call comes after the try block, so it still runs when a step inside fails and is
        // only logged.
        activity.postToUiThread();
    }
}
