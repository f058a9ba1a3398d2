/*
 * Runnable wrapper that has the backup main fragment update its title and summary each time it
 * runs.
 */
package com.ixsarix.fragments;

class BackupMainRefreshTask implements Runnable {
    final BackupMainEntryFragment fragment;
    BackupMainRefreshTask(BackupMainEntryFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.updateTitleAndSummary();
    }
}
