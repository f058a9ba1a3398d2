/*
 * Once bound to the update service, stores its messenger and sends start request 2 with
 * restoreFlag and this screen's reply messenger. Resetting the flag to -1 makes any later
 * connection ask for a fresh start.
 */
package com.zenrivio.vsmandroid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class UpdateProgressServiceConnection implements ServiceConnection {
  final UpdateProgress  progress;

  UpdateProgressServiceConnection(UpdateProgress progress) {
    this.progress = progress;
  }
  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    progress.serviceMessenger = new Messenger(service);
    MessengerUtils.sendMessage(progress.serviceMessenger, 2, null,
                               0, progress.restoreFlag,
                               progress.clientMessenger);
    progress.restoreFlag = -1;
  }
  @Override
  public void onServiceDisconnected(ComponentName name) {
    // With the messenger null, later sends from this screen have no service to reach.
    progress.serviceMessenger = null;
  }
}
