/*
 * Turns command tokens into registration Command objects. A static table is filled once when the
 * class loads, with each creator keyed by its Commands value lower-cased with Locale.US.
 * createCommand lower-cases the requested token the same way, looks it up, and hands the creator
 * the application context and the lower-cased token.
 */
package com.zenrivio.mss.registration.commands;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.command.CommandFactory;
import com.zenrivio.debug.Tracer;

import java.util.HashMap;
import java.util.Locale;

public class RegistrationCommandFactory implements CommandFactory {
	Context mContext = null;
	private final static HashMap<String, CommandCreator> mCreatorTable = 
		new HashMap<String, CommandCreator>();
	
	// Creators keyed by the lower-case command token
	static {
		mCreatorTable.put(Commands.CHECKACCOUNT.toString().toLowerCase(Locale.US), 
						CheckAccountCommand.CREATOR);
		mCreatorTable.put(Commands.CHECKCODE.toString().toLowerCase(Locale.US), 
						CheckActivationCodeCommand.CREATOR);
		mCreatorTable.put(Commands.GETLICENSES.toString().toLowerCase(Locale.US), 
						GetLicensesCommand.CREATOR);
		mCreatorTable.put(Commands.MACTIVATE.toString().toLowerCase(Locale.US), 
						MActivateCommand.CREATOR);
		// MTACTIVATE and TACTIVATE reuse MActivateCommand.CREATOR, so all three activation tokens
		// build the same command type and differ only in the name passed in.
		mCreatorTable.put(Commands.MTACTIVATE.toString().toLowerCase(Locale.US), 
						MActivateCommand.CREATOR);
		mCreatorTable.put(Commands.TACTIVATE.toString().toLowerCase(Locale.US), 
				MActivateCommand.CREATOR);
		mCreatorTable.put(Commands.RESETPASSWORD.toString().toLowerCase(Locale.US), 
				ResetPINCommand.CREATOR);
		
	}
	

	public RegistrationCommandFactory(Context context, AttributeSet attrs){
		mContext = context.getApplicationContext();
	}
	
	@Override
	public Command createCommand(String name) {
		Tracer.d("RegistrationCommand", "Token "+name);
		Command command = null;
		// Lookup ignores case: a token that differs from a key only in letter case finds the same
		// entry. An unknown token returns null, and a null name throws.
		CommandCreator creator = mCreatorTable.get(name.toLowerCase(Locale.US));
		if (creator != null) {
			Tracer.d("RegistrationCommand", "creator !null ");
			command = creator.newInstance(mContext, name.toLowerCase(Locale.US));
		}
			
		return command;
	}
}
