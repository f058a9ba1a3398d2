package com.zenrivio.notificationtray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.app.InternalIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperServiceTest extends TrayTestBase {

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
