/*
 * Creates empty update commands for the factory's "vupdate" token.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.command.Command;

final class VsmUpdateCommandCreator implements CommandCreator {

	@Override
	public Command newInstance(Context ctx) {
		
		return new VsmUpdateCommand(ctx);
	}
}
