/*
 * Watches which app is on top and shows the PIN lock activity over any app that LockedApplications
 * says needs locking. A single shared instance is switched by enable and disable. While enabled,
 * it observes TopAppMonitor for top-app changes and receives screen on and off broadcasts, which
 * start and stop monitoring. Each lock launch schedules a delayed check task, and onCheckTimeout
 * re-reads the top app and launches the lock screen again if it is still missing. Repeated locks
 * of the same package within two seconds go through checkLockRetry's backoff.
 */
package com.zenrivio.applock.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.applock.core.TopAppChangeObserver;
import com.zenrivio.applock.core.TopAppMonitor;
import com.zenrivio.applock.core.TopAppMonitor.AppInfo;
import com.zenrivio.debug.Tracer;

import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class AppLockManager extends BroadcastReceiver implements TopAppChangeObserver {
    private static final String TAG = "AppLockManager";

    private Context context;

    private TopAppMonitor topAppMonitor;
    private LockedApplications lockedApps;

    /**
     * Held by enable, disable, topAppChanged, RecheckTopAppToLock and onCheckTimeout, so top-app
     * handling and switching on or off do not overlap.
     */
    private Object topAppLock = new Object();
    private boolean enabled;

    /**
     * Last top app seen, set either by a change callback or by refreshTopApp.
     */
    private TopAppMonitor.AppInfo topApp;

    /**
     * lastPackage, lastPackageTime and retryCount feed checkLockRetry. lastPackageTime can lie in
     * the future while a backoff delay is running.
     */
    private String lastPackage;
    private long lastPackageTime;
    private int retryCount;

    /**
     * Guards checkTimer and checkTask, which are replaced by scheduleTopAppCheck and cancelCheck.
     */
    private Object timerLock = new Object();

    private Timer checkTimer;
    private TimerTask checkTask;

    private static AppLockManager instance = null;

    /**
     * The monitor and the locked-app list stay null here and are fetched in startMonitoring.
     */
    AppLockManager(Context context) {
        this.context = null;
        this.topAppMonitor = null;
        this.topApp = null;
        this.lockedApps = null;
        this.lastPackage = null;
        this.lastPackageTime = 0;
        this.retryCount = 0;
        this.enabled = false;
        Tracer.d(TAG, "AppLockManager");
        this.context = context;
    }

    /**
     * The first caller's context is kept for the instance's lifetime; later contexts are ignored
     * until destory clears the instance.
     */
    public synchronized static AppLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockManager(context);
        }
        return instance;
    }

    /**
     * Called when the lock screen pauses without a verified PIN. If this app's own package is on
     * top showing a lock-screen activity, nothing is locked; when that activity is AppLocked
     * itself, a check is scheduled in 500 ms instead. Any other locked top app goes through
     * lockTopApp and its retry backoff.
     */
    public void RecheckTopAppToLock() {
        synchronized(topAppLock) {
            if (topApp != null) {
                String appName = topApp.getpackageName();
                Tracer.d(TAG, "Recheck the top application is:" + appName);
                if (lockedApps != null && lockedApps.needLocked(appName)) {
                    Tracer.d(TAG, "Will locking:" + appName);
                    // The MMS must be handle with care.
                    if (context.getPackageName().equals(appName)) {
                        Tracer.d(TAG, "MMS is in Top.");
                        if (this.isLockScreenActivity(topApp)) {
                            String topActivityClass = topApp.getTopActivityClass();
                            if(topActivityClass.equals("com.zenrivio.applock.app.AppLocked")) {
                                Tracer.d(TAG, "Check after few seconds if app needs to be locked");
                                scheduleTopAppCheck(500);
                            }
                            return;
                        }
                    }

                    Log.d(TAG, "Show lock screen for "+appName);
                    this.lockTopApp(context, topApp);
                }
            }
        }
    }

    /**
     * Searches launcher activities for one in the given package whose name equals the top activity
     * or the base activity. The first match wins, and null means nothing matched, for example when
     * the top activity is not a launcher entry.
     */
    ResolveInfo findResolveInfo(String packageName, String className, String topActivityClass) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Iterator<ResolveInfo> iterator = pm.queryIntentActivities(mainIntent, 0).iterator();
        ResolveInfo info;
        if (iterator != null) {
            while (iterator.hasNext()) {
                info = iterator.next();
                if(packageName.equals(info.activityInfo.packageName)) {
                    if((topActivityClass!=null && topActivityClass.equals(info.activityInfo.name)) ||
                            (className != null && className.equals(info.activityInfo.name))) {
                        return info;
                    }
                }
            }
            // no matching resolveinfo object found
            return null;
        } else {
            return null;
        }
    }

    /**
     * The locked-app list and the monitor are looked up only once. Until this first runs,
     * lockedApps is null, so isLocked returns false and lockApp and unlockApp do nothing.
     */
    void startMonitoring() {
        if (lockedApps == null) {
            lockedApps = LockedApplications.getInstance(context);
        }

        if (topAppMonitor == null) {
            topAppMonitor = TopAppMonitor.getInstance(context);
        }

        if (topAppMonitor != null) {
            topAppMonitor.start();
            topAppMonitor.addObserver(this);
        }
    }

    /**
     * The lock screen is shown only if checkLockRetry allows it. The package and time are then
     * remembered, so locking the same package again soon afterwards triggers the backoff.
     */
    void lockTopApp(Context context, AppInfo appInfo) {
        String appName = appInfo.getpackageName();

        if (checkLockRetry(appName)) {
            // For package names containing this one, the thread waits 800 ms before launching
            // while still holding topAppLock; an interruption is ignored.
            if(appName.contains("com.google.android.gallery3d")) {
                try {
                    Thread.sleep(800);
                } catch(Exception e) {

                }
            }
            startLockedActivity(context, appInfo);
            rememberPackage (appName);
        }
    }

    /**
     * Returns true for three fixed activity class names, and false when the top activity class is
     * null or is any other name.
     */
    boolean isLockScreenActivity(AppInfo topApp) {
        boolean isLockActivity = false;

        Tracer.d(TAG, "isLockScreen...");
        String topActivityClass = topApp.getTopActivityClass();
        if (topActivityClass != null) {

            if(topActivityClass.equals("com.ixsarix.activities.LockPhone")) {
                Tracer.d(TAG, "Device Locked screen");
                isLockActivity = true;
            } else if (topActivityClass.equals("com.zenrivio.applock.app.AppLocked")) {
                Tracer.d(TAG, "App locked screen");
                isLockActivity = true;
            }
            else if (topActivityClass.equals("com.zenrivio.android.ui.BrowserToastNotification")) {
                isLockActivity = true;
            }
        }

        return isLockActivity;
    }

    /**
     * Backoff when the same package is locked again within 2 s of the last lock. The lock screen
     * then comes back from the check timer after 2^retryCount seconds (1, 2, 4, 8, 16, 32), up to
     * 63 s in total; the calling thread does not wait. After six retries it gives up until a gap
     * of more than 2 s resets the count. A different package resets the count at once.
     */
    boolean checkLockRetry(String appName) {
        boolean toLock = true;

        if (lastPackage != null && lastPackage.equals(appName)) {
            Date current = new Date();

            // diff can be negative while an earlier backoff delay has not yet passed, because
            // lastPackageTime was moved ahead; such calls fall into the give-up or backoff
            // branches.
            long diff = current.getTime() - lastPackageTime;

            // Out of retry count checking time gap, reset
            if (diff > 2 * 1000) {
                retryCount = 0;
            } else if (retryCount > 5) {
                Tracer.d(TAG, "The app prevent MMS to lock it, give up");
                return false;
            } else {
                // Example: retryCount 3 gives a delay of 8000 ms, moves lastPackageTime to now +
                // 8000 and raises retryCount to 4.
                long delay = (1 << retryCount) * 1000;
                // The check timer shows the lock screen again once the delay has passed, so the
                // callers, which hold topAppLock, do not wait for it.
                scheduleTopAppCheck(delay);
                lastPackageTime = current.getTime() + delay;
                retryCount++;
                toLock = false;
            }
        } else {
            retryCount = 0;
        }

        return toLock;
    }

    /**
     * Any pending check is cancelled before the monitor is stopped and cleared and this observer
     * is removed; the unlocked marks in LockedApplications are then cleared.
     */
    void stopMonitoring() {
        cancelCheck();

        if (topAppMonitor != null) {
            topAppMonitor.stop();
            topAppMonitor.clear();
        }

        topAppMonitor.removeObserver(this);
        if (lockedApps != null) {
            lockedApps.clearUnlockedMark();
        }
    }

    /**
     * The lock activity receives the package name and the matching launcher ResolveInfo, which may
     * be null. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not
     * an activity. A check is then scheduled in 500 ms to see whether the lock screen really came
     * up.
     */
    void startLockedActivity (Context context, AppInfo appInfo)
    {
        Tracer.d(TAG, "Create Locked screen.");
        String appName = appInfo.getpackageName();


        Intent intent = new Intent(context, AppLocked.class);
        intent.putExtra(AppLocked.INTENT_EXTRA_PKG_NAME, appName);
        ResolveInfo resolveInfo = findResolveInfo(appName, appInfo.getBaseActivityClass(), appInfo.getTopActivityClass());

        intent.putExtra(AppLocked.INTENT_EXTRA_RESOLVEINFO,resolveInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        scheduleTopAppCheck(500);
    }

    void rememberPackage(String appName) {
        lastPackage = appName;
        lastPackageTime = new Date().getTime();
    }

    /**
     * Screen on and off actions are delivered to onReceive. The enabled flag pairs this call with
     * unregisterScreenReceiver, since Context.unregisterReceiver throws for a receiver that is not
     * registered.
     */
    void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(this, filter);
    }

    void unregisterScreenReceiver() {
        context.unregisterReceiver(this);
    }

    /**
     * Disables monitoring and drops the shared instance, so the next getInstance call builds a new
     * one with a new context.
     */
    public void destory() {
        Tracer.d(TAG, "destory");
        disable();
        instance = null;
    }

    public void disable() {
        synchronized(topAppLock) {
            if (enabled) {
                unregisterScreenReceiver();

                stopMonitoring();
                enabled = false;
            }
        }
    }

    /**
     * The pending check is cancelled first, so at most one check is ever pending. A cancelled
     * Timer cannot schedule again, which is why cancelCheck drops it and a new Timer is created
     * here.
     */
    void scheduleTopAppCheck(long delay) {
        Tracer.d(TAG, "checkingLockedScreen ...");

        cancelCheck();

        synchronized(timerLock) {
            checkTask = new AppLockPollTask(this);

            if (checkTimer == null) {
                checkTimer = new Timer();
            }

            Tracer.d(TAG, "Start a checking in " + delay + " ms...");
            checkTimer.schedule(checkTask, delay);
        }
    }

    public void enable() {
        synchronized (topAppLock) {
            if (!enabled) {
                startMonitoring();
                registerScreenReceiver();
                enabled = true;
            }
        }
    }

    /**
     * Cancelling the timer also discards its pending task; both references are cleared so the next
     * schedule starts a fresh timer.
     */
    void cancelCheck() {
        synchronized(timerLock) {
            if (checkTimer != null) {
                Tracer.d(TAG, "Cancel the checking...");
                checkTimer.cancel();
                checkTask = null;
                checkTimer = null;
            }
        }
    }

    /**
     * Re-reads the top app from the monitor instead of trusting the stored one, and does nothing
     * if the AppLocked activity is on top. Otherwise a top app that still needs locking gets the
     * lock screen again, bypassing checkLockRetry. Because startLockedActivity schedules another
     * check in 500 ms, this repeats every half second while the locked app stays on top without
     * the lock screen.
     */
    void onCheckTimeout() {
        synchronized (topAppLock) {
            Tracer.d(TAG, "Timeout for checking...");

            boolean lockedScreenShowed = false;

            refreshTopApp();

            String appName = topApp.getpackageName();

            Tracer.d(TAG, "Top application is:" + appName);

            if (context.getPackageName().equals(appName)) {
                Tracer.d(TAG, "MMS is in Top.");
                String topClassName = topApp.getTopActivityClass();
                if (topClassName != null) {
                    if (topClassName.equals("com.zenrivio.applock.app.AppLocked")) {
                        Tracer.d(TAG, "The application has locked.");
                        lockedScreenShowed = true;
                    }
                }
            }

            if (lockedScreenShowed == false) {
                if(lockedApps != null) {
                    if(lockedApps.needLocked(appName)) {
                        Tracer.d(TAG, "The top app should locked it, pop locked screen again.");
                        if (context.getPackageName().equals(appName)) {
                            Tracer.d(TAG, "MMS is in Top.");
                            if (this.isLockScreenActivity(topApp)) {
                                return;
                            }
                        }
                        startLockedActivity (context, topApp);
                    }
                }
            }

        }
    }

    void refreshTopApp() {
        topApp = TopAppMonitor.getInstance(context).getTopApp();
    }

    public boolean isLocked(String packageName) {
        boolean isLocked = false;

        if (lockedApps != null) {
            isLocked = lockedApps.isLockedApp(packageName);
        }

        return isLocked;
    }

    public void lockApp(String packageName) {
        if (lockedApps != null) {
            lockedApps.add(packageName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Tracer.d(TAG, "Screen Off");

            stopMonitoring();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Tracer.d(TAG, "Screen On");

            startMonitoring();
        }
    }

    @Override
    public void topAppChanged(AppInfo appInfo) {
        synchronized(topAppLock) {
            // try to cancel pending action
            cancelCheck();

            this.topApp = appInfo;
            String appName = appInfo.getpackageName();

            Tracer.d(TAG, "Top application changed:" + appName);
            if(lockedApps != null) {
                if(lockedApps.needLocked(appName)) {
                    Tracer.d(TAG, "Will locking:" + appName);
                    // The MMS must be handle with care.
                    if (context.getPackageName().equals(appName)) {
                        Tracer.d(TAG, "MMS is in Top.");
                        if (this.isLockScreenActivity(topApp)) {
                            Log.d("AppLockManager", "Top activity is ignored to lock.");
                            return;
                        }
                    }
                    Log.d(TAG, "Show lock screen for "+appName);
                    this.lockTopApp(context, appInfo);
                }
            }
        }
    }

    public void unlockApp(String packageName) {
        if (lockedApps != null) {
            lockedApps.remove(packageName);
        }
    }
}
