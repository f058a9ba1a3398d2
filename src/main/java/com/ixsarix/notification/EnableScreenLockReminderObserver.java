/*
 * Turns every content change delivered on the given Handler into an onChanged(false, false) call
 * on its EnableScreenLockReminder, whether or not the change was self-made.
 */
package com.ixsarix.notification;

import android.database.ContentObserver;
import android.os.Handler;

class EnableScreenLockReminderObserver extends ContentObserver {
    final EnableScreenLockReminder reminder;

    EnableScreenLockReminderObserver(EnableScreenLockReminder reminder, Handler handler) {
        super(handler);
        this.reminder = reminder;
    }

    @Override
    public void onChange(boolean selfChange) {

        reminder.onChanged(false, false);
    }
}
