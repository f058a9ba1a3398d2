/*
 * Blocks the running thread until ComponentManager reports initialization done, then calls finish
 * on the fragment it was given.
 */
package com.zenrivio.component;

class WaitInitTask implements Runnable {

    final SynchronizationTaskFragment fragment;
    
    WaitInitTask(SynchronizationTaskFragment fragment) {
        this.fragment = fragment;
        
    }
    
	@Override
	public void run() {
        ComponentManager.getInstance(fragment.getActivity()).waitInitialization();
        fragment.finish();
	}
}
