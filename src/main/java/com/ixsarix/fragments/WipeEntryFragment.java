/*
 * Menu entry for the wipe feature that only sets its attributes: its feature key, icons, title and
 * an action string for the base class to launch. Initializing it also clears the wipe-all policy
 * flag that WipeAllEntryFragment.wipeDevice sets.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.os.Handler;

import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;

public class WipeEntryFragment extends FeatureFragment {
    public static Handler msgHandler = new WipeToastHandler(); 
	
    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);

        mAttrFeature = "ws.view.secure";
        mAttrIcon = R.drawable.ws_wipe_now;
        mAttrDisabledIcon = R.drawable.ws_wipe_disabled;
        mAttrTitle = activity.getText(R.string.ws_wipe_fragment_title);
        mAttrAction = "com.ixsarix.Wipepayment";
        // Clearing the flag here marks later wipes as not coming from the wipe-all entry until
        // wipeDevice sets it again.
        PolicyManager.getInstance(activity).setIsWipeAllActivity(false);
    }
}
