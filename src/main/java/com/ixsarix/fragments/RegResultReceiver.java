package com.ixsarix.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;

/**
 * Broadcast receiver that reacts only to the login-result action: it stops any pending timeout
 * thread on the fragment and switches the fragment to normal registration, and it ignores every
 * other action.
 */
class RegResultReceiver extends BroadcastReceiver {
	final BackgroundRegistrationTaskFragment fragment;
	
	RegResultReceiver(BackgroundRegistrationTaskFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Tracer.d("RegResultReceiver", " action :" + intent.getAction());
        // The constant is on the left of equals, so a null action fails the test instead of
        // throwing.
        if ("com.vodafone.setupwizard.LOGINRESULT".equals(intent.getAction())) {
            Tracer.d("RegResultReceiver", " background reg finish");
            // Cancelling and clearing the timeout thread before starting normal registration
            // leaves the fragment with no live timeout for this attempt.
            if(fragment.timeoutThread != null)
            {
            	fragment.timeoutThread.cancelThread();
            	fragment.timeoutThread = null;
            }
            fragment.startNormalRegistration();
        }
    }           	
}
