package com.zenrivio.notificationtray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTrayTest extends TrayTestBase {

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
        // the tray icon changes at most every 3 s
        runWorkers(3000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getNotification(4369);
        assertNotNull(shown);
        assertEquals("2 notifications", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());

        new NotificationComponent(app, null).initialize();
        assertEquals(0, tray.getNotificationCount());
    }
}
