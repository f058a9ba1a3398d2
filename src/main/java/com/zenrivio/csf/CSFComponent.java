/*
 * Opens the firewall frame on devices that have a phone radio, and empties its lists when user
 * data is cleared. initialize takes a FirewallFrame reference only when the phone type is not
 * none. clearUserData then clears the black list, white list, keyword list and call log through
 * that reference, and finalize releases it. Before initialize, or on a device with no phone radio,
 * firewall stays null, so both other methods do nothing.
 */
package com.zenrivio.csf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;

import com.zenrivio.component.Component;
import com.zenrivio.csf.frame.AbsFirewallKeywordList;
import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallFrame.Service;
import com.zenrivio.csf.frame.FirewallLog;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.ref.Reference;

public class CSFComponent implements Component {

	private final Context appContext;
	private Reference<FirewallFrame> firewall = null;
	
	public CSFComponent(Context ctx, AttributeSet attrs) {
		appContext = ctx.getApplicationContext();
	}
	
	@Override
	public void finalize() throws Throwable {
		if (null != firewall) {
			firewall.release();
		}
		
		super.finalize();
	}
	
	@Override
    public void clearUserData() { 
		// Each list is cleared in its own try, so a missing service, a wrong service type or a
		// failed clear is only logged, and the next list is still cleared.
		if (null != firewall) {
	        // Clear black list
			try {
				((FirewallBWList)firewall.get().getService(Service.BlackList)).clear();
			} catch(Exception e) {
				Tracer.d("CSFComponent", "Clear BlackList", e);
			}
			
			try {
				((FirewallBWList)firewall.get().getService(Service.WhiteList)).clear();
			} catch(Exception e) {
				Tracer.d("CSFComponent", "Clear WhiteList", e);
			}
			
			try {
				((AbsFirewallKeywordList)firewall.get().getService(Service.KeywordList)).clear();
			} catch(Exception e) {
				Tracer.d("CSFComponent", "Clear KeywordList", e);
			}
			
			try {
				((FirewallLog)firewall.get().getService(Service.CallLog)).clear();
			} catch(Exception e) {
				Tracer.d("CSFComponent", "Clear CallLog", e);
			}
		}
    }
    
    @Override
    public void initialize() {
    	TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	// A device with phone type none never opens the frame.
    	if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
    		firewall = FirewallFrame.getInstance(appContext);
    	}
    }
}
