/*
 * Device protection entry on the status feature screen, supplying the lock feature key, plain
 * layout, missing-device title, indicator icon and main-screen action.
 */
package com.ixsarix.fragments;

import android.app.Activity;

import com.zenrivio.resources.R;

public class DeviceProtectionFragment extends WSStatusFeatureFragment {
	
	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrFeature = "ws.lock";
		mAttrLayout = R.layout.feature_plain_fragment;
		mAttrTitle = activity.getText(R.string.ws_missing_device_title);
		mAttrIndicator = R.drawable.ic_dp;
		mAttrAction = "com.ixsarix.action.missing.device.main";
	}
}
