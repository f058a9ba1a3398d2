/*
 * Gates the status entry's action on activation. Activated users get the base takeAction, others
 * are sent to the phone-activation activity, and the result of whichever call ran is returned.
 */
package com.ixsarix.fragments;

import com.zenrivio.fragment.toolkit.StatusFeatureFragment;
import com.zenrivio.license.LicenseManager;
import com.ixsarix.utils.QuaveVexIntents;

public class WSStatusFeatureFragment extends StatusFeatureFragment{
	@Override
	protected boolean takeAction() {
    	boolean proceed = false;
    	if (LicenseManager.getInstance(this.getActivity()).isUserActivated()) {
    		proceed = super.takeAction();
    	} else {
    		proceed = startActivity(
    				QuaveVexIntents.ACTIVATE_PHONE.toString());
    	}
    	return proceed;
	}
}
