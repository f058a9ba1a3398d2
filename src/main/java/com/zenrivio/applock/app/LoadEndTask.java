/*
 * Runs on the UI thread after loading and calls onLoadEnd unless the fragment is destroyed.
 */
package com.zenrivio.applock.app;

class LoadEndTask implements Runnable {
	final AdapterLoadTask task;
	
	LoadEndTask(AdapterLoadTask task) {		
		this.task = task;
	}
	
	@Override
	public void run() {
		if (!task.fragment.mDestroyed) {
			task.fragment.onLoadEnd();
		}   					
	}
}
