package com.zenrivio.mobile.privacy.app;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.ScanUtils;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.cloudscan.AppCloudScanMgr;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;

import java.util.List;
import java.util.Set;

public class ScanAppService extends Service {

    private IBinder binder = new ScanAppService.ScanServiceBinder(this);

    ScanAppService.ScanState scanState = new ScanAppService.ScanState(this);
    Object lock = new Object();

    final void startScanThread() {
        Thread th = new Thread(new ScanAppServiceTask(this));
        th.setPriority(UIUtil.getScanThreadPriority());
        th.start();
    }

    final void runScan() {

        startScanning();
        
        PackageManager pm = getApplicationContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages
                (PackageManager.GET_SIGNATURES |
                PackageManager.GET_PERMISSIONS);

        PackageData pkgManager = new PackageData(getApplicationContext());

        PrivacyAppDB db = null;
        try {
            db = new PrivacyAppDB(this);
            for ( String packageName : db.getAllApplicationIds() ) {
                if (this.scanState.isStopRequested())
                    return ;
                try {
                    pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                } catch (PackageManager.NameNotFoundException e) {
                    db.deleteApplicationById(packageName);
                }
            }
            int numberOfFalseItems = 0;
            boolean firstReport = false;

            int numberOfAllItems = packages.size();
            int numberOfPercentageReport = 2;
            int numberOfstep = 10;
            Set<String> idsWithNoHash = db.getAppIdsWithNoHash();
            int index = 0;
            for ( PackageInfo packageInfo : packages ) {
                if (this.scanState.isStopRequested())
                    return ;
                if(!ScanUtils.scanApp(db, pkgManager, packageInfo))
                {
                    numberOfFalseItems ++;
                    if( firstReport == false )
                    {
                        firstReport = true;
                        NotificationMgr.getInstance
                                (this).sendAllAppScanNotification(numberOfFalseItems, true);
                        reportProgress();                            
                    }
                }
                /*
                 * Update file size and hash value for packages stored without a hash,
                 * needed for the cloud reputation scan.
                 */
                if (idsWithNoHash.contains(packageInfo.packageName)) {
                    Tracer.d("ScanAppService", "updateHash packageName = " + packageInfo.packageName);
                    String hash = PackageData.getAppHash(packageInfo);
                    long fileSize = PackageData.getAppFileSize(packageInfo);
                    db.updateAppHashFileSize(packageInfo.packageName, hash, fileSize);
                }
                index ++;
                String packageTitle = packageInfo.applicationInfo.loadLabel(pm).toString();
                scanState.update(index, numberOfAllItems, packageTitle);
                int percentage = ((index * numberOfstep) / numberOfAllItems);

                Tracer.d("ScanAppService", "curStep = " + percentage + " nextStep = " + numberOfPercentageReport
                    + " scanCount = " + index + " scanTotal = " + numberOfAllItems);
                if( percentage == numberOfPercentageReport )
                {
                    numberOfPercentageReport += 2;                        
                    reportProgress();
                }
            }
        }
        catch ( Exception e ) {
            Tracer.d("ScanAppService", "*** AA Exception ***", e);
        }
        finally {
            if ( db != null ) {
                db.close();
                if( scanState.cancelled )            
                    cancelScan();            
                else
                    finishScan();            
                
                PrivacyAppDB.setProperty(this, "lastScanned",
                                Long.toString(System.currentTimeMillis()));
            }
        }
        if (!AppCloudScanMgr.startFullScan(getApplicationContext())) {
            Tracer.d("ScanAppService", "*** An cloud scan is still running... ***");
        }
    }

    private void startScanning() {
        this.scanState.start();
        notifyScanStarted();
    }

    private void cancelScan() {
        notifyScanCancelled();
    }

    private void finishScan() {
        PrivacyAppDB.setInitScanState(getApplicationContext(), 2);
        scanState.markFinished();
        stopSelf();
        notifyScanFinished();
    }

    private void reportProgress() {
        notifyScanProgress();
    }

    private void notifyScanStarted() {
        Context appContext = getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getScanStartedUrl(this), null);
    }

    private void notifyScanFinished() {
        Context appContext = getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getScanFinishedUrl(this), null);
    }

    private void notifyScanCancelled() {
        Context appContext = getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getScanCanceledUrl(this), null);
    }

    private void notifyScanProgress() {
        Context appContext = getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        resolver.notifyChange(ContentObserverUrls.getScanProgressUrl(this), null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Tracer.d("ScanAppService", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        Tracer.d("ScanAppService", "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Tracer.d("ScanAppService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tracer.d("ScanAppService", "onStartCommand");
        return Service.START_NOT_STICKY;
    }
}
