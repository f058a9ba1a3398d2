/*
 * Turns incoming command tokens into command objects. A static table maps each token to its
 * creator, and each new command gets the application context.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandFactory;

import java.util.HashMap;
import java.util.Locale;

public class VsmCommandFactory implements CommandFactory {

	private static final HashMap<String, CommandCreator> creators;
	
	static {
		
		// Only the scan, update and settings tokens are registered; any other token produces no
		// command.
		creators = new HashMap<String, CommandCreator>();
		
		creators.put(VsmScanCommand.TOKEN, VsmScanCommand.CREATOR);
		creators.put(VsmUpdateCommand.TOKEN, VsmUpdateCommand.CREATOR);
		creators.put(VsmSettingsCommand.TOKEN, VsmSettingsCommand.CREATOR);
	}
	
	private final Context appContext;
	
	public VsmCommandFactory(Context ctx, AttributeSet attrs) {
		
		appContext = ctx.getApplicationContext();
	}

	@Override
	public Command createCommand(String token) {
		
		// Lowercases with a fixed locale, so "VSCAN" matches "vscan" whatever the device language.
		// An unknown token returns null.
		CommandCreator creator = creators.get(token.toLowerCase(Locale.US));
		
		if (creator != null) {
			return creator.newInstance(appContext);
		}
		
		return null;
	}
}
