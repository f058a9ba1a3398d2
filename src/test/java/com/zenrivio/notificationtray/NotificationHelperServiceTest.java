package com.zenrivio.notificationtray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.wsstorage.Singletons;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperServiceTest {
    private Application app;
    private NotificationTray tray;

    @Before
    public void setUp() throws Exception {
        // The application's start clears the tray from a worker thread: let it finish first.
        ComponentManager.getInstance(RuntimeEnvironment.getApplication()).waitInitialization();
        Singletons.reset();
        for (Class<?> single : new Class<?>[] { NotificationTray.class, ActivityStack.class }) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Robolectric ends the background loopers of earlier tests: the worker makes new ones.
        Field handlers = BackgroundWorker.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Arrays.fill((Object[]) handlers.get(null), null);
        app = RuntimeEnvironment.getApplication();
        tray = NotificationTray.getInstance(app);
        tray.cancelAll();
    }

    private Intent tapIntent() {
        return shadowOf(new NotificationHelperService.PendingIntentBuilder(app,
                NotificationHelperService.OPERATION_ON_TRAY_CLICKED).getPendingIntent()).getSavedIntent();
    }

    @Test
    public void tapOpensNotificationsWhenActivatedElseTheLauncher() {
        Robolectric.buildService(NotificationHelperService.class, tapIntent()).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_LAUNCHER, started.getAction());

        PolicyManager.getInstance(app).setActivated(true);
        Robolectric.buildService(NotificationHelperService.class, tapIntent()).create().startCommand(0, 2);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_NOTIFICATIONS, started.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
