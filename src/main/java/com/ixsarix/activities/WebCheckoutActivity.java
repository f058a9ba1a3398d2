package com.ixsarix.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

public class WebCheckoutActivity extends PluginActivity implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion {
	
	private static String tag = "WebCheckoutActivity";

	boolean destroyed = false;
	
	/**
	 * One static key listener instance is shared by every dialog this class creates.
	 */
	private static final DialogInterface.OnKeyListener keyListener = new SearchKeyFilter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only on a fresh start; after recreation the framework restores the managed dialog
		// itself, so requesting it again would be redundant.
		if (savedInstanceState == null) {
			showDialog(1);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id argument is not checked, so every id builds this same payment dialog.
		ConfigManager configManager = ConfigManager.getInstance(this);
		String oDTURL = configManager.getStringConfig(ConfigManager.Configuration.ODT_PAYMENT_URL);

		if (!TextUtils.isEmpty(oDTURL))
		{
			if (!oDTURL.startsWith("http://") &&
			    !oDTURL.startsWith("https://") && 
			    !oDTURL.startsWith("about:"))
			{
				oDTURL = "https://" + oDTURL;
			}

			DebugUtils.DebugLog(tag, "ODT_PAYMENT_URL = '" + oDTURL + "'");
		}
		else
		{
			// A null or empty setting is normalized to the empty string, so the message is still
			// filled in, with a blank URL.
			oDTURL = "";
			DebugUtils.DebugLog(tag, "ODT_PAYMENT_URL = null");
		}

		String title = PolicyManager.getInstance(this).getAppName();
		
		// Fills the resource template with the app name first and the URL second.
		String message = StringUtils.populateResourceString(getString(R.string.ws_payment_buy_now_interim), 
				new String[] { title, oDTURL} );
		
		AlertDialog.Builder bldr = new AlertDialog.Builder(this);
		bldr.setTitle(PolicyManager.getInstance(this).getAppName());
		bldr.setMessage(message);
		bldr.setPositiveButton(R.string.ws_ok, 1, new WebCheckoutFinishListener(this));
		Dialog dlg = bldr.create();
		// Because the dialog is cancelable, Back closes it as well; cancelling also dismisses it,
		// so the dismiss listener below runs after both OK and Back.
		dlg.setCancelable(true);
		dlg.setOnKeyListener(keyListener);
		dlg.setOnDismissListener(new WebCheckoutDismissListener(this));			
		
		return dlg;
	}
	
	@Override
	protected void onDestroy() {
		// Set before the superclass call, so the flag already reads true while the rest of
		// destruction runs.
		destroyed = true;
		super.onDestroy();
	}	
}
