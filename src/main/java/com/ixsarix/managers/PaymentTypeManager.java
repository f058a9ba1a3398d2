/*
 * Fetches payment type data from the server and reports progress to a StateListener as integer
 * codes 1 to 5. getPaymentType publishes the checking state, sends one GP command, then starts a
 * timeout thread. A server response, a failure or the timeout later sets the final state. At every
 * notification a set CancelObj replaces whatever state was reached with the cancel code.
 */
package com.ixsarix.managers;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.mss.registration.commands.Commands;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.CancelObj;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.core.TimeoutThread.TimeoutThreadCallback;

public class PaymentTypeManager implements CommandResponseListener,
	TimeoutThreadCallback {
	
	public static final int PT_STATE_IDLE = 1;
	public static final int PT_STATE_CHECKING_FOR_UPDATE = 2;
	public static final int PT_STATE_NETWORK_ERROR = 3;
	public static final int PT_STATE_AVAILABLE = 4;
	public static final int PT_STATE_CANCEL = 5;
	
	
	int state = PT_STATE_IDLE;
	StateListener listener;
	CancelObj cancelObj;
	Context context;
	TimeoutThread timeoutThread; 
	ConfigManager config;
	
	public PaymentTypeManager(Context cxt,StateListener listener,CancelObj cancelObj) {
		this.listener = listener;
		this.context = cxt;
		this.cancelObj = cancelObj;
		config = ConfigManager.getInstance(this.context);
	}
	
	/**
	 * Cancellation is checked only when a state is published, so even a successful response is
	 * reported as PT_STATE_CANCEL once the shared CancelObj is cancelled. With no listener,
	 * nothing is published.
	 */
	private void notifyState() {
		if (listener != null) {
			
			if (cancelObj != null && cancelObj.isCancel()) {
				state = PT_STATE_CANCEL;
			}
			listener.newState(state);
		}
	}
	
	/**
	 * gets the payment type information
	 */
	public void getPaymentType(){
		
		state = PT_STATE_CHECKING_FOR_UPDATE;
		notifyState();
		Command command = CommandManager.getInstance(context).createCommand(Commands.GP.toString()); 
		// A fresh MMSServerInterface is built for each call, and this object receives the answer
		// through onResponded or onFailed.
		command.putField("getp", "1");
		
		MMSServerInterface si = new MMSServerInterface(context, false);
		si.addCommand(command);
		si.setServerResponseListener(this);
		si.sendCommandsToServer(false, false, false);
		// The timeout is in milliseconds: a SERVER_TIMEOUT_SECS of 30 gives 30000.
		timeoutThread = 
			new TimeoutThread(config.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS)*1000, 0, this, null);
		timeoutThread.start();
	}
	
	
	@Override
	public void onFailed(Command[] commands, int errorCode) {
		if (timeoutThread != null) {
			timeoutThread.cancelThread();
		}
		state = PT_STATE_NETWORK_ERROR;
		notifyState();
		
	}

	@Override
	public void onResponded(Command[] commands, String data) {
		// Stops the timer so the timeout callback cannot later override the state set here.
		timeoutThread.cancelThread();
		if (commands != null && commands.length > 0 && commands[0] != null)
		{
			// The first returned command is executed to apply the server data before listeners are
			// told it is available.
			commands[0].execute();
			state = PT_STATE_AVAILABLE;
			notifyState();
		}
		else
		{
			state = PT_STATE_NETWORK_ERROR;
			notifyState();
		}
		
	}

	@Override
	public void timeoutThreadExit(int from){
		// The request itself is not cancelled; only the error state is published.
		state = PT_STATE_NETWORK_ERROR;
		notifyState();
	}
}
