/*
 * Hosts an in-app payment page in a WebView and turns what the page and network report into
 * dialogs, status updates and exit of the screen. onCreate configures the view, clears cookies,
 * picks the start URL, then either restores saved WebView state or loads the page under a progress
 * dialog with a timeout thread running. The page calls back into the nested JavaScript bridge,
 * whose methods post runnables to the static handler so the work runs on the main thread. The web
 * and chrome clients report load and SSL errors and keep the title fixed. The static fields set in
 * onCreate are shared with the nested classes, so they must not be used before onCreate has run.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.mss.ui.ActivityTracker;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

import org.json.JSONException;
import org.json.JSONObject;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.MessageUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
public class EbizPaymentActivity extends PluginActivity implements TimeoutThread.TimeoutThreadCallback, com.ixsarix.managers.StateListener
{

	private static final String TAG = "EbizPaymentActivity";
	/**
	 * Static so the nested static clients and runnables can reach the view; onDestroy destroys it
	 * and sets it back to null.
	 */
	static WebView webView;
	public static Activity ebizActivity;
	static Context mContext;
	/**
	 * Created in onCreate on the main thread, so runnables posted here by the JavaScript bridge
	 * run on the main thread.
	 */
	static Handler handler;
	/**
	 * Holds the latest error dialog from the web client, so onDestroy can dismiss it.
	 */
	static Dialog errDialog = null;
	private ProgressDialog progressDialog = null;
	private final int MENU_EXIT_PAYMENT = 1;
	TimeoutThread mTimeoutThread = null;

	/**
	 * Dismisses the progress dialog once and clears the field, so a later ShowProgressDialog can
	 * create a new one; the context argument is not used.
	 */
	final void CloseProgressDialog(Context ctx) 
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Creates a dialog only when none is open, so repeated calls do not stack dialogs; cancelling
	 * it goes to PaymentCancelListener.
	 */
	final void ShowProgressDialog(Context ctx,String title, String msg) 
	{
		if(progressDialog == null)
		{
			progressDialog = ProgressDialog.show(ctx, title, msg, false, true,new PaymentCancelListener(this));
		}
	}
	/**
	 * Clears every stored WebView cookie, both before the payment page loads and again on destroy,
	 * so no session is carried between payments.
	 */
	void CleanCookies()
	{
		DebugUtils.DebugLog(TAG, "CleanCookies" );
		try
		{
			// The sync manager is created before CookieManager is used, as older platform versions
			// require.
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			
			if (cookieManager != null && cookieManager.hasCookies())
				cookieManager.removeAllCookie();
		}
		catch (Exception exception) 
		{
			// A failure here is only logged, so cookie trouble never stops the activity from
			// starting or closing.
			DebugUtils.ErrorLog(TAG, "CleanCookies ", exception);
		}
	}
	
	public void OnStop()
	{
		DebugUtils.DebugLog(TAG, "****On Stop****");
		super.onStop();
		finish();
	}

	@Override
	public void newState(int arg0) {
		DebugUtils.DebugLog(TAG, "New clu state" + arg0);
		// The state callback may arrive off the main thread, so its state value is passed to
		// PaymentStatusRunnable on the UI thread.
		this.runOnUiThread(new PaymentStatusRunnable(this, arg0));
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The static references must be set before anything that reads them, such as the web
		// client's constructor and the CleanCookies call below.
		ebizActivity = this;
		mContext = this;
		handler = new Handler();
		setContentView(R.layout.ebizpayment);
		
		webView = (WebView)findViewById(R.id.ebizpaymentView);
		webView.setVisibility(View.VISIBLE);
		// Cache, form data, history and SSL choices are all cleared so each visit starts with no
		// leftovers from earlier payments.
		webView.clearCache(true);
		webView.setNetworkAvailable(true);
		webView.setAlwaysDrawnWithCacheEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		CleanCookies();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.clearFormData();
		webView.clearHistory();
		webView.clearSslPreferences();
		
		// These settings are applied only above the given platform SDK levels, and are skipped on
		// older devices.
		if(PhoneUtils.getSDKVersion(mContext)>6)
		{
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setAppCacheEnabled(true);
		}
		if (PhoneUtils.getSDKVersion(mContext)>4) 
		{
			webView.setScrollbarFadingEnabled(false);			
			webView.getSettings().setDatabaseEnabled(true);
		}
		webView.setWebChromeClient(new EbizPaymentActivity.webCromeClientlst(this));
		webView.setWebViewClient(new EbizPaymentActivity.webViewClient(this));
		// Exposes the bridge to page scripts under the name EbizPaymentControlInterface;
		// JavaScript must be enabled, as above, for the page to call it.
		webView.addJavascriptInterface(new EbizPaymentActivity.EbizPaymentControlInterface(this, this), "EbizPaymentControlInterface");

		// An URL passed in the intent wins; the configured URL is only read when no extra was
		// supplied.
		String ebizURL = getIntent().getStringExtra("ODT_PAYMENT_URL");
		if(ebizURL == null)
		{
			ebizURL = ConfigManager.getInstance(mContext).getStringConfig(ConfigManager.Configuration.ODT_PAYMENT_URL);
			if(!TextUtils.isEmpty(ebizURL))
			{
				if (!ebizURL.startsWith("http://") && !ebizURL.startsWith("https://") && !ebizURL.startsWith("about:")) {
					// no scheme configured, assume https
					ebizURL = "https://" + ebizURL;
				}
				DebugUtils.DebugLog(TAG, "Ebiz_PAYMENT_URL = '" + ebizURL + "'");
			}
		}
		
		// On recreation the saved WebView state is restored instead of reloading, so no new
		// progress dialog or timeout thread is started.
		if(savedInstanceState != null)
		{
			webView.restoreState(savedInstanceState);
		}
		else
		{
			webView.loadUrl(ebizURL);
			
			ShowProgressDialog(this, mContext.getResources().getString(R.string.ws_purchase_wait_title),
					mContext.getResources().getString(R.string.ws_app_ebiz_payment_waiting));
			
			ConfigManager configManager = ConfigManager.getInstance(mContext);
			if(mTimeoutThread == null)
			{
				// The configured timeout is in seconds and is converted to milliseconds; for
				// example 30 becomes 30000.
				int timeoutInterval = 
					(configManager.getIntegerConfig(ConfigManager.Configuration.SERVER_TIMEOUT_SECS)) * 1000;
				mTimeoutThread = 
					new TimeoutThread(timeoutInterval, 0, this, null);
				mTimeoutThread.start();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		//Bundle the WebView's state before onDestroy
		//is called
        webView.saveState(outState);
	}
	
	
	@Override
	public void onDestroy() 
	{
		// Cookies are cleared and the WebView is stopped and destroyed before the static reference
		// is dropped, and any open dialogs are dismissed.
		super.onDestroy();
		CleanCookies();
		DebugUtils.DebugLog(TAG, "ondestroy");
		
		if(webView!=null)
		{			
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		if(errDialog != null)
		{
			errDialog.dismiss();
			errDialog = null;
		}
		CloseProgressDialog(mContext);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first walks the page history; the activity's default back handling runs only when
		// there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && 
			(webView != null))
		{
			if(webView.canGoBack())
			{
				WebBackForwardList urllist = webView.copyBackForwardList();
				// When the current history index is 1 the default handling runs instead of going
				// back; for example, at index 2 back moves to index 1, and a further press at
				// index 1 falls to the default.
				if(urllist.getCurrentIndex() != 1)
					webView.goBack();
				else
					return super.onKeyDown(keyCode, event);
			}				
			else
				return super.onKeyDown(keyCode, event);
			
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		// Returning true marks the back key as consumed after goBack.
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_EXIT_PAYMENT, 0, mContext.getResources().getString(R.string.ws_app_ebiz_exit_payment));
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		
		case MENU_EXIT_PAYMENT:
			
			// Closes the payment screen through the static activity reference.
			ebizActivity.finish();
			break;

		}
		
		return super.onContextItemSelected(item);
	}
	/**
	 * onPause is called when the activity is in focus and
	 * then moves to a secondary screen, lock screen etc
	 */
	@Override
	public void onPause(){
		super.onPause();
		DebugUtils.DebugLog(TAG, "onPause");
	}

	/**
	 * onResume is called when after onPause, the activity regains focus
	 */
    @Override
	public void onResume() 
	{
		super.onResume();	
		ActivityTracker.startingNonTrackedActivity();
		DebugUtils.DebugLog(TAG, "onresume");
		
	}
    
    @Override
	public void stateTimedOut(int state) 
    {
        // close the web view - exit the payment activity
    	DebugUtils.DebugLog(TAG, "timeout close webview");
    	// Both timeout callbacks end here, and the error handling runs on the UI thread in
    	// PurchaseErrorRunnable.
    	runOnUiThread(new PurchaseErrorRunnable(this));
	}
	
    @Override
    public void timeoutThreadExit(int result) {
		// A thread exit is handled the same way as a timeout, with state 0.
		stateTimedOut(0);
	}
	

    /**
     * Methods that the loaded page can call from JavaScript. The bridge calls arrive off the main
     * thread, so each one posts a runnable to the activity's static handler rather than touching
     * views directly.
     */
    public static class EbizPaymentControlInterface
    {
    	final EbizPaymentActivity activity;
    	final Context context;
    	private final String slCode = "SL";
    	private final String arCode = "AR";
	
    	public EbizPaymentControlInterface(EbizPaymentActivity activity, Context ctx) 
    	{
    		this.activity = activity;
    		this.context = ctx;
    	}

    	@JavascriptInterface
    	public void EbizErrorHandling(int errorCode,boolean showError)
    	{
    		EbizPaymentActivity.handler.post(new ControlStateRunnable(this,errorCode,showError));			
    	}

    	@JavascriptInterface
    	public void EbizExitPayment(boolean showMessage,String messageToShow) 
    	{		
    		EbizPaymentActivity.handler.post(new PaymentExitRunnable(this,messageToShow,showMessage));
    	}

    	@JavascriptInterface
    	public void EbizOpenBrowser(String strURL) 
    	{			
    		EbizPaymentActivity.handler.post(new OpenUrlTask(this, strURL));
    	}
	
    	@JavascriptInterface
    	public void EbizShowPayment() 
    	{
    		EbizPaymentActivity.handler.post(new ShowPaymentRunnable(this));

    	}
    	@JavascriptInterface
    	public void EbizSubscriptionSync() 
    	{
    		String param = null;
    		// The no-argument form passes null to the string form, so both forms share its error
    		// handling.
    		EbizSubscriptionSync(param);
    	}

    	@JavascriptInterface
    	public void EbizSubscriptionSync(String literal)
    	{
    		try
    		{			
    			// The page must send a JSON object literal; any exception from parsing or posting
    			// ends the payment with the subscription-sync error message.
    			JSONObject jsonObject = new JSONObject(literal);
    			EbizPaymentActivity.handler.post(new SubscriptionSyncTask(this,jsonObject));
			
    		}
    		catch(JSONException exception)
    		{
    			DebugUtils.ErrorLog("EbizPaymentActivity", "EbizSubscriptionSync ", exception);
    			EbizExitPayment(true, activity.getString(R.string.ws_ebiz_sub_sync_error));
    		}
    		catch(Exception exception)
    		{
    			EbizExitPayment(true, activity.getString(R.string.ws_ebiz_sub_sync_error));
    		}
    	}
	
	
    };

    /**
     * Reports page load failures and SSL errors to the user with dialogs titled with the app name,
     * read once in the constructor.
     */
    public static class webViewClient extends WebViewClient 
    {
    	final EbizPaymentActivity activity;
    	public String strAppName = null;
	
    	public webViewClient(EbizPaymentActivity activity) 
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
    		// The progress dialog is closed first so the error dialog is not shown beneath it.
    		activity.CloseProgressDialog(EbizPaymentActivity.mContext);
    		String errorString = description;
		
    		String theTitle = strAppName;
    		// The listed error codes get localized messages; any other code shows the WebView's
    		// own description text.
    		switch(errorCode){
		
    			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
    				errorString = EbizPaymentActivity.mContext.getResources().getString(R.string.ws_ebiz_ssl_error);
    				break;
				
    			case WebViewClient.ERROR_TIMEOUT:
    			case WebViewClient.ERROR_HOST_LOOKUP:
    			case WebViewClient.ERROR_UNKNOWN:
    				errorString = EbizPaymentActivity.mContext.getResources().getString(R.string.ws_purchase_error_common);
    				break;
			
    		}
		
    		// Stored in the static field so onDestroy can dismiss it.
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
    		// The load is always cancelled, so pages with certificate errors are never shown.
    		handler.cancel();
		
    		String theTitle = strAppName;
    		String errorString = EbizPaymentActivity.mContext.getResources().getString(R.string.ws_ebiz_ssl_error);
		
    		// Uses a close listener, while onReceivedError uses a dismiss listener.
    		EbizPaymentActivity.errDialog = MessageUtils.displayMessage(EbizPaymentActivity.mContext, theTitle, errorString,new EbizErrorCloseListener(this));
		
    	}
	
	
    }

    public enum STATUSCODE {
    	STATUS_RESULT_OK,
    	STATUS_HTTP_200,
    	STATUS_HTTP_4XX_5XX,
    	STATUS_HTTP_NETWORK_ERROR,
    	STATUS_HTTP_CONNECTION_TIMEOUT_ERROR,
    	STATUS_GENERAL_ERROR
	
    }

    /**
     * Keeps the activity title set to the app name and logs JavaScript alerts.
     */
    public static class webCromeClientlst extends WebChromeClient 
    {
    	final EbizPaymentActivity activity;
    	public webCromeClientlst(EbizPaymentActivity activity)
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
    		// The title is reset to the app name on every progress update.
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
    		// Returning false leaves the alert to the WebView's default handling.
    		return false;
    	}
    }
}
