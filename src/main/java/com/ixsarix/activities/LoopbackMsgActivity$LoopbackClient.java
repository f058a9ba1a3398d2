package com.ixsarix.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrivio.resources.R$string;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;

/**
 * Ends the progress dialog and the timeout on either success or failure.
 */
public class LoopbackMsgActivity$LoopbackClient extends WebViewClient {
	final LoopbackMsgActivity activity;

	public LoopbackMsgActivity$LoopbackClient(LoopbackMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Loopback msg loaded.");
		activity.dismissProgress();

		// Cancelled so the timer cannot later report a network error over a page that has loaded.
		if(activity.timeoutThread != null)
		{
			activity.timeoutThread.cancelThread();
			activity.timeoutThread = null;
		}
		// Tells onDestroy that loading succeeded, so the shown counter is left unchanged.
		activity.pageLoaded = true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		DebugUtils.DebugLog(LoopbackMsgActivity.class.getSimpleName(), "Error received : " + errorCode + " :" + description);
		activity.dismissProgress();
		// Stopped here as well so the error is reported only once, not again by the timeout.
		if(activity.timeoutThread != null)
		{
			activity.timeoutThread.cancelThread();
			activity.timeoutThread = null;
		}


		// Stored in the static field so the dialog stays reachable beyond this callback.
		LoopbackMsgActivity.activeDialog = MessageUtils.displayMessage(activity.context, PolicyManager.getInstance(activity.context).getAppName(), activity.context.getResources().getString(R$string.ws_purchase_error_network), new LoopbackClientErrorDismissListener(this));

	}
}
