/*
 * Runs a full local scan of installed apps on a background thread and publishes its state to bound
 * screens. A client binds and calls ScanServiceBinder.startScan, which marks a ScanState as
 * started and starts a thread for ScanAppServiceTask. runScan prunes database rows for uninstalled
 * apps, scans each installed package, fills in missing hashes and file sizes, and updates
 * progress. Start, progress, finish and cancel are announced as ContentResolver change
 * notifications, and a cloud full scan is requested at the end. ScanState fields are guarded by
 * the service's lock object, which the scan thread and the screens share.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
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

    /**
     * A single binder per service instance, returned to every client from onBind.
     */
    private IBinder binder = new ScanAppService.ScanServiceBinder(this);

    ScanAppService.ScanState scanState = new ScanAppService.ScanState(this);
    Object lock = new Object();

    final void startScanThread() {
        Thread th = new Thread(new ScanAppServiceTask(this));
        th.setPriority(UIUtil.getScanThreadPriority());
        th.start();
    }

    final void runScan() {

        // When startScan has already marked the state, this second start keeps the running flag
        // and any cancel that was requested before the thread ran.
        startScanning();
        
        PackageManager pm = getApplicationContext().getPackageManager();
        // The package list is read once, before pruning, so packages installed during the run are
        // not seen.
        List<PackageInfo> packages = pm.getInstalledPackages
                (PackageManager.GET_SIGNATURES |
                PackageManager.GET_PERMISSIONS);

        PackageData pkgManager = new PackageData(getApplicationContext());

        PrivacyAppDB db = null;
        boolean failed = false;
        try {
            db = new PrivacyAppDB(this);
            // In this first pass, each stored id that getPackageInfo cannot find is deleted;
            // GET_GIDS only serves the lookup.
            for ( String packageName : db.getAllApplicationIds() ) {
                // Returning inside the try still runs finally, which closes the database, sends
                // the cancel notification and records lastScanned; the cloud full scan after the
                // try is skipped.
                if (this.scanState.isStopRequested())
                    return ;
                try {
                    pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                } catch (PackageManager.NameNotFoundException e) {
                    db.deleteApplicationById(packageName);
                }
            }
            int numberOfFalseItems = 0;
            // Only the first failing scanApp sends the all-app notification and a progress report,
            // always with a count of 1; later failures only raise the counter.
            boolean firstReport = false;

            int numberOfAllItems = packages.size();
            // Progress is measured in tenths of the package count, and a report is sent when the
            // value equals the next even tenth. With 50 packages, index 10 gives 10*10/50 = 2, so
            // a report goes out and the target becomes 4; further reports follow at index 20, 30,
            // 40 and 50.
            int numberOfPercentageReport = 2;
            int numberOfstep = 10;
            // Read once; these are the ids the database holds without a hash.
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
                // An empty package list never enters the loop, so this line never divides by zero.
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
            // Any exception, whether from the database, scanApp or loadLabel, ends the run and is
            // logged.
            Tracer.d("ScanAppService", "*** AA Exception ***", e);
            failed = true;
        }
        finally {
            // On failure the running flag is cleared directly and a cancel is announced; completed
            // stays false and lastScanned is not written.
            if ( failed ) {
                if ( db != null )
                    db.close();
                synchronized (lock) {
                    scanState.running = false;
                }
                cancelScan();
            }
            else if ( db != null ) {
                db.close();
                // cancelled can be set by the binder after the last isStopRequested check; the
                // loop has then finished, but the run is still reported as cancelled.
                if( scanState.cancelled )            
                    cancelScan();            
                else
                    finishScan();            
                
                // Written after both a finished and a cancelled run, but never after a failure.
                PrivacyAppDB.setProperty(this, "lastScanned",
                                Long.toString(System.currentTimeMillis()));
            }
        }
        // Reached after a completed run, after a cancel noticed only after the loop, and after a
        // failure, but not after an early return on stop. A false result is only logged.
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
        // Init scan state 2 is stored only after a complete run; ScanActivity reads this state to
        // decide whether to offer Cancel.
        PrivacyAppDB.setInitScanState(getApplicationContext(), 2);
        scanState.markFinished();
        // stopSelf ends the started service, but Android keeps it alive while clients remain
        // bound.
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
        // START_NOT_STICKY means the service is not recreated if its process is killed. Starting
        // the service does not start a scan; only startScan does.
        return Service.START_NOT_STICKY;
    }

    /**
     * What the screens call on the bound service.
     */
    public static class ScanServiceBinder extends Binder {
        final ScanAppService service;

        ScanServiceBinder(ScanAppService service) {
            this.service = service;
        }

        /**
         * Starts a scan thread unless a scan is running.
         */
        public void startScan() {
            // The check and the start share one lock, so two concurrent calls cannot both start a
            // thread; the thread itself is started outside the lock.
            synchronized (service.lock) {
                if (service.scanState.isScanning())
                    return;
                service.scanState.start();
            }
            service.startScanThread();
        }

        public void cancelScan() {
            synchronized (service.lock) {
                // Only sets the flag; the scan thread stops at its next isStopRequested check.
                service.scanState.cancelled = true;
            }
        }

        public ScanState getScanState() {
            // Returns the live object, not a copy; callers read it through its synchronized
            // methods.
            return service.scanState;
        }
    }

    /**
     * State of the current or last scan, read by the screens while the scan thread writes it.
     */
    public static class ScanState {
        final ScanAppService service;
        /**
         * Package-visible and written by ScanServiceBinder, always under the service lock.
         */
        boolean cancelled = false;
        private boolean running = false;
        private boolean completed = false;
        private final Progress progress = new Progress();

        ScanState(ScanAppService service) {
            this.service = service;
        }

        /**
         * A scan already started keeps a cancel asked for before its thread ran.
         */
        void start() {
            synchronized (service.lock) {
                // Progress and the cancel flag are reset only for a fresh scan, not when the scan
                // thread calls start again for a run the binder already started.
                if (!running) {
                    cancelled = false;
                    progress.scanned = 0;
                    progress.total = 0;
                    progress.current = "";
                }
                running = true;
                completed = false;
            }
        }

        void update(int scanned, int total, String current) {
            synchronized (service.lock) {
                progress.scanned = scanned;
                progress.total = total;
                progress.current = current;
            }
        }

        void markFinished() {
            synchronized (service.lock) {
                completed = true;
                running = false;
            }
        }

        /**
         * Asked by the scan thread; once it sees the cancel, the scan is over.
         */
        public boolean isStopRequested() {
            synchronized (service.lock) {
                // Clearing running means the next start() resets cancelled and progress; until the
                // thread sees the cancel, a new start() keeps the cancel in place.
                if (cancelled)
                    running = false;
                return cancelled;
            }
        }

        /**
         * False once the scan has finished or a cancel was requested.
         */
        public boolean isScanning() {
            synchronized (service.lock) {
                return running && !cancelled;
            }
        }

        public boolean isCompleted() {
            synchronized (service.lock) {
                return completed;
            }
        }

        /**
         * A copy, so the caller reads consistent values.
         */
        public Progress getProgress() {
            synchronized (service.lock) {
                Progress copy = new Progress();
                copy.scanned = progress.scanned;
                copy.total = progress.total;
                copy.current = progress.current;
                return copy;
            }
        }

        public static class Progress {
            public int scanned;
            public int total;
            public String current = "";

            public float getPercent() {
                // For example, 3 of 12 packages gives 25.0; a total of 0, as before the first
                // update, gives 0 instead of dividing by zero.
                return total == 0 ? 0f : scanned * 100f / total;
            }
        }
    }
}
