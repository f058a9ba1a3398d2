/*
 * Runnable that ends background registration: it dismisses the fragment's progress dialog if one
 * exists, clears the field, then finishes the fragment.
 */
package com.ixsarix.fragments;

class BackgroundRegistrationFinisher implements Runnable {
	final BackgroundRegistrationTaskFragment fragment;
	BackgroundRegistrationFinisher(BackgroundRegistrationTaskFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            // With the field cleared, a second run skips the dismiss and only calls finish.
            fragment.progressDialog = null;
        }
        
        fragment.finish();
	}
			
}
