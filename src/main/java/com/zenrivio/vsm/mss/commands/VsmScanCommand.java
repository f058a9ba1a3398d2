/*
 * Scan command in two roles. Built empty by the factory, its execute starts a scan using the
 * incoming sa and sc fields. Built with results, it carries rs, tm, fs and fi fields to report a
 * scan.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

public class VsmScanCommand extends VsmBaseCommand {

	public static final String TOKEN = "vscan";
	public static final CommandCreator CREATOR = new VsmScanCommandCreator();
	
	public VsmScanCommand(Context ctx) {
		super(ctx, TOKEN);
	}
	
	public VsmScanCommand(Context ctx, int resultCode, int fileSource, int fileIndex) {
	
		this(ctx);
		
		addField(Keys.rs, resultCode);
		addField(Keys.tm, System.currentTimeMillis() / 1000);		// UNIX time in seconds
		addField(Keys.fs, fileSource);
		addField(Keys.fi, fileIndex);
	}
	
	@Override
	public void execute() {
			
		// Maps positionally to scanType 2, no filePath, showProgress true, silentFileDelete false
		// and fullScan true. If sa or sc is missing, "0" gives flag 0 and compression false.
		new VsmScanTask(getApplicationContext(), 
						2, 
						null, 
						true, 
						false, 
						true, 
						SettingValues.parseFlag(getField(Keys.sa, "0")),
						SettingValues.parseBool(getField(Keys.sc, "0"))).execute();
	}
	
	public enum Keys {
	
		sa,
		sc,
		rs,
		tm,
		fs,
		fi
	}
}
