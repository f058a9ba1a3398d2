/*
 * Adds a subscription-info menu item that opens the payment activity and is shown only to
 * activated users. Its order is the settings item's order plus 100, e.g. 300 becomes 400, and the
 * same value serves as its item id. onPrepareOptionsMenu uses that id to find the item and resets
 * its visibility from LicenseManager each time the menu is prepared.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrivio.fragment.toolkit.MenuFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.ixsarix.utils.QuaveVexIntents;

public class SubscriptionInfoMenuFragment extends MenuFragment {
	
	@Override
	protected void onInitializeAttributes(Activity act) {
		super.onInitializeAttributes(act);
		mAttrTitle = act.getText(R.string.ws_payment_sub_info);
		mAttrIcon = R.drawable.ws_menu_info_details;
		mAttrOrder = act.getResources().getInteger(R.integer.menu_settings) + 100;
		mAttrItemId = mAttrOrder;
		mAttrAction = QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString();
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(mAttrItemId);
		if(item != null) {
			item.setVisible(LicenseManager.getInstance(getActivity()).isUserActivated());
		}
	}
}
