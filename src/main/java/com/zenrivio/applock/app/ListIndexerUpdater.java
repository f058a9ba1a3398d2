/*
 * Shows the fragment's alphabet index scroll bar only while its adapter has items.
 */
package com.zenrivio.applock.app;

import android.view.View;

import com.zenrivio.resources.R;

class ListIndexerUpdater implements Runnable {
	final AppLockBaseListFragment listFragment;
	
	ListIndexerUpdater(AppLockBaseListFragment fragment) {
		listFragment = fragment;
	}
	
	@Override
    public void run() {
		// mRoot and mAdapter must both be set before this runs.
		AlphaIndexerScrollBar indexer = (AlphaIndexerScrollBar) listFragment.mRoot.findViewById(R.id.indexerScrollBar);
   		if (listFragment.mAdapter.getCount() == 0) {
   			// GONE also frees the bar's space in the layout, which INVISIBLE would not.
   			indexer.setVisibility(View.GONE);
   		}
   		else {
   			indexer.setVisibility(View.VISIBLE);
   		}   					
    }
}
