package com.ixsarix.activities;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrivio.resources.R$string;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;

public class EbizPaymentActivity$webViewClient extends WebViewClient 
{
	final EbizPaymentActivity activity;
	public String strAppName = null;
	
	public EbizPaymentActivity$webViewClient(EbizPaymentActivity activity) 
	{
		this.activity = activity;
		strAppName = PolicyManager.getInstance(EbizPaymentActivity.mContext).getAppName();
	}
	
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		DebugUtils.DebugLog("EbizPaymentActivity", "onPageFinished ");
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		DebugUtils.DebugLog("EbizPaymentActivity", "Error Code "+errorCode + " Error Desc" + description);
		activity.CloseProgressDialog(EbizPaymentActivity.mContext);
		String errorString = description;
		
		String theTitle = strAppName;
		switch(errorCode){
		
			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
				errorString = EbizPaymentActivity.mContext.getResources().getString(R$string.ws_ebiz_ssl_error);
				break;
				
			case WebViewClient.ERROR_TIMEOUT:
			case WebViewClient.ERROR_HOST_LOOKUP:
			case WebViewClient.ERROR_UNKNOWN:
				errorString = EbizPaymentActivity.mContext.getResources().getString(R$string.ws_purchase_error_common);
				break;
			
		}
		
		EbizPaymentActivity.errDialog = MessageUtils.displayMessage(EbizPaymentActivity.mContext, theTitle, errorString,new EbizErrorDismissListener(this));
	}
	
	/**
	 * Used to notify the host application that there has been an error
	 * while receiving an SSL certificate. The connection is always cancelled
	 * and an error message is shown.
	 *
	 * @param view the WebView that is initiating the callback
	 * @param handler the handler used to cancel the SSL connection
	 * @param error An object that describes the SSL Error
	 */
	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
	{
		DebugUtils.DebugLog("EbizPaymentActivity", "ssl error "+ error);
		handler.cancel();
		
		String theTitle = strAppName;
		String errorString = EbizPaymentActivity.mContext.getResources().getString(R$string.ws_ebiz_ssl_error);
		
		EbizPaymentActivity.errDialog = MessageUtils.displayMessage(EbizPaymentActivity.mContext, theTitle, errorString,new EbizErrorCloseListener(this));
		
	}
	
	
}
