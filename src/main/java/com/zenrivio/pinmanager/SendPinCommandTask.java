/*
 * Runnable that builds a "UU" command carrying the activity's pin in field "p" and sends it
 * through CommandManager, with a PinCommandResponseListener storing the PIN once a non-empty reply
 * arrives.
 */
package com.zenrivio.pinmanager;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.MMSServerInterface;

/**
* Prepares the PIN update command and sends it to the server.
*/
class SendPinCommandTask implements Runnable
{
    final CreatePinActivity activity;
    
    SendPinCommandTask(CreatePinActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void run()
	{
	    new MMSServerInterface(activity, true, activity.cancelObj);
	    
	    
	    Command command = CommandManager.getInstance(activity).createCommand("UU");	        
        // The pin is read from the activity when run executes, so it must be set before the task
        // runs.
        command.putField("p", activity.pin);	        
        CommandManager.getInstance(activity).sendCommand(
                command, new PinCommandResponseListener(this));
	}    
   
}
