package com.ixsarix.activities;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;

public class EbizPaymentActivity$webCromeClientlst extends WebChromeClient 
{
	final EbizPaymentActivity activity;
	public EbizPaymentActivity$webCromeClientlst(EbizPaymentActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Notify the host application of a change in the current progress of
	 * the loading page
	 * @param view The WebView that initiated the callback
	 * @param newProgress Current page loading progress, represented by an
	 *        integer between 0 and 100
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) 
	{
		EbizPaymentActivity.ebizActivity.setTitle(PolicyManager.getInstance(EbizPaymentActivity.mContext).getAppName());
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		// page titles are ignored, the app name is shown instead
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		DebugUtils.DebugLog("EbizPaymentActivity", "JavaScript alert "+ message);
		return false;
	}
}
