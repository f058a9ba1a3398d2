/*
 * Base class for the VSM commands, adding typed field helpers and sending on top of Command. Keys
 * may be any object and are stored by toString(), so enum constants become field names such as
 * "rs". Numbers are stored as decimal strings. The typed getters parse them back and return the
 * default when a field is absent. send hands the command to the CommandManager for the stored
 * context.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;

public abstract class VsmBaseCommand extends Command {

	private final Context appContext;

	public VsmBaseCommand(Context ctx, String name) {
		super(name);
		// Stores the context exactly as passed; the creators pass the factory's application
		// context.
		appContext = ctx;
	}
	
	/**
	 * Sets "y" to "1" or "0" from the flag and always sets "z" to "2". VsmSettingsCommand.execute
	 * checks "y" to decide whether to act.
	 */
	public void addAckField(boolean requested) {
		
		putField("y", requested ? "1" : "0");
		putField("z", "2");
	}
	
	public void addField(Object key, int value) {
		
		putField(key.toString(), String.valueOf(value));
	}
	
	public void addField(Object key, long value) {
		
		putField(key.toString(), String.valueOf(value));
	}
	
	public void addField(Object key, String value) {
		
		putField(key.toString(), value);
	}
	
	public Context getApplicationContext() {
		
		return appContext;
	}

	public int getField(Object key, int defVal) {
		
		return getField(key.toString(), defVal);
	}
	
	public int getField(String key, int defVal) {
		
		String value = getField(key);
		
		if (value == null) {
			return defVal;
		}
		
		// A present but non-numeric value throws NumberFormatException instead of returning
		// defVal.
		return Integer.valueOf(value);
	}
	
	public long getField(Object key, long defVal) {
		
		return getField(key.toString(), defVal);
	}
	
	public long getField(String key, long defVal) {
		
		String value = getField(key);
		
		if (value == null) {
			return defVal;
		}
		
		// As with the int version, a present but non-numeric value throws instead of falling back
		// to defVal.
		return Long.valueOf(value);
	}
	
	public String getField(Object key, String defVal) {
		
		String value = getField(key.toString());
		
		if (value == null) {
			return defVal;
		}
		
		return value;
	}
	
	public void send(CommandResponseListener lsnr) {
		
		CommandManager.getInstance(appContext).sendCommand(this, lsnr);
	}
}
