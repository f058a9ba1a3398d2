/*
 * Handles package and scheduling broadcasts off the main thread. onReceive keeps the application
 * context and submits an IntentHandlerTask to BackgroundWorker. handleIntentInBackground then
 * dispatches on the intent action, but only while the license enables the feature. Boot schedules
 * the next reputation update, and the scheduled action starts a cloud scan. Removals delete the
 * app's stored data and notification, while new or updated packages are scanned locally, recorded
 * and queued for a one-app cloud scan. Additions and removals are announced as ContentResolver
 * change notifications on URIs from ContentObserverUrls.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.ScanUtils;
import com.zenrivio.mobile.privacy.cloudscan.AppCloudScanMgr;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

/**
 * 일반적인 Android BroadcastReceiver 와 달리 이 Receiver해당 Broadcast 가 도착하면
 * BackgroundWorker 를 통해 해당 작업을 처리한다.
 * 
 * 개인정보 앱에 대한 Repet 업데이트 작업과 앱이 설치/삭제되면 생기는 일을 처리한다.
 * 
 *
 */
public class PrivacyReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive to the application context and read by all the helpers, none of which
     * take a context parameter.
     */
    private Context context;

    public PrivacyReceiver() {
    }
    
   private void startScheduledScan() {
        AppCloudScanMgr.startScheduledScan(context);
    }
    
    private void scanInstalledPackage(Intent intent) {
        Uri u = intent.getData();
        // Package broadcasts carry a URI such as package:com.example.app, whose scheme-specific
        // part is the package name; a missing URI or name ends the handling with nothing done.
        String packageName = (u == null)? null: u.getEncodedSchemeSpecificPart();
        if (packageName == null)
            return;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Throws NameNotFoundException when the package is no longer installed, which leaves
            // pi null so the method returns with nothing recorded or notified.
            pi = pm.getPackageInfo(packageName,  PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            //ignored
        }
        if (pi == null)
            return;
        String sourceDir = pi.applicationInfo.sourceDir;
        PackageData pkgManager = new PackageData(context);
        PrivacyAppDB db = null;
        boolean isScanned = false;
        // The database is closed in finally even when scanning throws; an exception leaves
        // isScanned false, so the package still gets the realtime scan notification below.
        try {
            db = new PrivacyAppDB(context);
            isScanned = ScanUtils.scanApp(db, pkgManager, pi);
            if (sourceDir != null) {
                // The hash and file size are written only when sourceDir is known and isAppExist
                // reports false for the package.
                if (PrivacyAppDB.isAppExist(context, packageName) == false)
                    db.updateAppHashFileSize(packageName, PackageData.getAppHash(packageName, sourceDir),
                            PackageData.getAppFileSize(packageName, sourceDir));
            }
        } catch (Exception e) {
            Tracer.d("PrivacyReceiver", "*** AA Exception ***", e);
        } finally {
            try {
                if (db != null)
                    db.close();
            } catch (Exception e) {
                Tracer.d("PrivacyReceiver", "*** AA Exception ***", e);
            }
        }

        if (isScanned) {
            NotificationMgr.getInstance(context).removeNotification(packageName);
        }
        else {
            NotificationMgr.getInstance(context).sendRealtimeScanNotification(packageName, true);                
        }

        // Runs whatever the local result was, and is followed by the package-added change
        // notification.
        AppCloudScanMgr.startOneAppScan(context, packageName, sourceDir);
        notifyPackageAdded(packageName);
    }

    private void notifyPackageRemoved(String name) {
        Context appContext = context.getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getPkgRemovedUrl(context, name), null);
    }

    /*
     * 각 패키지의 risk level 및 카테고리를 업데이트하기 위해 Repet에 요청한다.
     */
    private void setupReputationUpdate() {
        UrlReputationUpdate.setupNextUpdate(context);
    }
    
    /**
     * 패키지가 삭제되면 해당 패키지에 대한 정보를 제거한다.
     * @param intent
     */
    private void handlePackageRemoved(Intent intent) {
        // EXTRA_REPLACING is true when the removal is part of an update; the stored data is then
        // kept, and the later PACKAGE_REPLACED broadcast rescans the package.
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (!replacing) {
            Uri u = intent.getData();
            String packageName = (u == null)? null: u.getEncodedSchemeSpecificPart();
            if (packageName == null)
                return;
            PrivacyAppDB.deleteAppById(context, packageName);
            notifyPackageRemoved(packageName);
            NotificationMgr.getInstance(context).removeNotification(packageName);
        }
    }
    
    private void notifyPackageAdded(String name) {
        Context appContext = context.getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getPkgAddedUrl(context), null);
    }

    /*
     * 설치된 패키지에 대한 실시간 스캔 알림을 보낸다.
     */
    private void handlePackageInstalled(Intent intent) {
        String pkg = intent.getStringExtra("com.zenrivio.installed.pkgname");
        if (pkg != null) {
            NotificationMgr.getInstance(context).sendRealtimeScanNotification(pkg, true);                
        }
    }

    public void handleIntentInBackground(Intent intent) {
        LicenseManager manager = LicenseManager.getInstance(context);
        // Every action is ignored while the license manager reports the feature disabled, and any
        // action not matched below is ignored too.
        if (!manager.isFeatureEnabled("aa"))
            return;
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            setupReputationUpdate();
        }
        else if ("com.zenrivio.mobile.privacy.PrivacyReceiver.PACKAGE_INSTALLED".equals(action)) {
            handlePackageInstalled(intent);
        }
        else if ("com.zenrivio.mobile.privacy.SCHEDULED_URL_UPDATE".equals(action)) {
            startScheduledScan();
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // PACKAGE_ADDED with EXTRA_REPLACING is skipped because an update also delivers
            // PACKAGE_REPLACED, so each update is scanned once through that branch.
            handlePackageRemoved(intent);
        }else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)||
                        ( Intent.ACTION_PACKAGE_ADDED.equals(action) && 
                                    !(intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)))){                            
            scanInstalledPackage(intent);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is kept instead of the receiver's own context because the work
        // runs after onReceive returns, on BackgroundWorker.
        this.context = context = context.getApplicationContext();
        BackgroundWorker.submit(new IntentHandlerTask(this, intent));
    }    
}
