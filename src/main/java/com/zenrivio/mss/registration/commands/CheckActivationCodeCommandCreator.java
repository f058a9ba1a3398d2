/*
 * Creator that builds a new CheckActivationCodeCommand from the given context and command token on
 * each newInstance call.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;

final class CheckActivationCodeCommandCreator implements CommandCreator {
	@Override
	public Command newInstance(Context c, String command) {
		return new CheckActivationCodeCommand(c, command);
	}
}
