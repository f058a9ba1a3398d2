/*
 * When the scan service binds, wraps its binder in a Messenger, creates a reply Messenger backed
 * by a ScanMessageHandler and sends scan.scanConf to the service along with that reply Messenger,
 * so results come back to the handler.
 */
package com.zenrivio.securityscancontrol;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.utils.MessengerUtils;

class ScanServiceConnection implements ServiceConnection {
    
    final SSControl_Scan scan;

    ScanServiceConnection(SSControl_Scan scan) {
        this.scan = scan;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        scan.serviceMessenger = new Messenger(service);
        scan.replyMessenger = new Messenger(new ScanMessageHandler(scan));
        MessengerUtils.sendMessage(scan.serviceMessenger,2, scan.scanConf, 
                                      3, -1,scan.replyMessenger);
        
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service messenger is cleared; replyMessenger stays set on scan.
        scan.serviceMessenger = null;
    }
}
