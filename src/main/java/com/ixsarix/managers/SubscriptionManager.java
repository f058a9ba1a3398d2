/*
 * Fetches subscription state from the server and reports progress to a StateListener with codes 10
 * to 13, which do not overlap the payment type codes. getServerSubscriptionInformation publishes
 * the checking state, sends one SQ command with the gs key set to 1, then starts a timeout thread.
 * A response executes the returned StateQueryCommand before the available state is published.
 * Failure or timeout publish the network error code.
 */
package com.ixsarix.managers;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.network.NetworkError;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.commands.StateQueryCommand;
import com.ixsarix.commands.StateQueryCommand.Keys;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.core.TimeoutThread.TimeoutThreadCallback;

public class SubscriptionManager implements CommandResponseListener,
	TimeoutThreadCallback {
	
	public static final int SUB_STATE_IDLE = 10;
	public static final int SUB_STATE_CHECKING_FOR_UPDATE = 11;
	public static final int SUB_STATE_NETWORK_ERROR = 12;
	public static final int SUB_STATE_AVAILABLE = 13; 
	
	
	int state = SUB_STATE_IDLE;
	Context context ;
	StateListener listener;
	TimeoutThread timeoutThread;
	ConfigManager config;
	public SubscriptionManager(Context cxt, StateListener listener) {
		this.context = cxt;
		this.listener = listener;
		config = ConfigManager.getInstance(this.context);
	}
	

	/**
	 * Unlike onResponded, this entry point publishes a network error when the first command is
	 * missing or is not a StateQueryCommand.
	 */
	public void ServerResponded(Command[] commands, String data,
			NetworkError timedOut) {
		
		timeoutThread.cancelThread();
		if (commands != null && commands.length > 0 && commands[0] != null)
		{
			Command cmd = commands[0];
			if (cmd instanceof StateQueryCommand) {
				StateQueryCommand sq = (StateQueryCommand)cmd;
				sq.executeCommand();
				state = SUB_STATE_AVAILABLE;
				informListener();
				return;
			}
		}
		
		state = SUB_STATE_NETWORK_ERROR;
		informListener();
	
	}
	/**
	 * gets the subscription information
	 */
	public void getServerSubscriptionInformation() {
		state = SUB_STATE_CHECKING_FOR_UPDATE;
		informListener();
		// Assumes the command manager builds a StateQueryCommand for SQ; any other type throws
		// ClassCastException here.
		StateQueryCommand cmd = (StateQueryCommand) CommandManager.getInstance(this.context).createCommand(Commands.SQ.toString());
		cmd.addKeyValue(Keys.gs.toString(),"1");
		MMSServerInterface si = new MMSServerInterface(this.context,false);
		si.addCommand(cmd);
		si.setServerResponseListener(this);
		si.sendCommandsToServer(false,false,false);
		// Timeout in milliseconds, SERVER_TIMEOUT_SECS times 1000, started only after the commands
		// are sent.
		timeoutThread = 
			new TimeoutThread(config.getIntegerConfig(Configuration.SERVER_TIMEOUT_SECS)*1000,
					0 ,
					this,null);
		timeoutThread.start();
	}
	
	/**
	 * informs current state of manager to listener
	 */
	public void informListener() {
		if (listener != null) {
			listener.newState(state);
		}
	}


	@Override
	public void onFailed(Command[] commands, int errorCode) {
		// Publishes the error code without stopping the timeout thread.
		state = SUB_STATE_NETWORK_ERROR;
		informListener();
	}

	@Override
	public void onResponded(Command[] commands, String data) {
		timeoutThread.cancelThread();
		// When the first command is missing or of another type, no state is published and the
		// checking state remains.
		if (commands != null && commands.length > 0 && commands[0] != null)
		{
			Command cmd = commands[0];
			if (cmd instanceof StateQueryCommand) {
				StateQueryCommand sq = (StateQueryCommand)cmd;
				sq.executeCommand();
				state = SUB_STATE_AVAILABLE;
				informListener();
			}
		}
		
		
	}


	@Override
	public void timeoutThreadExit(int from){
		// Fired when the timer ends before a response cancels it.
		state = SUB_STATE_NETWORK_ERROR;
		informListener();	
	}
}
