/*
 * Options menu entry for buying the app. The item shows only when payment is enabled in config,
 * the user is activated and the subscription type is 1 or 2. Selecting it records an analytics
 * event and then takes one of three paths. It hands off to the ODT payment flow if that is
 * enabled; otherwise it opens the buy page in a browser if configured; otherwise it shows an
 * interim dialog.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.fragment.toolkit.MenuFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.StringUtils;

public class BuyNowMenuFragment extends MenuFragment {

	@Override
	protected Dialog onCreateDialog(int id) {

		Context context = getActivity().getApplicationContext();
		RegPolicyManager mgr = RegPolicyManager.getInstance(context);
		String app_name = mgr.getAppName();
		
		String mesg = getString(R.string.ws_payment_buy_now_interim);
		
		try
		{
			mesg = StringUtils.populateResourceString(mesg,
					new String[] {
					app_name,
					ConfigManager.getInstance(context)
					.getConfig(
							ConfigManager.Configuration.SERVER_LOGIN_URL)
							.getValue() });
		}
		catch (UseConfigSpecificMethod e) {
		}
		
		return new AlertDialog.Builder(getActivity())
		.setTitle(app_name)
		.setMessage(mesg)
		.setPositiveButton(
				getString(R.string.ws_ok),
				1,
				new BuyNowNoOpListener(this)).create();
	}

	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrTitle = activity.getText(R.string.ws_buy_now_menu);
		mAttrIcon = R.drawable.ws_buy_now;
		// Item id and order share one value, 200 above the settings menu integer, so this item
		// sorts after the item ordered at that value.
		mAttrItemId = mAttrOrder = activity.getResources().getInteger(R.integer.menu_settings) + 200;
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem mitem = menu.findItem(mAttrItemId);
		// The item may be missing from the menu, so its visibility is set only when it is found.
		if (mitem != null) {
			ConfigManager config = ConfigManager
					.getInstance(getActivity().getApplicationContext());
			LicenseManager mgr = LicenseManager.getInstance(getActivity());
			int license_type = mgr.getSubscriptionType();

			mitem.setVisible(config
					.getBooleanConfig(ConfigManager.Configuration.PAYMENT_ENABLED)
					&& mgr.isUserActivated()
					&& ((2 == license_type || 1 == license_type)));
		}
	}

	@Override
	protected boolean takeAction() {
		EasyTracker.getTracker().trackEvent(getString(R.string.ga_category_settings), 
				getString(R.string.ws_buy_now_menu), 
				getString(R.string.ws_buy_now_menu), 
				0);
		Context context = getActivity().getApplicationContext();

		if(ODTUtils.isODTEnabled(context)) {
			ODTUtils.checkPaymentMode(getActivity(), null, false);
		} else {
			if(ConfigManager.getInstance(context).getBooleanConfig(ConfigManager.Configuration.SHOW_BUY_NOW_PAGE_IN_BROWSER)) {
				RegCommandWrapper.startBSCommandInBrowser(context, getActivity());
			} else {		
				showDialog(1);
			}
		}

		// Every branch returns true, marking the selection as handled.
		return true;
	}

}
