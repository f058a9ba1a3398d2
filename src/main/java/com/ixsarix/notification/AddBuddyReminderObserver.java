/*
 * Forwards each content change delivered on the given Handler to its AddBuddyReminder by calling
 * onChanged(false, false), ignoring the selfChange flag.
 */
package com.ixsarix.notification;

import android.database.ContentObserver;
import android.os.Handler;

class AddBuddyReminderObserver extends ContentObserver {
    final AddBuddyReminder reminder;

    AddBuddyReminderObserver(AddBuddyReminder r, Handler handler) {
        super(handler);
        reminder = r;
    }

    @Override
    public void onChange(boolean selfChange) {
        reminder.onChanged(false, false);
    }
}
