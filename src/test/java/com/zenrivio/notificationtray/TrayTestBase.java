package com.zenrivio.notificationtray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;

import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.wsstorage.Singletons;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Shared start of the tray tests: the application's start has cleared the tray, its singletons
 * are dropped, and a new tray starts hidden on new worker threads.
 */
public abstract class TrayTestBase {
    protected Application app;
    protected NotificationTray tray;

    @Before
    public void setUp() throws Exception {
        // The application's start clears the tray from a worker thread: let it finish first.
        ComponentManager.getInstance(RuntimeEnvironment.getApplication()).waitInitialization();
        runWorkers(0);
        Singletons.reset();
        for (Class<?> single : new Class<?>[] { NotificationTray.class, ActivityStack.class }) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Robolectric ends the background loopers of earlier tests: the worker makes new ones.
        Arrays.fill(workers(), null);
        app = RuntimeEnvironment.getApplication();
        tray = NotificationTray.getInstance(app);
        tray.cancelAll();
        runWorkers(0);
    }

    private static Handler[] workers() throws Exception {
        Field handlers = BackgroundWorker.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        return (Handler[]) handlers.get(null);
    }

    /**
     * Moves Robolectric's clock on, which the workers' delayed posts run by, and runs the worker
     * loopers until they are idle.
     */
    static void runWorkers(long millis) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        for (Handler h : workers()) {
            if (h != null && h.getLooper().getThread().isAlive()) {
                shadowOf(h.getLooper()).idle();
            }
        }
    }
}
