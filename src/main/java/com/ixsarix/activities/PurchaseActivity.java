/*
 * Runs one in-app purchase request through PurchaseManager and keeps one dialog on screen that
 * reflects the request's state. onCreate registers as an observer, starts a transaction when no
 * request is active, and calls updateIndication. updateIndication maps state and result to a wait,
 * error, try-again, go-to-PC or network dialog, and state changes and onResume run it again. The
 * request id is static, so a recreated instance picks up the same request. showDialog2 replaces
 * any current dialog and arms the timeout runnable only for the wait dialog. errorCount and
 * retryCount move repeated failures on to the go-to-PC dialog.
 */
package com.ixsarix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.mss.ui.ActivityTracker;
import com.zenrivio.purchase.PurchaseManager;
import com.zenrivio.purchase.PurchaseRequest;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.regex.Pattern;

public class PurchaseActivity extends PluginActivity implements ActionBarPluginExclusion , NotificationsMenuPluginExclusion,PurchaseManager.Observer{
    private static final DialogInterface.OnKeyListener keyListener = new SearchKeyBlockListener();
    /**
     * Static, so it outlives the activity instance. It is cleared by finishTransaction(true), or
     * by hasActiveRequest when the manager no longer knows the id.
     */
    private static String requestId = null;
    /**
     * Milliseconds, taken from a config value in seconds; for example, 30 becomes 30000.
     */
    private int remainTimeMs;
    private int errorCount = 0;
    private int retryCount = 0;
    private PurchaseRequest request = null;
    // 0: none, 1: wait, 2: purchase error, 3: try again, 4: go to PC, 5: network error
    private int dialogId = 0;
    Dialog dialog = null;
    private boolean resumed = false;
    /**
     * Set to false while the wait-dialog timer is armed; during that time onPurchased only sets
     * pendingFinish instead of leaving.
     */
    boolean isActive = true;
    boolean pendingFinish = false;

    Handler handler = null;
    private Runnable timeoutRunnable = null;
	
