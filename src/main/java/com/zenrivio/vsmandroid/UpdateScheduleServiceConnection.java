/*
 * After binding to the update service, keeps its messenger and sends start request 2 with arg1 1
 * and arg2 -1. The service treats arg2 -1 as a new update rather than a restore.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class UpdateScheduleServiceConnection implements ServiceConnection {
  private final UpdateSchedule  schedule; 

  UpdateScheduleServiceConnection(UpdateSchedule schedule) {
    this.schedule = schedule;
  }
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    schedule.serviceMessenger = new Messenger(service);
    MessengerUtils.sendMessage(schedule.serviceMessenger, 2, null,
                               1, -1, schedule.clientMessenger);
  }
  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Cleared when the connection to the service is lost.
    schedule.serviceMessenger = null;
  }
}
