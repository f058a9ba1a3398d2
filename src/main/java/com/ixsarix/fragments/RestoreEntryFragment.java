/*
 * Declares the restore feature entry, giving the base FeatureFragment its feature key, enabled and
 * disabled icons, title and the action string it launches.
 */
package com.ixsarix.fragments;

import android.app.Activity;

import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;

public class RestoreEntryFragment extends FeatureFragment {
	@Override
	protected void onInitializeAttributes(Activity act) {
		super.onInitializeAttributes(act);
		mAttrFeature = "ws.view.restore";
		mAttrIcon = R.drawable.ws_restore;
		mAttrDisabledIcon = R.drawable.ws_restore_disabled;
		mAttrTitle = act.getText(R.string.ws_restore_fragment_title);
		mAttrAction = "com.ixsarix.show_restore_menu";
	}
}
