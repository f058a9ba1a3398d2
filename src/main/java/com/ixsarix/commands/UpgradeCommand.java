package com.ixsarix.commands;

import android.content.Context;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Handles the upgrade command: it stores the subscription enums sent by the server and, if the
 * flag is set, reports activation once.
 */
public class UpgradeCommand extends WSBaseCommand {

    /**
     * String used to define the vale of UpgradeCommand.Keys.on, when the operator code is
     * invalid
     */
    public static final String NO_SIM = "invalid_operator";
    
    public static final String TAG = "Upgrade";
    public static final CommandCreator CREATOR = new UpgradeCommandCreator();
    /**
     * One-shot flag shared by every instance; it is cleared after activation is reported, so a
     * later upgrade will not report again unless it is set anew.
     */
    public static boolean mActivatePointProduct = false;
    
    protected UpgradeCommand(String commandType, Context context) {
        super(commandType, context);
    }

    @Override
    protected String smsCommandAck() {
        // An Upgrade command will never be ACKed - so this method is never called
        return null;
    }
      

    @Override
    protected void internalCommandExecution(){
    	
    	/*Save the received enums*/
    	
    	ConfigManager cfgManager = ConfigManager.getInstance(mContext);
    	Tracer.d(TAG, "In Upgrade Command ");
    	String mssEnumValue;
    	// ucs is a comma-separated list of four integers in the order free, trial, paid, display,
    	// e.g. "1,2,3,4".
    	mssEnumValue = getValue(UpgradeCommand.Keys.ucs.toString());
    	if(mssEnumValue != null)
    	{    		
    		StringTokenizer tokenizer = new StringTokenizer(mssEnumValue, ",");
    		Tracer.d(TAG,"Updating UCS value on Upgrade command");
    		// Fewer than four tokens, or a token that is not a number, stops at that token. Values
    		// already written stay set, and the subscription update below is skipped.
    		try
    		{
    			cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_FREE_ENUM, Integer.parseInt(tokenizer.nextToken()));
	    		cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_TRIAL_ENUM, Integer.parseInt(tokenizer.nextToken()));
	    		cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_PAID_ENUM, Integer.parseInt(tokenizer.nextToken()));
	    		cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_DISPLAY_ENUM, Integer.parseInt(tokenizer.nextToken()));
	    		// The remaining time is recomputed only after all four enums are saved, so it
	    		// reflects the new values.
	    		long subTimeLeft = mPolicyManager.subscriptionRemainingTime(false);
	    		WSComponentManager.update_SubscriptionChange(mContext, subTimeLeft);
    		}catch(NumberFormatException e){
    			DebugUtils.ErrorLog(TAG, "Error in parsing mss enums", e);
    		}catch(NoSuchElementException e){
    			DebugUtils.ErrorLog(TAG, "Error in parsing mss enums", e);
    		}
    		
    	}
    	
		if(mActivatePointProduct)
		{
			WSComponentManager.userActivated(mContext);
			WSComponentManager.ebizAccountID(mContext);
			mActivatePointProduct = false;
        }	
    	
    }
        
    @Override
    public void populateKeysWithDefaultValues() {
    	String operatorName = PhoneUtils.getOperatorName(mContext);
    	// Operator names of two characters or fewer, including the empty name, are reported as
    	// NO_SIM.
    	if (operatorName.length() > 2)
    	    addKeyValue(UpgradeCommand.Keys.on.toString().toLowerCase(), operatorName);
    	else
    	    addKeyValue(UpgradeCommand.Keys.on.toString().toLowerCase(), NO_SIM);
    	addKeyValue(UpgradeCommand.Keys.ver.toString(), PhoneUtils.getApplicationVersion(mContext));
    	ConfigManager cfgManager = ConfigManager.getInstance(mContext);
    	addKeyValue(UpgradeCommand.Keys.m.toString(), cfgManager.getDeviceTypeID());
    	Tracer.d(TAG,"operatorName " + operatorName);
    }

    /**
     * Each constant's name is used as the field key in the command string.
     */
    public enum Keys {
        on, ucs, m, oldver, ver
    }
}
