/*
 * Builds a ResetPINCommand, passing the token first and the context second to match that
 * constructor's parameter order.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;

final class ResetPINCommandCreator implements CommandCreator {
	@Override
	public Command newInstance(Context c, String command) {
		return new ResetPINCommand(command, c);
	}
}
