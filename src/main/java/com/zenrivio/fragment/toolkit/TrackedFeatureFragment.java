/*
 * Reports this fragment's start and stop to the analytics tracker.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.util.AttributeSet;

import com.zenrivio.analytics.google.EasyTracker;

public class TrackedFeatureFragment extends FeatureFragment {

	@Override
	protected void onLoadAttributs(Activity activity, AttributeSet attrSet) {
		super.onLoadAttributs(activity, attrSet);
		// The activity becomes the tracker's context whenever attributes are loaded.
		EasyTracker.getTracker().setContext(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The start call passes both the activity and this fragment, while the stop call passes
		// only the activity.
		EasyTracker.getTracker().trackFragmentActivityStart(getActivity(), this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getTracker().trackActivityStop(getActivity());
	}
}
