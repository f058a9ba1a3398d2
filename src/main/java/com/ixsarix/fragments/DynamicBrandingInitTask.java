package com.ixsarix.fragments;

/**
 * Runnable that runs dynamic branding setup on the fragment and only then finishes the fragment,
 * so finish always follows a completed initialization call.
 */
class DynamicBrandingInitTask implements Runnable {
    final DynamicBrandingInitializeTaskFragment fragment;
    DynamicBrandingInitTask(DynamicBrandingInitializeTaskFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
            fragment.initializeDynamicBranding();
            fragment.finish();
    }
}
