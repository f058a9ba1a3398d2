package com.zenrivio.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TabHost;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.applock.app.AppLockMainActivity;
import com.zenrivio.applock.app.AppLockService;
import com.zenrivio.applock.app.AppLocked;
import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.applock.core.TopAppMonitor;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.mobile.privacy.RealTabHost;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class AppLockTest {
    static final String BANK = "com.example.bank";
    private static final List<AppLockComponent> kept = new ArrayList<>();

    private Application app;

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        PrivacyTestSupport.licence(app, true);
    }

    private void launcherApp(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }

    private void topTask(String pkg) {
        topTask(pkg, pkg + ".Main");
    }

    private void topTask(String pkg, String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, activity);
        task.baseActivity = task.topActivity;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void theComponentRunsTheServiceOnlyWhileLicensed() {
        AppLockComponent component = new AppLockComponent(app, null);
        // once collected, its finalizer would stop the app lock of a later test in this JVM
        kept.add(component);
        component.initialize();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        PrivacyTestSupport.licence(app, false);
        component.onLicenseChanged();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void appsLockedFromTheAllAppsTabAreStoredAndUnlockedFromTheLockedTab() throws Exception {
        launcherApp(BANK, "Bank");
        launcherApp("com.example.chat", "Chat");
        AppLockMainActivity screen = PrivacyTestSupport.start(AppLockMainActivity.class,
                InternalIntent.get(app, AppLockMainActivity.START_ACTION)).get();
        LockedApplications locked = LockedApplications.getInstance(app);

        android.view.View all = screen.findViewById(R.id.applock_unlocked_list_fragment);
        android.widget.ListView allList = (android.widget.ListView) all.findViewById(android.R.id.list);
        PrivacyTestSupport.waitFor(() -> allList.getAdapter() != null);
        all.findViewById(R.id.btn_selected_clear_all).performClick();
        all.findViewById(R.id.btn_action).performClick();
        PrivacyTestSupport.waitFor(() -> locked.isLockedApp(BANK) && locked.isLockedApp("com.example.chat"));
        int count = locked.getCount();
        // a fresh list reads both from the database
        java.lang.reflect.Constructor<LockedApplications> c = LockedApplications.class.getDeclaredConstructor(Context.class);
        c.setAccessible(true);
        LockedApplications stored = c.newInstance(app);
        PrivacyTestSupport.waitFor(() -> stored.getCount() == count);

        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag("LockedAppsTab");
        android.view.View lockedTab = screen.findViewById(R.id.applock_locked_list_fragment);
        android.widget.ListView lockedList = (android.widget.ListView) lockedTab.findViewById(android.R.id.list);
        PrivacyTestSupport.waitFor(() -> lockedList.getAdapter() != null && lockedList.getAdapter().getCount() == count);
        lockedTab.findViewById(R.id.btn_selected_clear_all).performClick();
        lockedTab.findViewById(R.id.btn_action).performClick();
        PrivacyTestSupport.waitFor(() -> locked.getCount() == 0);
    }

    @Test
    public void aLockedAppOnTopAsksForThePinWhichLetsItThrough() throws Exception {
        StateManager.getInstance(app).setUserPIN("123456");
        LockedApplications locked = lockBank();

        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        topTask(BANK);
        Intent[] lock = new Intent[1];
        PrivacyTestSupport.waitFor(() -> (lock[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AppLocked.class.getName(), lock[0].getComponent().getClassName());
        assertEquals(BANK, lock[0].getStringExtra(AppLocked.INTENT_EXTRA_PKG_NAME));
        // the lock screen is on top now; once the monitor has taken that in, no recheck relaunches it
        topTask(app.getPackageName(), AppLocked.class.getName());
        TopAppMonitor.getInstance(app).checkTopAppChange();
        service.destroy();
        // drop the relaunches made while the bank app was still on top
        shadowOf(app).clearNextStartedActivities();
        // the service gone, nothing locks any more
        topTask(BANK);
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // cancel goes home
        AppLocked screen = Robolectric.buildActivity(AppLocked.class, lock[0]).setup().get();
        screen.findViewById(R.id.btn_cancel).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // forgot shows where to reset the PIN
        screen.findViewById(R.id.btn_forgot_pin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String url = ConfigManager.getInstance(app).getConfig(ConfigManager.Configuration.SERVER_LOGIN_URL).getValue();
        android.widget.TextView message = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains(url));

        // the right PIN lets the app through for its grace time
        screen = Robolectric.buildActivity(AppLocked.class, lock[0]).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.edittext_pin)).setText("123456");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(locked.needLocked(BANK));
        Thread.sleep(600);
        assertTrue(locked.needLocked(BANK));
    }

    @Test
    public void aLockedAppBackOnTopAtOnceIsLockedAgainLaterWithoutHoldingUpTheMonitor() throws Exception {
        lockBank();
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        topTask(BANK);
        PrivacyTestSupport.waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        TopAppMonitor monitor = TopAppMonitor.getInstance(app);
        topTask(app.getPackageName(), AppLocked.class.getName());
        monitor.checkTopAppChange();
        shadowOf(app).clearNextStartedActivities();

        // the bank app is back within two seconds: the lock screen waits a second, the monitor does not
        topTask(BANK);
        long start = System.currentTimeMillis();
        monitor.checkTopAppChange();
        assertTrue(System.currentTimeMillis() - start < 500);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        PrivacyTestSupport.waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        service.destroy();
    }

    /** The bank app, on the launcher, in the list of locked apps once that list has loaded. */
    private LockedApplications lockBank() throws Exception {
        launcherApp(BANK, "Bank");
        topTask("com.android.launcher");
        LockedApplications locked = LockedApplications.getInstance(app);
        boolean[] loaded = new boolean[1];
        locked.addObserver(new LockedApplications.LockedAppsChangedObserver() {
            public void loadCompleted() { loaded[0] = true; }
            public void AppsAdded() {}
            public void AppsRemoved() {}
        });
        PrivacyTestSupport.waitFor(() -> loaded[0]);
        locked.add(BANK);
        PrivacyTestSupport.waitFor(() -> locked.isLockedApp(BANK));
        return locked;
    }
}
