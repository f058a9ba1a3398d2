/*
 * Creates empty settings commands for the factory's "vsettings" token.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.command.Command;

final class VsmSettingsCommandCreator implements CommandCreator {

	@Override
	public Command newInstance(Context ctx) {
		
		return new VsmSettingsCommand(ctx);
	}
}
