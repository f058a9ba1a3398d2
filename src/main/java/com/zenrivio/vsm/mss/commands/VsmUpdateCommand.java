/*
 * Update command: when created by the factory, execute starts an update task. The reporting
 * constructor instead carries the result code and the time in seconds, plus dv when a new version
 * is given.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

public class VsmUpdateCommand extends VsmBaseCommand {

	public static final String TOKEN = "vupdate";
	public static final CommandCreator CREATOR = new VsmUpdateCommandCreator();
	
	public VsmUpdateCommand(Context ctx) {
		super(ctx, TOKEN);
	}
	
	public VsmUpdateCommand(Context ctx, int resultCode, String newVersion) {
		
		this(ctx);
		
		addField(Keys.rs, resultCode);
		addField(Keys.tm, System.currentTimeMillis() / 1000);		// UNIX time in seconds
	
		// A null version leaves dv out of the command entirely.
		if (newVersion != null) {
			addField(Keys.dv, newVersion);
		}
	}
	
	@Override
	public void execute() {
		
		// Starts the task without reading any field of this command.
		new VsmUpdateTask(getApplicationContext()).execute();
	}
	
	public enum Keys {
		
		ud,
		rs,
		tm,
		dv
	}
}
