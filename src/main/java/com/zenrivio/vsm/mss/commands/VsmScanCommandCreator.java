/*
 * Creates empty scan commands for the factory's "vscan" token.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.command.Command;

final class VsmScanCommandCreator implements CommandCreator {

	@Override
	public Command newInstance(Context ctx) {
		
		return new VsmScanCommand(ctx);
	}
}
