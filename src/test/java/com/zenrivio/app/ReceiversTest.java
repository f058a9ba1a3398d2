package com.zenrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zenrivio.activitystack.ActivityLauncherActivity;
import com.zenrivio.activitystack.ActivityLauncherService;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.utils.LocaleChangedManager;
import com.zenrivio.utils.LocaleChangedObserver;
import com.zenrivio.wsstorage.Singletons;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The framework's receivers and service, reached by their broadcasts and intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Singletons.resetFramework();
    }

    /** Records what reaches it once the components are initialized. */
    public static class Recorder extends PostponalbeReceiver {
        static final List<String> handled = new ArrayList<String>();

        @Override
        protected void handleBroadcast(Context context, Intent intent) {
            handled.add(intent.getAction());
        }
    }

    @Test
    public void postponedBroadcastsArriveOnceComponentsAreInitialized() throws Exception {
        // A fresh manager that has not initialized yet; the class lock keeps the application's
        // own start from taking it meanwhile.
        synchronized (ComponentManager.class) {
            Singletons.resetFramework();
            ComponentManager manager = ComponentManager.getInstance(app);
            Recorder.handled.clear();
            app.registerReceiver(new Recorder(), new IntentFilter("test.action.EARLY"));

            app.sendBroadcast(new Intent("test.action.EARLY"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Recorder.handled.isEmpty());

            manager.initialize();
            for (int i = 0; i < 100 && Recorder.handled.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[test.action.EARLY]", Recorder.handled.toString());

            // Once initialized, a broadcast is handled at once.
            app.sendBroadcast(new Intent("test.action.EARLY"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, Recorder.handled.size());
        }
    }

    @Test
    public void localeChangeReachesTheObservers() throws Exception {
        final CountDownLatch changed = new CountDownLatch(1);
        LocaleChangedObserver observer = new LocaleChangedObserver() {
            public void onLocaleChanged() {
                changed.countDown();
            }
        };
        LocaleChangedManager.getInstance().registerLocaleChangedObserver(observer);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(changed.await(5, TimeUnit.SECONDS));
        } finally {
            LocaleChangedManager.getInstance().unregisterLocaleChangedObserver(observer);
        }
    }

    @Test
    public void launcherServiceStartsTheActionWithItsFlags() {
        Intent request = new Intent(InternalIntent.ACTION_SETTINGS)
                .setClass(app, ActivityLauncherService.class)
                .putExtra(ActivityLauncherService.EXTRA_ACTIVITY_FLAGS, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(ActivityLauncherService.EXTRA_FORCE_ACTIVITY, true)
                .putExtra("page", "general");
        Robolectric.buildService(ActivityLauncherService.class, request).create().startCommand(0, 1);

        // No main task yet: the launch goes through ActivityLauncherActivity in a new task.
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLauncherActivity.class.getName(), trampoline.getComponent().getClassName());
        assertTrue((trampoline.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityLauncherActivity launcher = Robolectric.buildActivity(ActivityLauncherActivity.class,
                trampoline).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("general", started.getStringExtra("page"));
        assertTrue(launcher.isFinishing());
    }
}
