package com.zenrivio.notificationtray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.wsstorage.Singletons;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTrayTest {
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
}
