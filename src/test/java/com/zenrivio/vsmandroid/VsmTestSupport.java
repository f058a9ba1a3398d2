package com.zenrivio.vsmandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the virus scan tests: the static state of the last test dropped, the licence set
 * through the app's own storage, files written, and waiting for background work while the main
 * looper runs.
 */
public final class VsmTestSupport {
    /** The standard anti-virus test text, which the shipped signatures know. */
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private static final String[][] NULLED = {
        {"com.zenrivio.vsmandroid.VSMGlobal", "vsmHome"},
        {"com.zenrivio.vsmandroid.VSMGlobal", "xmHome"},
        {"com.zenrivio.vsmandroid.config.Customization", "sInstance"},
        {"com.zenrivio.vsm.ext.framework.ExtensionFactory", "sInstance"},
        {"com.zenrivio.vsm.ext.common.internal.VsmLcrMgr", "instance"},
        {"com.zenrivio.vsm.ext.common.internal.VsmFeatureMgr", "instance"},
        {"com.zenrivio.vsm.ext.VsmEventReporter", "instance"},
        {"com.zenrivio.vsmandroid.TrustedPUPManager", "instance"},
        {"com.zenrivio.vsmandroid.InfectionListMgr", "instance"},
        {"com.zenrivio.vsmandroid.BootScanMgr", "intance"},
        {"com.zenrivio.vsmandroid.AlertDetails", "currentInstance"},
        {"com.zenrivio.vsmandroid.InfectionAlert", "instance"},
        {"com.zenrivio.vsmandroid.FirstUpdateAlert", "listener"},
        {"com.zenrivio.vsmandroid.OdsSummary", "statistics"},
        {"com.zenrivio.cloudscan.RequestGenerator", "serverUrl"},
        {"com.zenrivio.cloudscan.RealtimeCloudScanProxy", "instance"},
    };
    private static final String[][] CLEARED = {
        {"com.zenrivio.vsmandroid.AlertDetails", "pendingAlerts"},
        {"com.zenrivio.vsmandroid.OasPackageInstalledReceiver", "listeners"},
        {"com.zenrivio.vsmandroid.OasSdCardChangedReceiver", "listeners"},
    };

    private VsmTestSupport() {
    }

    /**
     * The app starts its components in the background: they are waited for, so that they don't
     * write the configuration while a test sets it.
     */
    public static void reset() throws Exception {
        ComponentManager.getInstance(RuntimeEnvironment.getApplication()).waitInitialization();
        Singletons.reset();
        CloudScanMgr.destroy();
        for (String[] f : NULLED) {
            field(f).set(null, null);
        }
        for (String[] f : CLEARED) {
            ((Collection<?>) field(f).get(null)).clear();
        }
        field(new String[] {"com.zenrivio.vsmandroid.OdsSummary", "m_bWantToLaunch"}).setBoolean(null, false);
        InfectionAlert.resetStatus();
        ScanService.resetReservedData();
        UpdateService.resetReservedData();
    }

    private static Field field(String[] f) throws Exception {
        Field field = Class.forName(f[0]).getDeclaredField(f[1]);
        field.setAccessible(true);
        return field;
    }

    /**
     * Activated with a paid subscription ("vsm" licensed), or not activated at all.
     */
    public static void licence(Context context, boolean on) {
        PolicyManager.getInstance(context).setActivated(on);
        if (on) {
            ConfigManager.getInstance(context).handleServerSubscriptionInformation("1", "030",
                    System.currentTimeMillis());
        }
    }

    /**
     * The default VSM configuration in place, as the first run leaves it.
     */
    public static void config(Context context) {
        VSMCfgParser.reset(context);
        InfectionListMgr.getInstance().init(context);
    }

    /**
     * The next activity started of that class, skipping others; null when none was started.
     */
    public static Intent started(Context context, Class<?> cls) {
        return started(context, cls.getName());
    }

    /**
     * The next activity started with that class name or intent action, skipping others.
     */
    public static Intent started(Context context, String classOrAction) {
        Intent intent;
        while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity()) != null) {
            if (classOrAction.equals(intent.getAction()) || (intent.getComponent() != null
                    && classOrAction.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The next service started of that class, skipping others; null when none was started.
     */
    public static Intent startedService(Context context, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The signature file in place with a new version and one signature more, as an update server
     * would publish it.
     */
    public static String newerSignatures(Context context, String version, String signature) throws Exception {
        String current = new String(java.nio.file.Files.readAllBytes(
                new File(VSMGlobal.getXMHome(context), "mcs.sdb").toPath()), "UTF-8");
        return current.replaceAll("(?m)^version=.*$", "version=" + version) + signature + "\n";
    }

    /** Records packages scanned, as a scan does. */
    public static void scannedPackages(Context context, int count) {
        UpdateStatus.addScannedPackageCount(context, count);
    }

    public static File write(File dir, String name, byte[] content) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    /**
     * Runs the main looper until the condition holds (at most 20 s).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
