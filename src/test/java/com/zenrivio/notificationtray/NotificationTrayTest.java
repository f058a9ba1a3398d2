package com.zenrivio.notificationtray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.app.InternalIntent;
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
public class NotificationTrayTest {
    private Application app;
    private NotificationTray tray;

    @Before
    public void setUp() throws Exception {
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

    private android.app.Notification statusBar() throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = null;
        for (int i = 0; i < 100; i++) {
            shown = shadowOf(manager).getNotification(4369);
            if (shown != null && !(shown.tickerText == null && i < 40)) {
                break;
            }
            Thread.sleep(50);
        }
        return shown;
    }

    private static Notification node(int id, String ticker) {
        Notification n = new Notification();
        n.mId = id;
        n.mPriority = Notification.PRIORITY_NORMAL;
        n.mTickerText = ticker;
        n.mContent = new NotificationDefaultContent(0, ticker, ticker);
        return n;
    }

    @Test
    public void postedNotificationsShowTheirCountAndComponentClearsThem() throws Exception {
        tray.notify(node(1, "Backup done"));
        tray.notify(node(2, "Scan done"));
        assertEquals(2, tray.getNotificationCount());
        Thread.sleep(3500);
        android.app.Notification shown = statusBar();
        assertNotNull(shown);
        assertEquals("2 notifications", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());

        new NotificationComponent(app, null).initialize();
        assertEquals(0, tray.getNotificationCount());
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
