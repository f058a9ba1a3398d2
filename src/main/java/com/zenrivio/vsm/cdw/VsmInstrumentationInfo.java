/*
 * Base instrumentation record for app-level reports; it tags itself with an app id (defaulting to
 * "MMS") and a user id at construction. Its protected helpers read license data from
 * LicenseManager and the engine version for subclasses, each substituting a placeholder when its
 * source is missing.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;

import com.zenrivio.instrumentation.InstrumentationInfo;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.vsm.engine.EngineWrapper;

public class VsmInstrumentationInfo extends InstrumentationInfo {

	public static final String ATTRIBUTE_FIELD_USERID = "uid";

	public static final String ATTRIBUTE_FIELD_AFFILIATE = "affid";

	public static final String ATTRIBUTE_FIELD_PACKAGEID = "packageid";

	public static final String ATTRIBUTE_FIELD_MMSVERSION = "version";

	public static final String ATTRIBUTE_FIELD_VSMDATVERSION = "content_version";

	public static final String ATTRIBUTE_FIELD_LICENSETYPE = "mobile_subscription_type";

	public static final String ATTRIBUTE_FIELD_APPID = "appid";

	protected Context mContext;

	public VsmInstrumentationInfo(Context context, String appID) {
		this.mContext = context;
		if(appID != null && appID.length() != 0)
			setStringField(ATTRIBUTE_FIELD_APPID, appID);
		else
			setStringField(ATTRIBUTE_FIELD_APPID, "MMS");
		setStringField(ATTRIBUTE_FIELD_USERID, getUserId());
		
	}
	
	/**
	 * Returns "0000" when there is no manager or the affiliate id is null or empty.
	 */
	protected String getAffid() {
        LicenseManager manager = LicenseManager.getInstance(mContext);
        String affid = "0000";
        if(manager != null)
        	affid = manager.getAffiliateId();
        if(affid == null || affid.length() == 0)
        	affid = "0000";
        return affid;
    }
	
    /**
     * Returns the subscription type as a decimal string, or "0" without a manager.
     */
    protected String getLicenseType() {
        LicenseManager manager = LicenseManager.getInstance(mContext);
        int licenseType = 0;
        if(manager != null) {
        	licenseType = manager.getSubscriptionType();
        }
        return licenseType + "";
    }
	
    /**
     * A null or empty SKU id gives "0", not "0000". Otherwise only the first '-' is removed, for
     * example "AB-12-3" becomes "AB12-3".
     */
    protected String getPackageId() {
        LicenseManager manager = LicenseManager.getInstance(mContext);
        String packageid = "0000";
        if(manager != null) {
        	packageid = manager.getSkuId();
        }
        
        if(packageid == null || packageid.length() == 0)
        	return "0";
        // Drop the first '-' from the SKU id
        int index = packageid.indexOf('-');
        // An index of 0 (leading dash) drops that dash through substring(1), as in "-X" becoming
        // "X"; an index of -1 (no dash) gives substring(0) and keeps the whole id.
        if(index > 0) {
        	packageid = packageid.substring(0, index) + packageid.substring(index + 1);
        } else {
        	packageid = packageid.substring(index + 1);
        }
        
        return packageid;
    }
    
    protected String getSDBVersion() {
    	String version = "";
    	
    	try {
			EngineWrapper engine = new EngineWrapper();
			engine.open(mContext, null, 0);
			version = engine.getVersion();
			engine.close();
		} catch (Exception e) {
			
		}
        return version;
    }
    
    /**
     * '~' becomes '-'. Without a manager the result stays "0000", while a manager returning null
     * or empty gives the six-zero "000000".
     */
    protected String getUserId() {
		LicenseManager manager = LicenseManager.getInstance(mContext);
		String userId = "0000";
		if (manager != null) {
			userId = manager.getUserId();
			if(userId != null && userId.length() != 0)
				userId = userId.replace('~', '-');
		}
		if(userId == null || userId.length() == 0)
			userId = "000000";
		return userId;
	}
    
}
