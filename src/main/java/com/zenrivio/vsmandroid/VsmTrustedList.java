/*
 * Fragment entry for the TrustedPUPManager items; it is hidden while that list is null or empty.
 * While resumed it listens to TrustedPUPManager, and each change posts refreshTask on the
 * BackgroundWorker handler. refreshVisibility acts only when the hidden state disagrees with
 * whether items exist; it then swaps the background of the vsm_update fragment and flips this
 * fragment's visibility.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.fragment.FragmentManagerEx;
import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.resources.R;

/**
 * Entry fragment for the trusted list; hidden while the list is empty.
 *
 */
public class VsmTrustedList extends EntryFragment implements
		TrustedPUPManager.OnChangeListener {
	/**
	 * Change callbacks post here instead of updating visibility in the callback.
	 */
	private final Handler handler = BackgroundWorker.getHandler();
	private final Runnable refreshTask = new TrustedListUiRunnable(this);
	final Runnable statusTask = new TrustedListRefreshRunnable(this);

	/**
	 * Returns early when the fragment is detached, because hasTrustedItems needs the activity.
	 */
	final void refreshVisibility() {
		if (getActivity()==null) {
			return;
		}
		
		boolean hasItems = hasTrustedItems();
		// Equal values mean the state is out of sync: items present while hidden, or none while
		// shown; for example, hasItems true and isHidden true leads to showing the fragment.
		if ( hasItems == this.isHidden() ) {
			
			// Background adjust
			updateBackground(hasItems);
			
			// Visibility change
			this.setHidden(!hasItems);
		}
	}

	/**
	 * When this fragment is shown, the vsm_update entry gets the middle background, and when it is
	 * hidden it gets the last-entry background; a missing manager or fragment means nothing is
	 * changed.
	 */
	private void updateBackground(boolean shown) {
		FragmentManagerEx fmEx = getFragmentManagerEx();
		if (fmEx==null) {
			return;
		}
		
		FragmentHolder fh = fmEx.findFragmentById(R.id.vsm_update);
		if (fh==null) {
			return;
		}
		
		if(shown) {
			((EntryFragment)fh.get()).setBackgroundResource(R.drawable.bg_entry_mid);
		} else {
			((EntryFragment)fh.get()).setBackgroundResource(R.drawable.bg_entry_last);
		}
	}

	/**
	 * A null list counts the same as an empty one.
	 */
	private boolean hasTrustedItems() {
		TrustedPUPManager tpmgr = TrustedPUPManager.getInstance(this
				.getActivity().getApplicationContext());
		return !(tpmgr.getItems() == null || tpmgr.getItems().isEmpty());
	}

	// -----------------------------------------------------
	// android life cycle
	// -----------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only delegates; the layout comes from onInitializeAttributes.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	protected void onInitializeAttributes(Activity ctx) {
		super.onInitializeAttributes(ctx);

		this.mAttrLayout = R.layout.trusted_list_fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on pause means no change callbacks arrive while the fragment is not
		// resumed.
		TrustedPUPManager.getInstance(getActivity().getApplicationContext())
				.unregisterPUPChangeListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// After registering, the visibility is checked once to catch changes made while paused.
		TrustedPUPManager.getInstance(getActivity().getApplicationContext())
				.registerPUPChangeListener(this);
		this.refreshVisibility();
	}

	@Override
	public void onTrustedPUPChange() {
		this.handler.post(this.refreshTask);
	}
}
