/*
 * Routes the main entry fragment's scan workflow by message code, running on the looper it is
 * given. Code 2 is sent by ScanServiceConnection once the service binds. It asks the scan service
 * whether a scan is running, and case 6 handles a reply of that code using arg1. Code 4 waits for
 * the first update to finish, polling every 5 seconds, and then starts the scan service. Code 2001
 * records a received scan result. All codes work on the static VSMMainEntryFragment.scanStatus and
 * on fragment fields, and every message is dropped while the fragment has no activity.
 */
package com.zenrivio.vsm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.utils.VsmInitScan;
import com.zenrivio.vsmandroid.VSMCfgParser;

import java.util.Iterator;

class MainEntryHandler extends Handler {
    final VSMMainEntryFragment fragment;
    public MainEntryHandler(VSMMainEntryFragment fragment, Looper looper) {
        super(looper);

        this.fragment = fragment;
    }

    /**
     * Compares clsName exactly against the class name of each running service; the
     * Integer.MAX_VALUE limit asks for the full list. With no activity it returns true without
     * checking.
     */
    private boolean isServiceRunning(String clsName) {
        boolean ret = false;
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningServiceInfo> iter =
                    am.getRunningServices(Integer.MAX_VALUE).iterator();

            while (iter.hasNext()) {
                if (clsName.equals(iter.next().service.getClassName())) {
                    ret = true;
                    break;
                }
            }
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void handleMessage(Message message) {
        FragmentActivity activity = this.fragment.getActivity();

        if (activity != null) {
            // Codes not listed reach the empty default and are ignored.
            switch (message.what) {
            case 1:
                if (activity != null)
                    this.fragment.startScanService(activity);
                break;
            case 2:
                postCheckRunningTasks();
                break;
            // Once the first update is done, startScanService runs. Otherwise it waits for the update
            // service to stop, resetting the init scan status and retrying every 5 seconds.
            case 4:
                // The flag is kept on the fragment as pendingScan; it reads false until something
                // writes it.
                this.fragment.pendingScan = VSMCfgParser
                        .getBoolValue(activity, "APP", "FirstUpdateComplete", false);

                if (this.fragment.pendingScan) {
                    if (activity != null) {
                        this.fragment.startScanService(activity);
                    }
                } else {
                    if (!isServiceRunning("com.zenrivio.vsmandroid.UpdateSchedule")) {
                        // schedule update is not running, mark the first update as complete.
                        VSMCfgParser.setValue(activity, "APP", "FirstUpdateComplete", "true");
                        Tracer.d("VSMMainEntryFragment",
                                "schedule update is not running. start scan service.");
                        if (activity != null) {
                            this.fragment.startScanService(activity);
                        }
                    } else {

                        // The status is reset only when it is not already 0, so refreshAndPost
                        // runs once on the transition rather than on every 5-second poll.
                        if (VSMMainEntryFragment.scanStatus != 0) {
                            VSMMainEntryFragment.scanStatus = VsmInitScan.getInstance(activity)
                                    .setVsmInitScanStatus(0);
                            this.fragment.refreshAndPost();
                        }

                        // Polling repeats until the update service stops or the flag is set.
                        this.fragment.handler.sendEmptyMessageDelayed(4, 5000);
                    }
                }

                break;
            case 6: // on response of isScanning
                if (message.arg1 != 1) {
                    // it's not scanning.
                    // if it was scanning before, reset the init scan status
                    if (VSMMainEntryFragment.scanStatus == 1) {
                        // Status 1 is set by code 2001, so a finished scan has its status reset
                        // here; the returned value then decides below whether a new scan is
                        // requested.
                        VSMMainEntryFragment.scanStatus = VsmInitScan.getInstance(activity)
                                .resetVsmInitScanStatus();
                    }

                    // otherwise request a scan from the scan service.
                    if (VSMMainEntryFragment.scanStatus == -1
                            || VSMMainEntryFragment.scanStatus == 0) {

                        // applyScanConf fills fragment.scanConf before it is passed with code 2
                        // and the fragment's messenger to the scan service.
                        if (activity != null)
                            this.fragment.applyScanConf(activity);
                        MessengerUtils.sendMessage(
                                this.fragment.serviceMessenger,
                                2,
                                this.fragment.scanConf, 0, 0,
                                this.fragment.messenger);
                    }
                }

                // The view refresh runs whether the service reported scanning or not.
                this.fragment.refreshAndPost();
                break;
            case 2001: // on receive scan result
                VSMMainEntryFragment.scanStatus = VsmInitScan.getInstance(activity)
                        .setVsmInitScanStatus(1);
                this.fragment.refreshAndPost();
                break;
            default:
              }
        }
    }

    private void postCheckRunningTasks() {
        // The message carries no target handler; replyTo points the service's answer at the
        // fragment's messenger.
        Message msg = Message.obtain(null, 6);
        msg.replyTo = fragment.messenger;

        try {
            // This needs serviceMessenger set by onServiceConnected; a RemoteException is only
            // logged and the check is not retried.
            fragment.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            Tracer.d("VSMMainEntryFragment", "failed to send running checking to scan service");
        }
    }
}
