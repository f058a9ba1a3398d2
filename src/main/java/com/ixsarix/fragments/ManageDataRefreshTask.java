package com.ixsarix.fragments;

/**
 * Runnable wrapper that has the manage-data fragment refresh its backup status each time it runs.
 */
class ManageDataRefreshTask implements Runnable {
    final ManageDataMainEntryFragment fragment;
    ManageDataRefreshTask(ManageDataMainEntryFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.updateBackupStatus();
    }
}
