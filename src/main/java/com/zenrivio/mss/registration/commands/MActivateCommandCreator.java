/*
 * Creator that writes a debug trace and then builds a new MActivateCommand from the given context
 * and command token on each call.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;

final class MActivateCommandCreator implements CommandCreator {
	@Override
	public Command newInstance(Context c, String command) {
        Tracer.d("MActivateCommand", "create instance");
		return new MActivateCommand(c, command);
	}
}
