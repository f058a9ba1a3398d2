/*
 * Receives the server's reply to the PIN update command sent by SendPinCommandTask and, on a
 * non-empty reply, saves the task activity's pin as the user PIN through StateManager.
 */
package com.zenrivio.pinmanager;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.StringUtils;

class PinCommandResponseListener implements CommandResponseListener
{
	final SendPinCommandTask task;
	
	PinCommandResponseListener(SendPinCommandTask task) {
		this.task = task;
	}
	
    @Override
    public void onResponded(Command[] cmds, String response){
        Command cmd = null;

        // A null or empty reply, or a call to onFailed, leaves the stored PIN unchanged.
        if (!StringUtils.isNullOrEmpty(response)) {
            Tracer.d("CreatePinActivity", "server reply" + response);
            cmd = cmds[0];            
            StateManager.getInstance(
                    cmd.mContext).setUserPIN(task.activity.pin);
        }

    }
    @Override
    public void onFailed(Command[] c, int errorCode){
    }

}
