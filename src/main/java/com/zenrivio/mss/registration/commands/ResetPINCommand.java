/*
 * Registration command for the reset-password token that only fills and traces four string fields.
 * Its constructor turns off adding it to the command queue. populateKeysWithDefaultValues stores
 * the device locale under lo, internalCommandExecution traces each of the four fields, and
 * removeAllKeys removes them.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;

import java.util.Locale;

public class ResetPINCommand extends RegistrationBaseCommand {
	public static final CommandCreator CREATOR = new ResetPINCommandCreator();
	
	/**
	 * Field keys of the command; their names are used as the field keys.
	 */
	public enum Keys {
		i,
		ae,
		lo,
		ph
		
	};

	public ResetPINCommand(String name, Context context) {
		super(context, name);
		setAddToCommandQueue(false);
	}

	protected String smsCommandAck() {
		return null;
	}

	@Override
	protected void internalCommandExecution() {
		Tracer.d("ResetPINCommand", "Key i = " + getField(Keys.i.toString()));
		Tracer.d("ResetPINCommand", "Key ae = " + getField(Keys.ae.toString()));
		Tracer.d("ResetPINCommand", "Key lo = " + getField(Keys.lo.toString()));
		Tracer.d("ResetPINCommand", "Key ph = " + getField(Keys.ph.toString()));
	}

	@Override
	public void populateKeysWithDefaultValues() {
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		// The tag is the language, plus -country when the locale has one: en_US gives en-US, and a
		// language-only locale such as de gives de.
		String locale = language;

        if (country.length() > 0)
        	locale += "-" + country;
		
        putField(Keys.lo.toString().toLowerCase(), locale);
	}

	@Override
	public void execute() {
	}

	public void removeAllKeys() {
		Keys[] mKeys = {Keys.i, Keys.ae, Keys.lo, Keys.ph};
		
		for (Keys key : mKeys) {
			removeField(key.toString());
		}
	}
}
