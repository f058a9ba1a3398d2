/*
 * Updates the manual update screen from messages sent by the update service. Stage messages show a
 * status string. Completion codes show a final result and end the update. Start, join and
 * sdb-version messages set the screen's state, ownership and version. setUpdateState(3) follows a
 * start, 4 follows a cancel, and 5 follows a finished restore.
 */
package com.zenrivio.vsmandroid;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.utils.MessengerUtils;

class UpdateProgressHandler extends Handler {
  final UpdateProgress  progress;

  UpdateProgressHandler(UpdateProgress progress) {
    this.progress = progress;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // For stage messages, msg.obj carries the stage's progress value through to showResult.
      case 3003: {
        progress.showResult(R.string.vsm_str_update_status_connecting, msg.obj);
        break;
      }
      case 3004: {
        progress.showResult(R.string.vsm_str_update_status_downloading, msg.obj);
        break;
      }
      case 3005: {
        progress.showResult(R.string.vsm_str_update_status_installing, msg.obj);
        break;
      }
      case 3006: {
        progress.setUpdateState(4);
        progress.showResult(R.string.vsm_str_update_status_canceling, msg.obj);
        break;
      }
      // A non-null msg.obj is the new sdb version string, while null means no newer package was
      // found. Both cases count as success.
      case 3007: {
        progress.updateState = 5;
        if (null != msg.obj) {
          String  sdbVersion  = (String)msg.obj;
          progress.setSdbVersion(sdbVersion);
          progress.showResult(R.string.vsm_str_update_result_new_package,
                              100);
          progress.onUpdateFinished(true);
        }
        else {
          progress.showResult(R.string.vsm_str_update_result_no_new_package,
                              100);
          progress.onUpdateFinished(true);
        }
        break;
      }
      case 3008: {
        progress.showResult(R.string.vsm_str_update_result_canceled,
                            100);
        progress.onUpdateFinished(false);
        if (null != progress.statusView)
          progress.statusView.setTextColor(Color.rgb(255, 126, 0));
        break;
      }
      case 3009: {
        // If a cancel was underway (state 4), the failure is shown as a cancelled manual update
        // instead.
        if (progress.updateState == 4) {
          progress.showResult(R.string.vsm_str_log_record_manual_update_canceled,
                              100);
        }
        else {
          progress.showResult(R.string.vsm_str_update_result_failed,
                              100);
        }

        if (null != progress.statusView)
          progress.statusView.setTextColor(Color.rgb(255, 126, 0));
        progress.onUpdateFinished(false);
        break;
      }
      // The service sends 3010 when an update is already running, so this screen follows that
      // update without owning it.
      case 3010: {
        progress.setUpdateState(3);
        progress.updateOwner = false;
        break;
      }
      case 3002: {
        progress.setUpdateState(3);
        progress.updateOwner = true;
        LogUtils.write(progress, R.string.vsm_str_log_record_manual_update_started);
        // A forbidden app cancels the update at once by sending request 4 to the service.
        if (VSMGlobal.isAppForbidden(progress)) {
          progress.setUpdateState(4);
          MessengerUtils.sendMessage(progress.serviceMessenger, 4, null, -1,
                                     -1, null);
        }
        break;
      }
      case 3011: {
        String  sdbVersion  = (String)msg.obj;
        progress.setSdbVersion(sdbVersion);
        break;
      }
      // The service sends 3012 to close a restored session after it has replayed its stored
      // events.
      case 3012: {
        progress.setProgressPercent(100);
        progress.setUpdateState(5);
        progress.stopUpdateService();
        break;
      }
      default: {
        super.handleMessage(msg);
        break;
      }
    }
  }
}
