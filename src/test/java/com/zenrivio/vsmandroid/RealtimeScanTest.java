package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RealtimeScanTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
    }

    private static int listeners(Class<?> receiver) throws Exception {
        Field f = receiver.getDeclaredField("listeners");
        f.setAccessible(true);
        return ((List<?>) f.get(null)).size();
    }

    private static void infections(final int count) throws Exception {
        VsmTestSupport.waitFor(() -> InfectionListMgr.getInstance().getInfectedCount() == count);
    }

    @Test
    public void installedAppsInsertedCardsIncomingMessagesAndBootAreScanned() throws Exception {
        TestSmsProvider.clear();
        TestSmsProvider.add("5550100", "lunch?");
        Robolectric.setupContentProvider(TestSmsProvider.class, "sms");
        Intent enable = new Intent(app, InitService.class).putExtra(InitService.STR_EXTRA_COMMAND, InitService.COMMAND_ENABLE_ALL);
        ServiceController<InitService> init = Robolectric.buildService(InitService.class, enable).create().startCommand(0, 1);
        VsmTestSupport.waitFor(() -> listeners(OasPackageInstalledReceiver.class) == 1
                && listeners(OasSdCardChangedReceiver.class) == 1);

        // an app is installed
        File apk = VsmTestSupport.write(app.getCacheDir(), "bad.apk", ManualScanTest.zip("classes.dex", "VSM-TEST-TROJAN-PAYLOAD"));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.bad";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // broadcasts with data are sent to the receiver by name (the host passes only actions)
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bad"))
                .setComponent(new ComponentName(app, OasPackageInstalledReceiver.class)));
        infections(1);

        // a memory card is inserted
        File card = new File(app.getCacheDir(), "card");
        VsmTestSupport.write(card, "clean.txt", "hello".getBytes());
        VsmTestSupport.write(new File(card, "DCIM"), "eicar.com", VsmTestSupport.EICAR.getBytes());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card))
                .setComponent(new ComponentName(app, OasSdCardChangedReceiver.class)));
        infections(2);

        // a message arrives
        TestSmsProvider.add("5550199", "free ringtones " + VsmTestSupport.EICAR);
        app.getContentResolver().notifyChange(Uri.parse("content://mms-sms/"), null);
        infections(3);

        // the phone starts: a boot scan is due and the app is launched without its UI
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // the boot thread sets the flag first and starts the launcher after: it is waited out
        VsmTestSupport.waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof BootScanThread) {
                    return false;
                }
            }
            return VSMCfgParser.getBoolValue(app, "SCAN", "NeedOnBootScan", false);
        });
        assertNotNull(VsmTestSupport.started(app, Launcher.class));

        init.destroy();
    }
}
