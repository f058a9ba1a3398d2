/*
 * Outgoing detection report that records the time in seconds, file name, malware name, reputation,
 * action type and a success flag.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

public class VsmDetectionCommand extends VsmBaseCommand {

	public static final String TOKEN = "vdetect";
	
	public VsmDetectionCommand(Context ctx, String fileName, String malwareName, int reputation, int actionType, int resultCode) {
		
		super(ctx, TOKEN);
		
		addField(Keys.tm, System.currentTimeMillis() / 1000);		// UNIX time in seconds
		addField(Keys.id, fileName);
		addField(Keys.mw, malwareName);
		addField(Keys.mt, reputation);
		addField(Keys.at, actionType);
		// Inverts the result code into a flag: resultCode 0 sends rs=1, and any other code such as
		// 5 sends rs=0.
		addField(Keys.rs, resultCode == 0 ? 1 : 0);
	}
	
	@Override
	public void execute() {
	
	}
	
	public enum Keys {
		
		tm,
		id,
		mw,
		mt,
		at,
		rs
	}
}
