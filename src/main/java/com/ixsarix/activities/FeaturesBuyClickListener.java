/*
 * Handles the buy choice on the features list. With ODT enabled, it checks the payment mode and
 * closes the list for some payment methods. Otherwise it may open the buy page in a browser.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.ODTUtils;

class FeaturesBuyClickListener implements DialogInterface.OnClickListener {
	final FeaturesListActivity activity;
	
	FeaturesBuyClickListener(FeaturesListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (ODTUtils.isODTEnabled(activity)){
		    ODTUtils.checkPaymentMode(activity, null, true);
		    int paymentMethod = ConfigManager.getInstance(activity).getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD);
		    // these payment methods continue outside this screen
		    switch (paymentMethod) {
		    // Methods 1, 3 and 5 finish the activity; any other value leaves it open.
		    case 1:
		    case 3:
		    case 5:
		    	activity.finish();
		    	break;
		    }
		} else {
			// When this config is off, the branch does nothing and the activity stays open.
			if (ConfigManager
					.getInstance(activity.getApplicationContext())
					.getBooleanConfig(
							ConfigManager.Configuration.SHOW_BUY_NOW_PAGE_IN_BROWSER)) {
				RegCommandWrapper.startBSCommandInBrowser(
						activity.getApplicationContext(),
						activity);
			}
		}
	}
}
