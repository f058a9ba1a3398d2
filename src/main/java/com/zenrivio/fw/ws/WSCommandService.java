/*
 * Command service that passes each command and its response listener to the server interface
 * obtained from the component manager for the application context, always as a non-immediate send.
 */
package com.zenrivio.fw.ws;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.command.CommandService;
import com.zenrivio.mss.MSSComponentManager;

public class WSCommandService implements CommandService {

	private final Context appContext;

	public WSCommandService(final Context context, final AttributeSet attrs) {
		appContext = context.getApplicationContext();
	}

	@Override
	public void sendCommand(Command command, CommandResponseListener listener) {
		final boolean isImmediate = false;
		MSSComponentManager.getServerInterface(appContext).sendCommandToServer(command, isImmediate, listener);
	}

}
