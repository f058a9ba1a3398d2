/*
 * Drives a scheduled update from service messages. A start turns on cancelPending and writes a log
 * entry. Each final result finishes the schedule, and only 3007 counts as success.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.utils.MessengerUtils;

class UpdateScheduleHandler extends Handler {
  private final UpdateSchedule  schedule;

  UpdateScheduleHandler(UpdateSchedule schedule) {
    this.schedule = schedule;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 3002: {
        schedule.cancelPending = true;
        LogUtils.write(schedule, R.string.vsm_str_log_record_schedule_update_started);
        // A forbidden app cancels the update immediately through request 4.
        if (VSMGlobal.isAppForbidden(schedule)) {
          MessengerUtils.sendMessage(schedule.serviceMessenger, 4, null, -1,
                                     -1, null);
        }
        break;
      }
      case 3007 : {
        schedule.finishSchedule(true);
        // Completed, cancelled and failed results all record FirstUpdateComplete as true in the
        // app config.
        VSMCfgParser.setValue(schedule, "APP", "FirstUpdateComplete", "true");
        break;
      }
      case 3008 : {
          schedule.finishSchedule(false);
          VSMCfgParser.setValue(schedule, "APP", "FirstUpdateComplete", "true");
          break;
      }
      case 3009: {
          schedule.finishSchedule(false);
          VSMCfgParser.setValue(schedule, "APP", "FirstUpdateComplete", "true");
          break;
      }
      // 3010 means an update is already running elsewhere. It finishes without success and does
      // not set FirstUpdateComplete.
      case 3010: {
        schedule.cancelPending = false;
        schedule.finishSchedule(false);
        break;
      }
      default: {
        super.handleMessage(msg);
        break;
      }
    }
  }
}
