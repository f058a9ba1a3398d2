/*
 * Component feature flags, each a bit mask. A component is displayed when all its bits are present
 * in the configured display mask, and it is enabled only when displayed and all its bits are also
 * in the configured enabled mask.
 */
package com.zenrivio.wsstorage;

import android.content.Context;
import android.telephony.TelephonyManager;

public enum MSSComponentConfig implements FeatureConfig{
	EEnabled(0x0L),EWS(0x1L),EVSM(0x1L << 1),ESiteAdvisor(0x1L<<2),ECSF(0x1L<<3),EAppAlert(0x1L<<4);

	private long flags = 0;

	MSSComponentConfig(long flags) {
		this.flags = flags;
	}

	/**
	 * True when every bit of this constant is set in flag. For example, ESiteAdvisor (4) against 5
	 * gives 4 == 4, which is true; EEnabled (0) passes any mask.
	 */
	private boolean hasFlag(long flag) {
		return (flags & flag) == flags;
	}
	public boolean isDisplayed(Context context){
		boolean rv = hasFlag(ConfigManager.getInstance(context).getMSSDisplayEnum());

		if( this.flags == ECSF.flags ){
			// CSF is only shown on devices with telephony.
			TelephonyManager tm= (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			rv =  rv && tm != null && TelephonyManager.PHONE_TYPE_NONE != tm.getPhoneType();
		}
		
		return rv;
		
	}
	
	public boolean isEnabled(Context context){
		if(isDisplayed(context)){
			return hasFlag(ConfigManager.getInstance(context).getMSSEnum());
		}else{
			return false;
		}
	}
};
