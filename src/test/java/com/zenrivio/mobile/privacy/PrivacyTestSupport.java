package com.zenrivio.mobile.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Shared steps of the privacy, filter, app lock and PIN tests: singletons of the last test
 * dropped, the licence set through the app's own storage, packages installed with an APK file of
 * their own, and waiting for background work while the main looper runs.
 */
public final class PrivacyTestSupport {
    private static final String[][] FIELDS = {
        {"com.zenrivio.mobile.privacy.db.DBHelper", "instance"},
        {"com.zenrivio.mobile.privacy.app.NotificationMgr", "instance"},
        {"com.zenrivio.riskrating.RiskRatingManager", "instance"},
        {"com.zenrivio.applock.app.AppLockManager", "instance"},
        {"com.zenrivio.applock.core.LockedApplications", "instance"},
        {"com.zenrivio.applock.core.TopAppMonitor", "instance"},
    };

    /** A self-signed X.509 certificate that test packages are signed with. */
    private static final String CERT = "MIIB/DCCAWWgAwIBAgIUVIs2KWuLm3uwudYjau+jkVLDgmQwDQYJKoZIhvcNAQELBQAwDzENMAsGA1UEAwwEdGVzdDAgFw0yNjEyMTUyMDEyMjFaGA8yMTI2MTEyMTIwMTIyMVowDzENMAsGA1UEAwwEdGVzdDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAsX8TNzyJyVRh5hog9JGirpPUWB3vwOSqobOFtuSKp7M6dpXrzdZ47bphqOshbXb3gxrLzyleSUDh7ouxdjswRMQULziNydvATPRZXwvXC72EL0KqQG5kcyHw2Z/Pvl89LbMFCuRLrn0gLBRDKWBt1wUtsTj0fbFCUxyuAdR05qMCAwEAAaNTMFEwHQYDVR0OBBYEFGQawCsx859mgig5zp1kixr4hv7/MB8GA1UdIwQYMBaAFGQawCsx859mgig5zp1kixr4hv7/MA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEAaadbxfT2h6yAFIXfZQ3xKzbpH0dfymXAUQmcuAc/cuy4V0WAQxomQ4mIKgDWnuFd0ELS2EEfHvrEAGK6bEDS9wuCPClAlXmMxG23CAYUk3bx8cyOvLQioqrjIttUJBpuwpHjs202dDKVtBV4MS+U6Th1LAsPdKnFMqaYJIB4Eu0=";

    private PrivacyTestSupport() {
    }

    public static void reset() throws Exception {
        Singletons.reset();
        for (String[] f : FIELDS) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field count = Class.forName("com.zenrivio.mobile.privacy.db.DBHelper").getDeclaredField("openCount");
        count.setAccessible(true);
        count.setInt(null, 0);
        com.zenrivio.cloudscan.CloudScanMgr.destroy();
    }

    /**
     * Activated with a paid subscription, or not activated at all.
     */
    public static void licence(Context context, boolean on) {
        PolicyManager.getInstance(context).setActivated(on);
        if (on)
            ConfigManager.getInstance(context).handleServerSubscriptionInformation("1", "030",
                    System.currentTimeMillis());
    }

    public static PackageInfo install(Context context, String pkg, boolean system, String... perms)
            throws Exception {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(pkg.getBytes("UTF-8"));
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.requestedPermissions = perms;
        info.signatures = new Signature[] { new Signature(Base64.getDecoder().decode(CERT)) };
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Starts the activity that the manifest names for the intent's action.
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        Assert.assertEquals(cls.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * The alarm set for the next scheduled URL reputation update, or null.
     */
    public static ShadowAlarmManager.ScheduledAlarm urlUpdateAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("com.zenrivio.mobile.privacy.SCHEDULED_URL_UPDATE".equals(intent.getAction()))
                return alarm;
        }
        return null;
    }
}
