package com.ixsarix.fragments;

/**
 * Runnable that asks the legal-check fragment to show its dialog with id 1.
 */
class LegalCheckDialogTask implements Runnable {
	final LegalCheckTaskFragment fragment;
    LegalCheckDialogTask(LegalCheckTaskFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.showDialog(1);
    }
}
