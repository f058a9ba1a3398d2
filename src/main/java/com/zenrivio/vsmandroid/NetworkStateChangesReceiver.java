/*
 * Reacts to connectivity broadcasts. When the active network is reported available, it does two
 * things. If a config flag records a scheduled update missed while out of range, it restarts the
 * update schedule service, at most once an hour. It then tells the cloud scan manager the network
 * is back. A loss of network is only traced.
 */
package com.zenrivio.vsmandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.debug.Tracer;

public class NetworkStateChangesReceiver extends BroadcastReceiver
{

    /**
     * Time in milliseconds of the last restart of the update schedule, or 0 if there has been
     * none. It is static, so it is shared by every receiver instance in the process.
     */
    private static long lastScheduledUpdateTime = 0;

    private void scheduleMissedUpdateIfDue(Context context) {
        if(context != null &&
                VSMCfgParser.getBoolValue(context,"UPDATE", "ScheduledUpdateMissedInOutofRange", false)) {
            long now = System.currentTimeMillis();

            // necessary, otherwise it will call the schedule update repeatedly
            if(lastScheduledUpdateTime == 0 || now - lastScheduledUpdateTime > 60 * 60 * 1000 ) {
                context.startService(InternalIntent.get(context, UpdateSchedule.class));
                lastScheduledUpdateTime = now;
            } else {
                // Within the hour after a restart, the flag is cleared rather than acted on, so
                // later reconnects do nothing until it is set true again.
                VSMCfgParser.setValue(context, "UPDATE", "ScheduledUpdateMissedInOutofRange", "false");
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;

        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (mgr == null) {
                ret = false;
            } else {
                NetworkInfo info = mgr.getActiveNetworkInfo();
                // A null active network counts as unavailable; otherwise the answer is
                // NetworkInfo.isAvailable.
                ret = info == null ? false : info.isAvailable();
            }
        }
        return ret;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only connectivity-change broadcasts are handled; any other action, or a null intent, is
        // ignored.
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            if (isNetworkAvailable(context)) {
                Tracer.d("NetworkStateChangesReceiver", "Network becomes available");

                scheduleMissedUpdateIfDue(context);
                // The cloud scan manager is told only of the transition to available, after the
                // missed-update check.
                CloudScanMgr.getInstance().onNetworkStateChanged(true);
            } else {
                Tracer.d("NetworkStateChangesReceiver", "Network becomes unavailable");
            }
        }
    }
}
