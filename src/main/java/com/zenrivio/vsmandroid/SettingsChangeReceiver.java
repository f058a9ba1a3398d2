/*
 * Restarts a schedule when a settings-changed broadcast names an item that affects it. Scan items
 * reset the scan schedule time and restart the scheduled scan; update items do the same for
 * updates. Other items and other actions are ignored.
 */
package com.zenrivio.vsmandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsChangeReceiver extends BroadcastReceiver {
    final ScheduleTaskMgr mgr;

    SettingsChangeReceiver(ScheduleTaskMgr mgr) {
        super();
        this.mgr = mgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a NullPointerException from a null action, is swallowed, so a bad
        // broadcast does nothing.
        try {
            if (intent.getAction().equals(VSMGlobal.genBroadcastAction(context, "com.zenrivio.settingsChanged"))) {
                // Yields -1 when the extra is missing, which matches neither group.
                int item = intent.getIntExtra("settingsItem", -1);
                // Items 301, 309, 310 and the switch 312 affect the scan schedule. Items 401 to 403
                // and the switch 404 affect the update schedule.
                if (item == 301 || item == 309 || item == 310 || item == 312) {
                    ScheduleTaskMgr.resetScheduleScanTime(context);
                    this.mgr.restartScheduleScan();
                } else if (item == 401 || item == 402 || item == 403 || item == 404) {
                    ScheduleTaskMgr.resetScheduleUpdateTime(context);
                    this.mgr.restartScheduleUpdate();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
