package com.ixsarix.fragments;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismiss handler that finishes the given activity whenever the legal-check dialog goes away,
 * whether by a button, by cancel or by code.
 */
class LegalCheckDismissListener implements DialogInterface.OnDismissListener {
	final  LegalCheckTaskFragment fragment;
	final Activity activity;

	LegalCheckDismissListener(LegalCheckTaskFragment fragment, final Activity activity){
		this.fragment = fragment;
		this.activity = activity;
	}
	
    @Override
	public void onDismiss(DialogInterface dialog) {
        activity.finish();
	}
	
}
