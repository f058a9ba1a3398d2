package com.zenrivio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivio.mobile.privacy.app.ScanAppService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the program (mvn -Pstart test, kept out of the normal test run): opens
 * the launcher activity, or the activity of -Dstart.action, follows each activity it starts, and
 * prints what the last screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void start() throws Exception {
        String action = System.getProperty("start.action", "");
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // A phone with a SIM in it, as the activation wizard needs.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("310260000000001");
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
