/*
 * Runs a dynamic branding request. execute reads the branding URL from ConfigManager and starts a
 * DynamicBrandingRequestThread that holds this manager. parseServerReply parses the ICBS response,
 * saves the brand image, and records in RegPolicyManager that dynamic branding is done.
 */
package com.ixsarix.managers;

import android.content.Context;

import com.zenrivio.activation.ActivationManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dynamicBranding.DynamicBrandClientInfo;
import com.ixsarix.dynamicBranding.DynamicBrandConstants;

public class DynamicBrandingManager {

    /**
     * Starts as ERROR_NONE and is package-visible, so classes in this package can set it;
     * getErrorCode reports whatever it currently holds.
     */
    DynamicBrandConstants.ICBS_ERROR	errorCode			= DynamicBrandConstants.ICBS_ERROR.ERROR_NONE;
    ActivationManager activationManager = null;
    private String userCodeIdentity;
    private RegPolicyManager regPolicyManager;
    private Context context;
    
    public DynamicBrandingManager(ActivationManager ucm, Context context) {
        activationManager = ucm;
        this.context = context;
        regPolicyManager = RegPolicyManager.getInstance(this.context);
    }

    /**
     * Starts the branding request thread for the configured branding URL.
     */
    public void execute() {
        ConfigManager cm = ConfigManager.getInstance(context);
        String mainUrl = cm.getBrandingURL();
        Tracer.d("DynamicBrandingManager", "Full URL = " + mainUrl);
        // The request runs on its own thread, so execute returns at once without waiting for any
        // reply.
        DynamicBrandingRequestThread dreq = new DynamicBrandingRequestThread(this, context, mainUrl);
        dreq.start();
    }
    
    public DynamicBrandConstants.ICBS_ERROR getErrorCode() {
        return errorCode;
    }
    
    /**
     * this method contains code to parse ICBS response.
     * @return always true
     */
    public boolean parseServerReply() {
        DynamicBrandClientInfo.ParseICBSResponse(context, false);
        DynamicBrandClientInfo.SaveBrandImage(context);
        // mark branding done
        RegPolicyManager.getInstance(context).setDynamicBrandingDone(true);
        return true;
    }
    
    public void setUserCodeIdentity(String uci) {
        this.userCodeIdentity = uci;
    }
}