	/**
	 * Inflates the layout and fills the optional title and text views from string resources; the
	 * dialog's own title is always the app name.
	 */
	private AlertDialog.Builder buildDialog (int resId, int titleId, int msgId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(resId, null);
		TextView view = (TextView) layout.findViewById(R.id.ws_title);
		if (view != null) {
			view.setText(titleId);
		}
		view = (TextView) layout.findViewById(R.id.ws_text);
		if (view != null) {
			view.setText(msgId);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(PolicyManager.getInstance(this).getAppName())
        .setView(layout);
		
		return builder;
	}
	
	/**
	 * Same as the resource variant, but it also turns each match of the server login URL plus
	 * "/buy" in the message into a link. The scheme is empty and there is no match filter, so
	 * PurchaseLinkFilter is used as the transform filter.
	 */
	private AlertDialog.Builder buildDialog (int resId, String title, String msg) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(resId, null);
		TextView titleView = (TextView) layout.findViewById(R.id.ws_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		TextView msgView = (TextView) layout.findViewById(R.id.ws_text);
		if (msgView != null) {
			msgView.setText(msg);
		}
		String url = ConfigManager.getInstance(this).getStringConfig(
				Configuration.SERVER_LOGIN_URL)
				+ "/buy";
		PurchaseLinkFilter filter = new PurchaseLinkFilter(this, url);
		Pattern pattern = Pattern.compile(url);
        Linkify.addLinks(msgView, pattern, "", 
                null, filter);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(PolicyManager.getInstance(this).getAppName())
        .setView(layout);
		
		return builder;
	}
	
	/**
	 * Any current dialog is dismissed first, so only one is tracked. The restart flag is passed to
	 * the dismiss listener. Id 1 (wait) arms the timeout once, guarded by the handler being null.
	 * Any other id cancels the timeout and sets isActive back to true.
	 */
	private void showDialog2(Dialog dialog2, int id, boolean restart) {
		DebugUtils.DebugLog("PurchaseActivity", "showDialog(" + id +")");
		if (dialog != null) {
			dismissDialog();
		}
		dialogId = id;
		dialog = dialog2;
		dialog.setCancelable(true);
	    dialog.setOnKeyListener(keyListener);
	    dialog.setOnDismissListener(new PurchaseDismissListener(this, restart));
	    dialog.show();
	    if (1 == id) {
	    	if (handler == null) {
	    		isActive = false;
		    	handler = new Handler();
		    	handler.postDelayed(timeoutRunnable, remainTimeMs);
	    	}
        } else {
    		if (handler != null) {
    			isActive = true;
		    	handler.removeCallbacks(timeoutRunnable);
		    	handler = null;
		    }
        }
	}
	
	/**
	 * A purchase is requested only for free or trial configs, or when the remaining whole days are
	 * at most the renewal-check day; otherwise the activity finishes. resetTrial picks the default
	 * product id instead of the regular one.
	 */
	final void startTransaction (boolean resetTrial) {
		DebugUtils.DebugLog("PurchaseActivity", "startTransaction defaultconfig " + resetTrial);
		PolicyManager policy = PolicyManager.getInstance(this);
		ConfigManager config = ConfigManager.getInstance(this);
		boolean ft = config.isFree();
        boolean ist = config.isTrial();
        long rt = policy.subscriptionRemainingTime(false);
		long rtt = 0;
		if (rt >= 0) {
			// remaining time in whole days, rounded up
			rtt = (rt + 86400000L - 1L)/86400000L;
		}
		int crtt = config.getIntegerConfig(Configuration.ODT_RENEWAL_BANNER_CHECK_DAY);
		if (ft || 
			        ist || 
			        rtt <= crtt) {
			request = PurchaseManager.getInstance().request(this, resetTrial ? 
    		    	ODTUtils.getDefaultInAppPurchaseProductId (this) :
    		    	ODTUtils.getInAppPurchaseProductId(this));
			requestId = request.getRequestId();
		} else {
			finish();
		}
	}
	
	/**
	 * Reloads the request by its static id and, if the manager has dropped it, clears the id and
	 * errorCount. The method returns true when a request is held or the manager reports any
	 * running request.
	 */
	private boolean hasActiveRequest () {
		if (requestId != null) {
            request = PurchaseManager.getInstance().getRequest(requestId);
            if (null == request) {
            	requestId = null;
            	errorCount = 0;
            }
        }
		return request != null || PurchaseManager.getInstance().hasRunningRequest() ? true : false;
	}
	
	/**
	 * With no request yet, the wait dialog is shown. Each Finished result code selects one
	 * handler, and any unlisted code shows try-again.
	 */
	private void updateIndication () {
		if (request == null) {
			showWaitDialog();
			return;
		}
    	DebugUtils.DebugLog("PurchaseActivity", "updateTransactionIndication(" + request.getState() + ", " + request.getResult() + ", " + request.getType() + ")");
    	switch (request.getState()) {
    	case Requesting:
    		// When the activity is resumed, Requesting falls through to the wait dialog. When it
    		// is paused, the method returns and shows nothing.
    		if (!resumed) return;
    	case Authorized:
    	case Synchronizing:
    	case Synchronized:
    		showWaitDialog();
    		break;
    	case Finished:
    		switch (request.getResult()) {
    		case 0:
    			if (PurchaseRequest.Type.Purchased == request.getType()) {
    				onPurchased();
    			} else {
    				showTryAgainDialog();
    			}
    			break;
    		case 1:
    			finishTransaction(true);
    			break;
    		case 2:
    			showGoToPcDialog();
    			break;
      		case 3:
      			showPurchaseError();
      			break;
      		case 4:
      			onRetry();
      			break;
    		case 5:
    			showNetworkError();
    			break;
    		default:
    			showTryAgainDialog();
    			break;
    		}
    		break;
    	}
	}
	
	/**
	 * Passing true clears the static id, so the next instance starts a new transaction instead of
	 * resuming this one.
	 */
	final void finishTransaction (boolean clearRequest) {
		if (clearRequest) {
			requestId = null;
			errorCount = 0;
		}
		finish();
	}
	
	private void showPurchaseError () {
		// Each show method returns early when its own dialog id is current, because
		// updateIndication runs again on every state change and on resume.
		if (2 == dialogId) return;
	    	
		AlertDialog.Builder builder = buildDialog (R.layout.two_line_dialog,
				getString(R.string.ws_purchase_error_title),
	    		getString(R.string.ws_purchase_error_common) +
	    		"\n\n" + 
	    		getString(R.string.ws_forgot_pin_msg));
				
		builder.setNegativeButton(
						R.string.ws_ok,
					1, new PurchaseConfirmListener(this));
		showDialog2 (builder.create(), 2, true);
	}
	
	/**
	 * The first call restarts with the default product id. The second and any later call in this
	 * instance go to the go-to-PC dialog.
	 */
	private void onRetry () {
		retryCount++;
		if (retryCount > 1) {
			showGoToPcDialog();
		} else {
			startTransaction(true);
		}
	}
	
	private void showTryAgainDialog () {
		// The count goes up even when the try-again dialog is already open. Calls 1 and 2 show it,
		// and call 3 switches to go-to-PC.
		errorCount++;
		if (errorCount < 3) {
			if (3 != dialogId) {
	    	
				AlertDialog.Builder builder = buildDialog(
						R.layout.two_line_dialog,
						R.string.ws_purchase_error_title,
	    		 		R.string.ws_purchase_error_common);
	    		
				builder.setPositiveButton(
						R.string.ws_btn_try_again,
						1, new PurchaseCancelListener(this));
	    		builder.setNegativeButton(
	    				R.string.ws_cancel,
	    				1, new PurchaseContinueListener(this));
	    		showDialog2(builder.create(), 3, true);
			}
		} else {
			showGoToPcDialog();
		}
	}
	
	private void showGoToPcDialog () {
		if (4 == dialogId) return;
		
		String msg = getString(R.string.ws_purchase_error_gotopc);
	    String omUrl = ConfigManager.getInstance(this)
	    											.getStringConfig(Configuration.SERVER_LOGIN_URL);
	    // The message template is filled with the server login URL.
	    msg = StringUtils.populateResourceString(msg, new String[] {omUrl});
	    
	    	
	    AlertDialog.Builder builder = buildDialog (R.layout.two_line_dialog,
	    		getString(R.string.ws_purchase_error_title),
	    		msg);
			
	    builder.setNegativeButton(
	    		R.string.ws_ok,
			1, new PurchaseProceedListener(this));
			showDialog2 (builder.create(), 4, true);
	}
	
	private void showNetworkError () {
		if (5 == dialogId) return;
	    	
		AlertDialog.Builder builder = buildDialog (R.layout.two_line_dialog,
				R.string.ws_purchase_error_title,
	    		R.string.ws_purchase_error_network);
				
		builder.setNegativeButton(R.string.ws_ok,
					1, new PurchaseRestartListener(this));
		showDialog2 (builder.create(), 5, true);
	}
	
	private void showWaitDialog () {
		if (1 == dialogId) return;
		
		AlertDialog.Builder builder = buildDialog (R.layout.two_line_progressdialog,
				R.string.ws_purchase_wait_title,
	    		R.string.ws_purchase_wait_text);
		 
		
		builder.setNegativeButton(
	    		R.string.ws_back,
				1, new PurchaseRetryListener(this));
		// Unlike every other dialog, the wait dialog passes restart as false to its dismiss
		// listener.
		showDialog2 (builder.create(), 1, false);
	}
	
	private void dismissDialog () {
		// The fields are cleared before dismiss() is called, so the tracked state already shows no
		// dialog.
		Dialog cDialog = dialog;
		dialogId = 0;
		dialog = null;
		cDialog.dismiss();
	}
	
	/**
	 * While the wait timer is armed (isActive false), the main-menu launch is deferred by setting
	 * pendingFinish.
	 */
	final void onPurchased () {
		if (isActive) {
			startActivity(QuaveVexIntents.SHOW_MAIN_MENU
					.getIntentObj(this.getApplicationContext())); 
			finishTransaction(true);
		} else {
			pendingFinish = true;
		}
	}
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyManager policyManager = PolicyManager.getInstance(this);
        setTitle(policyManager.getAppName());
        setContentView(R.layout.frame_activity);
        // Created before updateIndication can reach showDialog2, which posts this runnable.
        timeoutRunnable = new PurchaseResumeRunnable(this);
        
        remainTimeMs = ConfigManager.getInstance(this).getIntegerConfig(
    			Configuration.ODT_PURCHASE_INDICATOR_REMAIN_TIME)*
    			1000;
		// Registered before any request is looked up or started; onDestroy removes it.
		PurchaseManager.getInstance().addObserver(this);
		if (!hasActiveRequest()) {
			startTransaction (false);
		}
		updateIndication();
    }
    
	@Override
    protected void onDestroy(){
        super.onDestroy();
        // The observer, the pending timeout and the open dialog are all released, so none of them
        // is left attached to a destroyed activity.
        PurchaseManager.getInstance().removeObserver(this);
        if (handler != null) {
        	handler.removeCallbacks(timeoutRunnable);
        }
        if (dialog != null) {
        	dismissDialog();
        }
    }
	
	@Override
    protected void onPause() {
		
        super.onPause();
        resumed  = false;
        // Only a dialog shown while the request is Requesting is dismissed. Because resumed is now
        // false, updateIndication will not show it again until onResume.
        if (dialog != null && request != null &&
        		PurchaseRequest.State.Requesting == request.getState()) {
        	dismissDialog();
        }
        
    }

	@Override
	public void onRequestStateChanged(PurchaseRequest request) {
		if (null != this.request) {
			if (request == this.request) {
				updateIndication();
			}
		} else if (!PurchaseManager.getInstance().hasRunningRequest()) {
			DebugUtils.DebugLog("PurchaseActivity", "Last restored request.");
			this.request = request;
			updateIndication();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.startingNonTrackedActivity(); 
		resumed  = true;
		updateIndication();
	}
}
