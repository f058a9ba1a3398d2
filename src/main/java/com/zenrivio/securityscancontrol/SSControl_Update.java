/*
 * Runs a signature update through UpdateService. runUpdate registers an app-close receiver, then
 * starts and binds the service. Completion, stopUpdate or an app-close broadcast lead to
 * disconnectService, which sends message 1 with replyMessenger, unregisters the receiver and
 * unbinds. The class also reads the last update time from the UPDATE config section and the
 * signature version from a newly opened engine.
 */
package com.zenrivio.securityscancontrol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Messenger;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsmandroid.UpdateService;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VSMGlobal;
import com.zenrivio.vsmandroid.sysbase.AppCloseReceiver;

/**
 * Provide the API of update control.
 */
public class SSControl_Update implements AppCloseReceiver.OnAppWillClose {

    Context context = null;
    Messenger serviceMessenger = null;
    Messenger replyMessenger = null;
    private AppCloseReceiver closeReceiver = null;
    private final ServiceConnection svcConnection =
    		new UpdateServiceConnection(this);

    /**
     * Class initialization. 
     * 
     * @param c  A valid Android application context
     */
    public SSControl_Update(Context c) {
        context = c;
    }

    private void connectService() {
        IntentFilter f = new IntentFilter();
        f.addAction(VSMGlobal.genBroadcastAction(
                context, "com.mcafe.vsmandroid.app_will_close"));
		this.closeReceiver = new AppCloseReceiver(this);
		context.registerReceiver(this.closeReceiver, f);

        Intent serviceIntent = 
            InternalIntent.get(context, UpdateService.class);
        context.startService(serviceIntent);
        // Starting before binding keeps the service started after the later unbind. svcConnection
        // is the same object passed to unbindService.
        context.bindService(serviceIntent, svcConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Update complete callback. 
     * 
     * @param success  success indicator
     */
    final void onUpdateComplete(boolean success) {
        disconnectService();
    }

    private void disconnectService() {
        MessengerUtils.sendMessage(serviceMessenger, 1, null,
                -1, -1, replyMessenger);
        // Failures to unregister or unbind, for example when already disconnected, are swallowed
        // so a repeated disconnect does not throw.
        try {
			if (null != this.closeReceiver) {
				context.unregisterReceiver(this.closeReceiver);
			}
            context.unbindService(svcConnection);
            serviceMessenger = null;
        } catch (Exception e) {
            
        }
    }
    
    /**
     * Get last update time. 
     * 
     * @return long  latest update time
     */
    public long getLastUpdateTime() {
    	// Returns 0 when no LastUpdateDate is stored.
    	return VSMCfgParser.getLongValue(context,
    			"UPDATE", "LastUpdateDate", 0L);
    }

    /**
     * Get signature version. 
     * 
     * @return String  signature version string
     */
    public String getSignatureVersion() {
    	String version = "";
    	// Any exception while opening or querying the engine makes the method return the empty
    	// string.
    	try {
			EngineWrapper engine = new EngineWrapper();
			engine.open(context, null, 0);
			version = engine.getVersion();
			engine.close();
    	} catch (Exception e) {
    	}
    	return version;
    }

    @Override
	public void onAppWillClose() {
		stopUpdate();
	}

    /**
     * Run update operation by starting the update service. 
     * 
     */
    public void runUpdate() {
        connectService();
    }

    /**
     * Stop update operation. 
     * 
     */
    public void stopUpdate() {
        // Message 3 is sent before disconnectService sends message 1, so the service receives them
        // in that order.
        MessengerUtils.sendMessage(serviceMessenger, 3, null,
                -1, -1, replyMessenger);
        disconnectService();
    }
}
