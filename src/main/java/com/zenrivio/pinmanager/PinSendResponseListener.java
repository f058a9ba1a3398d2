package com.zenrivio.pinmanager;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.StringUtils;

class PinSendResponseListener implements CommandResponseListener {

    final SendPinRunnable sender;

    PinSendResponseListener(SendPinRunnable sender) {
        this.sender = sender;
    }

    /**
     * On failure neither the temporary PIN nor the stored PIN changes, and the screen says so.
     */
    public void onFailed(Command[] commands, int errorType) {
        sender.activity.runOnUiThread(new PinSentRunnable(sender.activity, false));
    }

    public void onResponded(Command[] commands, String errorResponse) {
        // Only a non-empty reply changes state. A null or empty reply leaves both PINs as they
        // were.
        boolean changed = !StringUtils.isNullOrEmpty(errorResponse);
        if (changed) {
            Tracer.d("ChangePinActivity", "server reply" + errorResponse);

            // The temporary PIN is cleared, then activity.pendingPin, as read at reply time, is
            // stored.
            StateManager.getInstance(commands[0].mContext).clearTempPIN();

			/**
			 * Store the new user PIN locally once the server has replied.
			 */

            StateManager.getInstance(commands[0].mContext).setUserPIN(
                    sender.activity.pendingPin);
        }
        sender.activity.runOnUiThread(new PinSentRunnable(sender.activity, changed));
    }
}
