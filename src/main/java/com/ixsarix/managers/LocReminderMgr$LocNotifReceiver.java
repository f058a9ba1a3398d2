package com.ixsarix.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.StringUtils;

/**
 * Handles the reminder alarms and notification taps. The NOTIF_TYPE extra decides what happens.
 */
public class LocReminderMgr$LocNotifReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String AppName = PolicyManager.getInstance(context).getAppName();
        int NOTIF_TYPE_NONE = -1;
        int lNotifType = intent.getIntExtra("NOTIF_TYPE", NOTIF_TYPE_NONE);
        Tracer.d("LocReminderMgr", "onReceive:called lNotifType" + lNotifType);
        int NOTIF_TYPE_FIRST = 1;
        if (NOTIF_TYPE_FIRST == lNotifType)
        {
            Tracer.d("LocReminderMgr", "onReceive:first notification shown");
            // Recorded so that scheduleFirstNotification does not arm it again.
            LocReminderMgr.putPreference(context, "firstNotifShown", "true");
            LocReminderMgr.showNotification(context,
            StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_title), new String[] {AppName}),
            StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_msg), new String[] {AppName}));
        }
        else
        {
            int NOTIF_TYPE_INSTANT = 2;
            // Also covers the regular second notification, which uses the same type value 2.
            if (NOTIF_TYPE_INSTANT == lNotifType)
            {
                Tracer.d("LocReminderMgr", "onReceive:second notification shown");
                // Stored before rescheduling, so lastSectNotifTime is at or past nextSectNotifTime
                // and a new time is drawn.
                LocReminderMgr.putPreference(context, "lastSectNotifTime", String.valueOf(System.currentTimeMillis()));
                LocReminderMgr.showNotification(context,
                StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_title_rec), new String[] {AppName}),
                StringUtils.populateResourceString(context.getString(R.string.ws_loc_notification_msg_rec), new String[] {AppName}));
                LocReminderMgr.scheduleSecNotification(context);
            }
            else
            {
                // may be called because of a notification click, nothing to do
                Tracer.d("LocReminderMgr", "onReceive:may be called because of notification click, don't do anything");
            }
        }
    }
}
