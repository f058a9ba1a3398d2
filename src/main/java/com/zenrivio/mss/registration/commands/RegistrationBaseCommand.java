/*
 * Base for registration commands, adding typed field access and a shared count of commands in
 * execution. The constructor sets the context, lets the subclass fill its default fields, then
 * stores the device id under footer key i. executeCommand wraps internalCommandExecution between
 * increaseCmdCounter and decreaseCmdCounter, but leaves the count raised for outgoing server acks.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.PINUtils;
import com.ixsarix.utils.DeviceIdUtils;

import java.util.Map;

/**
 * Base Command to be extended by all commands
 */
public abstract class RegistrationBaseCommand extends Command {
	/**
	 * Shared by all instances and guarded by the class lock rather than the Integer itself,
	 * because ++ and -- replace the boxed object.
	 */
	public static Integer commandCounter = new Integer(0);

	public RegistrationBaseCommand(Context ctxt, String szName) {
		super(szName);
		this.mContext = ctxt;
		// This calls the subclass override before the subclass constructor body runs, so an
		// override can rely only on mContext, which is assigned just above.
		populateKeysWithDefaultValuesBase();

        /*
            put device id in footer key i.
         */
        putField(Command.FooterKeys.i.name(), DeviceIdUtils.getDeviceId(mContext));
	}

	private void populateKeysWithDefaultValuesBase() {
		populateKeysWithDefaultValues();
	}
	public void addAckField(boolean fSuccess) {
		// y holds 1 for success or 0 for failure; z is always 2.
		putField("y", fSuccess ? "1":"0");
		putField("z", "2");		
	}

	public void addField(Object key, int value) {
		putField(key.toString(), String.valueOf(value));
	}

	public void addField(Object key, long value) {
		putField(key.toString(), String.valueOf(value));
	}

	/**
	 * Add field to field values
	 * 
	 * @param key
	 *            - field key
	 * @param val
	 *            - value key to be placed
	 */
	public void addField(Object key, String val) {
		putField(key.toString(), val);
	}

	/**
	 * Decrements the command counter, never below zero.
	 */
	public void decreaseCmdCounter() {
		synchronized (RegistrationBaseCommand.class) {
			RegistrationBaseCommand.commandCounter--;
			Tracer.d("BaseCommand", "Decrease CMD counter, cmd = "
					+ PINUtils.maskInformation(toString()));

			Tracer.d("BaseCommand", "Command counter = "
					+ RegistrationBaseCommand.commandCounter);
			// Clamped so that more decrements than increments leave the count at zero rather than
			// negative.
			if (RegistrationBaseCommand.commandCounter < 0) {
				RegistrationBaseCommand.commandCounter = Integer.valueOf(0);
			}
		}
	}

	public void executeCommand() {
		increaseCmdCounter();
		Tracer.d("BaseCommand", "Cmd = "
				+ PINUtils.maskInformation(toString()));
		internalCommandExecution();
        if ( mDirection != Command.Direction.OUTGOING_SERVER_ACK)
        {
            decreaseCmdCounter();
        }
	}

	/**
	 * Returns application context
	 * 
	 * @return - context for resource access
	 */
	public Context getApplicationContext() {
		return mContext;
	}

	public int getField(Object key, int defValue)
	{
		return getField(key.toString(), defValue);
	}
	
	public int getField(String key, int defValue)
    {
        String value = getField(key);

        // The default applies only when the field is missing; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        return value != null ? Integer.valueOf(value) : defValue;
    }

	public long getField(Object key, long defValue)
	{
		return getField(key.toString(), defValue);
	}
	
	public long getField(String key, long defValue)
    {
        String value = getField(key);

        // Same rule as the int form: a non-numeric value throws NumberFormatException from
        // Long.valueOf.
        return value != null ? Long.valueOf(value) : defValue;
    }

	public String getField(Object key, String defValue)
	{
		String szRetVal = getField(key.toString());
		
		return szRetVal != null ? szRetVal : defValue;
	}

	/**
	 * Increments the command counter.
	 */
	public void increaseCmdCounter() {
		synchronized (RegistrationBaseCommand.class) {
			RegistrationBaseCommand.commandCounter++;
		}
	}

	/**
	 * To be implemented by child class to perform specific executions for
	 * particular commands
	 */
	protected abstract void internalCommandExecution();

	public void populateKeysFromCommand(Command c) {
		// Copies every field of c, overwriting any field here that has the same key.
		for (Map.Entry<String, String> e : c.getAllFields()) {
			this.putField(e.getKey(), e.getValue());
		}

	}

	public abstract void populateKeysWithDefaultValues();

	public void send(final CommandResponseListener compEvtListener) {
		Tracer.d("RegistrationBaseCommand", "send Command via new componet "
				+ compEvtListener);

		// Delivery and the response callback are left to CommandManager.
		CommandManager.getInstance(mContext).sendCommand(this,
				compEvtListener);
	}
}
