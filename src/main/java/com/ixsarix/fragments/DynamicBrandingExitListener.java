package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler that, on click, finishes the Activity it was given at construction,
 * closing the whole screen rather than acting on the dialog or fragment.
 */
class DynamicBrandingExitListener implements DialogInterface.OnClickListener {
	final DynamicBrandingUpgradeTaskFragment fragment;
    final Activity activity;
    
    DynamicBrandingExitListener(DynamicBrandingUpgradeTaskFragment fragment,
    			final Activity activity) {
    	this.fragment = fragment;
    	this.activity =  activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
