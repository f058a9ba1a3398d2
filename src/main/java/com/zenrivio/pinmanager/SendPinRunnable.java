/*
 * Background job that builds a "UU" command with the PIN in field "p" and sends it through
 * CommandManager; PinSendResponseListener handles the server reply.
 */
package com.zenrivio.pinmanager;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.MMSServerInterface;

class SendPinRunnable implements Runnable {

    final ChangePinActivity activity;
    final String pin;

    SendPinRunnable(ChangePinActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    public void run() {
        new MMSServerInterface(activity, true, activity.cancelObj);
        Command command = CommandManager.getInstance(activity).createCommand("UU");
        command.putField("p", pin);
        // sendCommand does not hand back the outcome; it arrives through the listener, which
        // reaches the activity via this runnable.
        CommandManager.getInstance(activity).sendCommand(command,
                new PinSendResponseListener(this));
    }
}
