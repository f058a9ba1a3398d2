/*
 * Shows a spinner while a browser is opened in the background. If no SiteAdvisorManager exists,
 * onCreate finishes at once; otherwise it requests dialog 1. Creating that dialog builds the
 * handler and spinner and starts LaunchThread. The thread calls launchBrowser after a delay, then
 * messages DialogHandler, which dismisses the spinner and finishes the activity.
 */
package com.zenrivio.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorManager;
import com.zenrivio.android.util.Log;
import com.zenrivio.android.util.SupportedBrowserInfo;
import com.zenrivio.android.util.Utils;

import java.util.List;

public class StartBrowsingDialog extends Activity {
	ProgressDialog progressDialog;
	Handler handler;

	final void launchBrowser() {
		
		Configuration config = Configuration.getInstance();
		Configuration.Runtime runtime = config != null ? config.runtime : null;

		if (runtime != null) {
		     ComponentName browser = runtime.getSupportedAndroidStockBrowserComponent();

		     if (browser == null) {
			      // No stock browser component; fall back to the first supported browser.
			     final List<SupportedBrowserInfo> supportedBrowserInfos = runtime.getSupportedBrowsers();
			     if (!supportedBrowserInfos.isEmpty()) {
				     browser = supportedBrowserInfos.get(0).browserComponentName;
			     }
		     }

		     // If both lookups find nothing, browser stays null, and Utils.delegate then sends the
		     // intent without an explicit target.
		     try {
		    	Utils.showBrowser(Configuration.getInstance().runtime.context, browser);		        
		     }
		     catch (Exception exception) {
		         Log.e("Unable to show launch browser", exception);		        
		     }		     
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SiteAdvisorManager sa = SiteAdvisorManager.getInstance();		
		if (sa == null) {
			finish();
			return;
		}

		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The handler must be assigned before the thread starts, because the thread reads this
		// field when it is done.
		handler = new DialogHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getApplicationContext().getString(R.string.start_browsing_title));		
		new LaunchThread(this).start();
		return progressDialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause finishes the activity, but the launch thread keeps running and still messages
		// the handler.
		finish();
	}
}
