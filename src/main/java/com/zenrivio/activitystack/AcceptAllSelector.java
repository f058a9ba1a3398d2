package com.zenrivio.activitystack;

import android.app.Activity;

/**
 * Selects any activity passed to it.
 */
final class AcceptAllSelector implements ActivityStack.ActivitySelector {
	
	/**
	 * Stateless, which is why ActivitySelectors.Any can share a single instance.
	 */
	@Override
	public boolean select(Activity activity) {
		return true;
	}
}
