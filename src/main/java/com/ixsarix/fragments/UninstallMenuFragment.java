/*
 * Adds an uninstall menu item ordered 100 after the about item, using the same value as its item
 * id. When it is selected, takeAction opens the uninstall activity with a go-back-on-cancel flag
 * on SDK level 8 or higher when DeviceManager reports the admin enabled. Otherwise it calls the
 * direct uninstall helper. It returns true in both cases.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.zenrivio.fragment.toolkit.MenuFragment;
import com.zenrivio.resources.R;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class UninstallMenuFragment extends MenuFragment {
	
	@Override
	protected void onInitializeAttributes(Activity act) {
		super.onInitializeAttributes(act);
		mAttrTitle = act.getText(R.string.ws_menu_uninstall);
		mAttrIcon = R.drawable.ws_uninstall;
		Resources res = act.getResources();
		mAttrOrder = res.getInteger(R.integer.menu_about) + 100;
		mAttrItemId = mAttrOrder;
	}
	
	@Override
	protected boolean takeAction() {
		Activity act = getActivity();
		Context context = act.getApplicationContext();
		int sdkVersion = CommonPhoneUtils.getSDKVersion(context);
		// Level 8 is where the Android device administration API first appeared, so the admin
		// check only matters from there on.
		if (sdkVersion >= 8
				&& DeviceManager.getInstance(context).isWSAdminEnabled()) {
			Intent intent = QuaveVexIntents.UNINTALL_ACTIVITY
					.getIntentObj(context);
			// Go back to previous screen on cancel
			intent.putExtra(
					"GO_BACK_ON_CANCEL",
					true);
			startActivity(intent);
		} else {
			CommonPhoneUtils.uninstallIxsarix(context);
		}

		return true;
	}
}
