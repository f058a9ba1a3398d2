package com.ixsarix.fragments;

/**
 * Runnable that starts the legal-check fragment's export compliance check again each time it is
 * run.
 */
class LegalCheckRetryTask implements Runnable {
    final LegalCheckTaskFragment fragment;
    
    LegalCheckRetryTask(LegalCheckTaskFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.checkExportCompliance();
        return; 
    }
}
