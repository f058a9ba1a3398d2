/*
 * Forwards two package-scoped broadcasts to RealtimeScanMgr as messages: a settings change becomes
 * message 3 carrying the intent, and a signature database update becomes message 4 with no
 * payload.
 */
package com.zenrivio.vsmandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;

class RealtimeScanReceiver extends BroadcastReceiver {
    final RealtimeScanMgr scanMgr;

    RealtimeScanReceiver(RealtimeScanMgr mgr) {
        super();
        this.scanMgr = mgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Actions are built per context by VSMGlobal.genBroadcastAction; the update action is
            // matched with endsWith, not equals. A null intent is ignored.
            if (intent.getAction().equals(VSMGlobal.genBroadcastAction(context, "com.zenrivio.settingsChanged"))) {
                Tracer.d("RealtimeScanMgr", "OAS_MSG_SETTINGS_CHANGED");
                this.scanMgr.sendMessage(3, -1, -1, intent);
            } else if (intent.getAction().endsWith(VSMGlobal.genBroadcastAction(context, UpdateTask.ACTIONS_SDB_UPDATED))) {
                this.scanMgr.sendMessage(4, -1, -1, null);
            }
        }
    }
}
