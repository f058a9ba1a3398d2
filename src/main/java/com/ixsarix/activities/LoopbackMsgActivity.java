/*
 * Shows a web page whose URL is built from configuration, the user's key id and the device locale.
 * A progress dialog covers the load, and a TimeoutThread sets a deadline. Load completion, load
 * error and timeout flow into LoopbackClient callbacks or stateTimedOut, which dismiss the
 * progress and cancel the timer, or report a network error on failure. A shown-count is bumped in
 * StateManager on each fresh start. onDestroy adjusts the count through PolicyManager when the
 * page never finished loading.
 */
package com.ixsarix.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;

import java.util.Locale;

import android.webkit.WebViewClient;
import com.ixsarix.utils.MessageUtils;
public class LoopbackMsgActivity extends PluginActivity implements StateListener, TimeoutThread.TimeoutThreadCallback {
	private WebView webView = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Static, so the error dialog reference is shared by all instances and outlives the activity
	 * that set it.
	 */
	static Dialog activeDialog = null;
	Context context = null;
	TimeoutThread timeoutThread = null;
	private String url = null;

	/**
	 * Set only by onPageFinished. onDestroy reads it to decide whether to adjust the shown-count.
	 */
	boolean pageLoaded = false;

	/**
	 * Null-checked and then cleared, so it can be called from several callbacks in any order.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgress(Context context, String title, String message) {
		// Keeps at most one progress dialog open.
		if(progressDialog == null)
		{
			progressDialog = ProgressDialog.show(context, title, message, false, false, null, this.context.getString(R.string.ws_cancel), new LoopbackDialogOkListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loopback_msg_activity);

		if (savedInstanceState == null) {
			StateManager sm = StateManager.getInstance(this.getApplicationContext());

			long loopbackMessageShown = sm.getLoopbackMessageShown();
			// Negative stored values restart at 1 and others grow by one: -2 becomes 1, and 3
			// becomes 4.
			sm.setLoopbackMessageShown(loopbackMessageShown < 0 ? 1 : loopbackMessageShown+1);
			
		}

		webView = (WebView) findViewById(R.id.loopbackWebview);

		// Get URL
		ConfigManager configManager = ConfigManager.getInstance(getApplicationContext());
		String keyId = null;
		try {
			keyId = configManager.getConfig(ConfigManager.Configuration.ENC_KEY_ID).getValue();
		} catch (Exception ex) {
			DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Cannot retreive user key id, abort from loopback message");
			// Without a key id no URL can be built, so the activity ends before the view is wired
			// up.
			this.finish();
			return;
		}
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		String culture = "";
		// Example: English in the US gives "en-US", while a locale with no country gives just
		// "en".
		if (country.length() > 0) {
			culture = language + "-" + country;
		} else {
			culture = language;
		}
		this.url = configManager.getStringConfig(ConfigManager.Configuration.LOOPBACK_MESSAGE_URL) + "?k=" + keyId + "&Culture=" + culture;
		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Load loopback msg url: " + url);


		Button closeButton = (Button) findViewById(R.id.id_btn_help_viewer_close);

		if (closeButton != null) {
			closeButton.setOnClickListener(new LoopbackFinishClickListener(this));
		}

		// Must be set before showProgress, which reads this.context for the cancel button label.
		this.context = getApplicationContext();

		webView.setWebViewClient(new LoopbackMsgActivity.LoopbackClient(this));
		if (savedInstanceState != null) {
			// A restored activity reuses the saved WebView state, so it starts no reload, progress
			// dialog or timer.
			webView.restoreState(savedInstanceState);
		} else {
			showProgress(this, PolicyManager.getInstance(context).getAppName(), context.getResources().getString(R.string.ws_purchase_wait_title));
			webView.loadUrl(url);
			if(timeoutThread == null)
			{
				int timeout = configManager.getIntegerConfig(ConfigManager.Configuration.SERVER_TIMEOUT_SECS);
				// The deadline is the server timeout plus 10 seconds, in milliseconds: 30 seconds
				// gives 40000.
				timeoutThread = new TimeoutThread((timeout + 10) * 1000, 0, this, null);
				timeoutThread.start();
			}
		}
	}


	@Override
	public void onDestroy() {
		// Leaving before the page finished: a positive count becomes -2, and anything else becomes
		// 1.
		if (!pageLoaded) {
			PolicyManager policyManager = PolicyManager.getInstance(context);
			if (policyManager.getLoopbackMessageShown() > 0) {
				policyManager.setLoopbackMessageShown(-2);
			} else {
				policyManager.setLoopbackMessageShown(1);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (webView != null) {
			// Lets onCreate restore the page instead of reloading it.
			webView.saveState(outState);
		}
	}

	/**
	 * StateListener callbacks that this screen does not act on.
	 */
	@Override
	public void newState(int stateType, int stateValue) {
	}

	@Override
	public void showToast(String stringText, int stateValue) {
	}

	@Override
	public void stateTimedOut(int state) {

		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "timeout close webview");
		// The timer calls in from its own thread, so the UI work is posted to the main thread.
		this.runOnUiThread(new LoopbackNetworkErrorRunnable(this));

	}

	@Override
	public void timeoutThreadExit(int state) {
		// Thread exit is handled the same way as a timeout.
		stateTimedOut(0);
	}

    /**
     * Static nested class holding an explicit activity reference, through which it reaches the
     * activity's package-visible fields.
     */
    public static class LoopbackClient extends WebViewClient {
    	final LoopbackMsgActivity activity;

    	public LoopbackClient(LoopbackMsgActivity activity) {
    		this.activity = activity;
    	}

    	@Override
    	public void onPageFinished(WebView view, String url) {
    		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Loopback msg loaded.");
    		activity.dismissProgress();

    		if(activity.timeoutThread != null)
    		{
    			// Cancels and clears the timer so a later timeout cannot report an error for a
    			// page that loaded.
    			activity.timeoutThread.cancelThread();
    			activity.timeoutThread = null;
    		}
    		// Marks success so onDestroy leaves the shown-count alone.
    		activity.pageLoaded = true;
    	}

    	@Override
    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Error received : " + errorCode + " :" + description);
    		activity.dismissProgress();
    		// Same cleanup as onPageFinished, but pageLoaded stays false, so onDestroy still
    		// adjusts the count.
    		if(activity.timeoutThread != null)
    		{
    			activity.timeoutThread.cancelThread();
    			activity.timeoutThread = null;
    		}


    		// Kept in the static field, so the dialog stays reachable after this callback returns.
    		LoopbackMsgActivity.activeDialog = MessageUtils.displayMessage(activity.context, PolicyManager.getInstance(activity.context).getAppName(), activity.context.getResources().getString(R.string.ws_purchase_error_network), new LoopbackClientErrorDismissListener(this));

    	}
    }
}
