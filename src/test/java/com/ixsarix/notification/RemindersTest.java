package com.ixsarix.notification;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenrivio.inflater.Inflater;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.commands.CommandTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reminders as framework.xml's component starts them: each shows its tray item while its
 * condition holds and takes it back when the condition goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        PartDSupport.reset();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private boolean shown(int idRes) {
        int id = support.app.getResources().getInteger(idRes);
        for (Notification n : NotificationTray.getInstance(support.app).getNotifications()) {
            if (n.mId == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void autoBackupAndBuddyRemindersFollowTheirSettings() throws Exception {
        Object component = new Inflater(support.app).inflate(R.xml.framework, null, "framework", "component");
        ((com.zenrivio.component.Component) component).initialize();
        PartDSupport.waitFor(() -> shown(R.integer.ws_ntf_backup_id) && shown(R.integer.ws_ntf_buddy_id));

        PreferenceManager.getDefaultSharedPreferences(support.app).edit()
                .putBoolean(support.app.getString(R.string.ws_pref_auto_backup_enabled_key), true).commit();
        PartDSupport.waitFor(() -> !shown(R.integer.ws_ntf_backup_id));
        assertTrue(shown(R.integer.ws_ntf_buddy_id));
    }
}
