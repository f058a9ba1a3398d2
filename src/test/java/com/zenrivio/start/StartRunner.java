package com.zenrivio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.server.CommandServer;
import com.zenrivio.cloudscan.server.CloudReputationServer;
import com.zenrivio.instrumentation.InstrumentationServer;
import com.zenrivio.mdm.auth.BlackListServer;
import com.zenrivio.mobile.privacy.app.ScanAppService;
import com.zenrivio.vsm.server.SignatureUpdateServer;
import com.zenrivio.wp.server.SiteRatingServer;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the program (mvn -Pstart test, kept out of the normal test run): starts
 * the stand-in servers that the program's settings name, opens the launcher activity, or the
 * activity of -Dstart.action, follows each activity it starts, and prints what the last screen
 * shows. -Dstart.activated=true starts an activated device (set through the app's own storage).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    private static final String KEY_ID = "Bk";
    private static final String KEY = "00112233445566778899aabbccddeeff";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with a SIM in it, as the activation wizard needs.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("310260000000001");
        List<Runnable> stops = new ArrayList<Runnable>();
        try {
            CommandServer commands = new CommandServer();
            stops.add(commands::stop);
            stops.add(new SignatureUpdateServer(SignatureUpdateServer.PORT)::stop);
            stops.add(new CloudReputationServer(CloudReputationServer.PORT)::stop);
            stops.add(new SiteRatingServer(SiteRatingServer.PORT)::stop);
            stops.add(new InstrumentationServer(InstrumentationServer.PORT)::stop);
            stops.add(new BlackListServer(BlackListServer.PORT, "/mdm/blacklist", "mdm-blacklist")::stop);
            boolean activated = Boolean.getBoolean("start.activated");
            if (activated) {
                // An activated device, set through the app's own storage as the tests do.
                ConfigManager config = ConfigManager.getInstance(app);
                config.updateDB(Configuration.ENC_KEY, KEY);
                config.updateDB(Configuration.ENC_KEY_ID, KEY_ID);
                config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
                PolicyManager.getInstance(app).setActivated(true);
                PolicyManager.getInstance(app).setUserPIN("123456");
                commands.addDevice(KEY_ID, KEY);
                // The device starts up: the boot broadcast, and the alarms, services and screens it sets
                // going, as the host runs them.
                ShadowAlarmManager.setAutoSchedule(true);
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
                // The phone's GPS has a fix and gives it to whoever listens for one.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                // The phone's clock runs fast here, so that the heartbeat's alarm comes due.
                for (int i = 0; i < 400 && commands.getPolls() == 0 && commands.getReceived(KEY_ID).isEmpty(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
                    Intent screen = shadowOf(app).getNextStartedActivity();
                    if (screen != null) {
                        // A screen that the boot opens (the virus scan's hidden launcher).
                        Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                                .asSubclass(Activity.class), screen).setup();
                    }
                    Intent started = shadowOf(app).getNextStartedService();
                    if (started != null) {
                        CommandTestSupport.runService(app, started);
                    } else {
                        Thread.sleep(50);
                    }
                }
            }
            show();
            if (activated) {
                System.out.println("Command server: " + commands.getPolls() + " polls, received "
                        + commands.getReceived(KEY_ID));
            }
        } finally {
            for (Runnable stop : stops) {
                stop.run();
            }
        }
    }

    private void show() throws Exception {
        String action = System.getProperty("start.action", "");
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // The host's part of binding: the privacy page binds ScanAppService and gets the binder
        // that the service's own onBind returns.
        Intent bind = new Intent(app, ScanAppService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(ScanAppService.class, bind).create().get().onBind(bind));
        Intent intent = action.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
                : new Intent(action).setPackage(pkg);
        Activity shown = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            String cls = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : found.isEmpty() ? null : found.get(0).activityInfo.targetActivity != null
                    ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
            if (cls == null) {
                System.out.println("No activity for " + intent);
                break;
            }
            System.out.println("Starting " + cls);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(cls).asSubclass(Activity.class), intent).setup();
            shown = controller.get();
            intent = null;
            // Let the program's threads and timers run: the splash waits at least 3 s.
            for (int i = 0; i < 80 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(shown).getNextStartedActivity();
            }
        }
        if (shown != null) {
            System.out.println("Screen: " + shown.getClass().getName() + " \"" + shown.getTitle() + "\"");
            print(shown.getWindow().getDecorView(), "  ");
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof Button ? "[" + ((TextView) view).getText() + "]"
                    : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
