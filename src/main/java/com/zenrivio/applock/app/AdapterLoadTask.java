/*
 * Creates the fragment's app adapter and stores it in the fragment, then posts a LoadEndTask to
 * the UI thread if the fragment still has an activity.
 */
package com.zenrivio.applock.app;

import android.app.Activity;

class AdapterLoadTask implements Runnable {
	final ModalAppListFragment fragment;
	
	AdapterLoadTask(ModalAppListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void run() {
		fragment.mAdapter = fragment.createAppAdapter();
		
		// getActivity returns null once the fragment is detached, and the end step is then
		// skipped.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new LoadEndTask(this));
		}
    }
}
