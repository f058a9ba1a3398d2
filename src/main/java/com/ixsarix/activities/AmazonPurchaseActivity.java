/*
 * Runs an Amazon in-app subscription purchase and reports the result to the server. onCreate reads
 * the processing-indicator timeout and calls startTransaction. startTransaction either closes the
 * activity, shows a network or processing dialog, or registers a purchase observer and starts a
 * purchase, keeping its request ID in the static sRequestId. updateServer sends one
 * BuySubscriptionCommand per receipt, with a delayed resend alarm as a backup;
 * onSubscriptionActive cancels that alarm and returns to the main menu. At most one dialog is held
 * in dialog, with its kind in dialogType, and the processing dialog blocks finishing until its
 * timeout fires or another dialog replaces it.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commands.Commands;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.mss.ui.ActivityTracker;
import com.zenrivio.purchase.amazon.AmazonPurchaseObserver;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.commands.BuySubscriptionCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.taskScheduler.TaskBase;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public class AmazonPurchaseActivity extends PluginActivity
        implements NotificationsMenuPluginExclusion, LicenseObserver {

    public static final String HAS_SUBSCRIPTION = "hasSubscription";
    Activity activity = AmazonPurchaseActivity.this;
    PolicyManager policyManager;
    /**
     * Static, so the count survives new instances of the activity; startTransaction adds one per
     * purchase request, and showRetryDialog stops offering retries once it reaches 3.
     */
    public static int purchaseAttempts = 0;
    /**
     * Kind of dialog now shown, with 0 meaning none: 1 processing, 3 retry, 4 buy on PC, 5 network
     * error, 6 server error, 7 already entitled. Each show method does nothing when its kind is
     * already up.
     */
    int dialogType = 0;
    Dialog dialog = null;
    /**
     * Request ID of the last Amazon purchase request, static so it outlives the activity;
     * finishSelf(true) clears it.
     */
    public static String sRequestId = null;
    private String currentUser;
    /**
     * Replaced on each new purchase request; onResume re-queries the user ID only once an observer
     * has been created.
     */
    private static AmazonPurchaseObserver purchaseObserver;
    private boolean resumed = false;
    /**
     * False while the processing dialog's timer is pending; in that case gotoMainActivity only
     * sets mGoToMainActivity instead of leaving.
     */
    public boolean mCanFinishActivity = true;
    public boolean mGoToMainActivity = false;
    /**
     * Milliseconds the processing dialog may stay up before timeoutRunnable runs.
     */
    private int purchaseIndicatorTimeout;
    /**
     * Created when the processing dialog starts its timeout, and set back to null when another
     * dialog replaces it.
     */
    Handler handler = null;
    private Runnable timeoutRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyManager = PolicyManager.getInstance(this);
        setTitle(policyManager.getAppName());
        setContentView(R.layout.frame_activity);
        timeoutRunnable = new AmazonPurchaseCompletionTask(this);
        // The config value is in seconds; for example, 30 becomes 30000 ms.
        purchaseIndicatorTimeout = ConfigManager.getInstance(this).getIntegerConfig(
                ConfigManager.Configuration.ODT_PURCHASE_INDICATOR_REMAIN_TIME) * 1000;
        Tracer.d("TAG", "CALL START TRANSACTION in onCreate()----- ");
        // Passing false selects ODTUtils.getInAppPurchaseProductId rather than the default product
        // ID.
        startTransaction(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so timeoutRunnable does not run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // dismiss any dialog that is showing.
        if (dialog != null) {
            dismissDialog();
        }
    }

    /**
     * One listener instance is shared by every dialog shown through showDialog.
     */
    private static final DialogInterface.OnKeyListener keyListener =
            new SearchKeyDismissListener();


    /*
     * (non-Javadoc)
     * @see com.zenrivio.license.LicenseObserver#onLicenseChanged()
     */
    @Override
    public void onLicenseChanged() {
        // Posted to the UI thread because license changes can be announced from a worker thread,
        // as SubscriptionNotifier does.
        runOnUiThread(new AmazonPurchaseStepRunner(this));
    }

    public void finishSelf(boolean clearRequestId) {
        if (clearRequestId) {
            sRequestId = null;
        }
        AmazonPurchaseActivity.this.finish();
    }

    public void gotoMainActivity() {
        // While the processing dialog blocks finishing, the request is remembered in
        // mGoToMainActivity instead of leaving now.
        if (mCanFinishActivity) {
            Intent intent =
                    QuaveVexIntents.SHOW_MAIN_MENU.getIntentObj(getApplicationContext());
            startActivity(intent);
            finishSelf(true);
        }
        else {
            mGoToMainActivity = true;
        }
    }

    public void showRetryDialog() {
        // A retry is offered while fewer than 3 purchase requests have been made; after the third
        // request, the buy-on-PC dialog is shown instead.
        if (purchaseAttempts < 3) {
            if (3 != dialogType) {
                int msgId = R.string.ws_purchase_error_common;

                AlertDialog.Builder builder =
                        createDialogBuilder(R.layout.two_line_dialog,
                                getString(R.string.ws_purchase_error_title), getString(msgId));
                builder.setPositiveButton(R.string.ws_btn_try_again, 1,
                        new AmazonPurchaseStartListener(this));
                builder.setNegativeButton(R.string.ws_cancel, 1,
                        new AmazonPurchaseExitFifthListener(this));
                showDialog(builder.create(), 3, false);
            }
        }
        else {
            showBuyOnPCDialog();
        }
    }

    final void onSubscriptionActive() {
        // Only subscription type 3 triggers this wrap-up; any other type leaves the activity as it
        // is.
        if (LicenseManager.getInstance(this).getSubscriptionType() == 3) {
            Intent intent = QuaveVexIntents.SEND_BS_COMMAND.getIntentObj(activity
                    .getApplicationContext());
            // Cancels the backup resend alarm set by scheduleResendCommand, matched through the
            // same SEND_BS_COMMAND intent.
            TaskBase.cancelTask(activity.getApplicationContext(),
                    intent, SchedulerService.class);
            policyManager.setPendingResponseFromServer(false);
            if (dialog != null) {
                dismissDialog();
            }
            // Forced to true so that gotoMainActivity leaves even if the processing dialog's timer
            // was still pending.
            mCanFinishActivity = true;
            gotoMainActivity();
        }
    }

    public void showDialog(Dialog newDialog, int type, boolean finshActivity) {
        Tracer.d("AmazonPurchaseActivity", "showDialog(" + type + ")");
        // Only one dialog is shown at a time, so the old one is dismissed before the new one is
        // recorded.
        if (dialog != null) {
            dismissDialog();
        }

        dialogType = type;
        dialog = newDialog;
        dialog.setCancelable(true);
        dialog.setOnKeyListener(keyListener);
        // finshActivity is passed to the dismiss listener, which decides what dismissal does.
        dialog.setOnDismissListener(new AmazonPurchaseDismissListener(this, finshActivity));
        dialog.show();

        // for the processing dialog..
        if (1 == type) {
            // The timer starts only once, so showing the processing dialog again does not stack
            // timeouts; finishing stays blocked until the timer fires or another dialog appears.
            if (handler == null) {
                mCanFinishActivity = false;
                handler = new Handler();
                handler.postDelayed(timeoutRunnable, purchaseIndicatorTimeout);
            }
        }
        else {
            // Any other dialog type cancels the processing timeout and allows finishing again.
            if (handler != null) {
                mCanFinishActivity = true;
                handler.removeCallbacks(timeoutRunnable);
                handler = null;
                // no longer showing the processing dialog, so cancel the
                // timeout runnable.
            }
        }

    }

    private void dismissDialog() {
        // The fields are reset before dismiss() is called, so anything run by the dismiss listener
        // already sees no current dialog.
        Dialog d = dialog;
        dialogType = 0;
        dialog = null;
        d.dismiss();
    }

    public void showNetworkErrorDialog() {
        if (5 != dialogType) {
            AlertDialog.Builder builder =
                    createDialogBuilder(R.layout.two_line_dialog,
                            getString(R.string.ws_purchase_error_title),
                            getString(R.string.ws_purchase_error_network));
            builder.setNegativeButton(R.string.ws_ok, 1,
                    new AmazonPurchaseExitSecondListener(this));
            showDialog(builder.create(), 5, true);
        }
    }

    public void showProcessingDialog() {
        if (1 != dialogType) {
            AlertDialog.Builder builder =
                    createDialogBuilder(R.layout.two_line_progressdialog,
                            getString(R.string.ws_purchase_wait_title),
                            getString(R.string.ws_purchase_wait_text));
            builder.setNegativeButton(R.string.ws_back, 1,
                    new AmazonPurchaseExitFourthListener(this));
            showDialog(builder.create(), 1, false);
        }
    }

    public void showMMSServerErrorDialog(Command cmd) {
        if (6 != dialogType) {
            // Marks the purchase as awaiting the server, so the next startTransaction shows the
            // processing dialog instead of starting a new purchase.
            policyManager.setPendingResponseFromServer(true);
            AlertDialog.Builder builder =
                    createDialogBuilder(R.layout.two_line_dialog,
                            getString(R.string.ws_purchase_error_title),
                            getString(R.string.ws_purchase_error_mms_server));
            builder.setPositiveButton(R.string.ws_ok, 1, new FinishSelfClickListener(this));
            showDialog(builder.create(), 6, true);
        }
    }

    public void showBuyOnPCDialog() {
        if (4 != dialogType) {
            String sErrorMsg =
                    getString(R.string.ws_amazon_purchase_error_gotopc);
            String url =
                    ConfigManager.getInstance(this).getStringConfig(
                            ConfigManager.Configuration.SERVER_LOGIN_URL);
            // Fills the server login URL into the message's placeholder.
            sErrorMsg = StringUtils.populateResourceString(sErrorMsg, new String[] {
                    url
            });
            AlertDialog.Builder builder =
                    createDialogBuilder(R.layout.two_line_dialog,
                            getString(R.string.ws_purchase_error_title), sErrorMsg);
            builder.setNegativeButton(R.string.ws_ok, 1,
                    new AmazonPurchaseExitListener(this));
            showDialog(builder.create(), 4, true);
        }
    }

    public void showAlreadyEntitledDialog() {
        if (7 != dialogType) {
            AlertDialog.Builder builder =
                    createDialogBuilder(R.layout.two_line_dialog,
                            getString(R.string.ws_purchase_error_title),
                            getString(R.string.ws_purchase_error_entitled));
            builder.setNegativeButton(R.string.ws_ok, 1,
                    new AmazonPurchaseExitThirdListener(this));
            showDialog(builder.create(), 7, true);
        }
    }

    private AlertDialog.Builder createDialogBuilder(int dialogView, String title,
            String message) {
        LayoutInflater inflater =
                (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the title and text are set only if the layout has those
        // views.
        View layout = inflater.inflate(dialogView, null);

        TextView txt = (TextView)layout.findViewById(R.id.ws_title);
        if (txt != null) {
            txt.setText(title);
        }

        txt = (TextView)layout.findViewById(R.id.ws_text);
        if (txt != null) {
            txt.setText(message);
            // Text in the message matching SERVER_LOGIN_URL + "/buy" becomes a link, with its URL
            // passed through FixedUrlTransformFilter.
            String strBuyUrl = ConfigManager.getInstance(this).getStringConfig(
                    ConfigManager.Configuration.SERVER_LOGIN_URL)
                    + "/buy";
            FixedUrlTransformFilter transformFilter =
                    new FixedUrlTransformFilter(this, strBuyUrl);
            // first param is for which TextView has to be linkified
            Linkify.addLinks(txt, Pattern.compile(strBuyUrl), "", null,
                    transformFilter);
        }

        AlertDialog.Builder ret =
                new AlertDialog.Builder(this).setTitle(PolicyManager.getInstance(this)
                        .getAppName()).setView(layout);
        return ret;
    }

    public void startTransaction(boolean isDefault) {
        long remainingDays = 0;
        // Without a network nothing is requested, and only the network error dialog is shown.
        if (!PhoneUtils.isNetworkAvailable(getApplicationContext())) {
            Tracer.d("AmazonPurchaseActivity",
                    "no network connectivity - exit Amazon purchase");
            showNetworkErrorDialog();
        }
        else {
            Tracer.d("AmazonPurchaseActivity", "startTransaction defaultconfig " + isDefault);
            ConfigManager cfgMgr = ConfigManager.getInstance(this);
            boolean isFree = cfgMgr.isFree();
            boolean isTrial = cfgMgr.isTrial();

            long diff = policyManager.subscriptionRemainingTime(false);
            // Rounds the remaining milliseconds up to whole days: 1 ms gives 1, 86400000 gives 1,
            // and 86400001 gives 2. A negative value leaves 0.
            if (diff >= 0) {
                // round up to whole days
                remainingDays = ((diff + 86400000 - 1) / 86400000);
            }
            int amazonPurchaseAlertRemainingDays =
                    cfgMgr
                            .getIntegerConfig(ConfigManager.Configuration.ODT_RENEWAL_BANNER_CHECK_DAY);

            // A paid subscription with more days left than ODT_RENEWAL_BANNER_CHECK_DAY needs no
            // purchase, so the activity just closes. For example, with a setting of 7, 10 days
            // left finishes, while 5 days left goes on.
            if (false == isFree && false == isTrial
                    && remainingDays > amazonPurchaseAlertRemainingDays) {
                finish();
            }
            else {
                // A completed Amazon purchase that is still waiting for the server must not be
                // bought again, so only the processing dialog is shown.
                if (policyManager.getPendingResponseFromServer() == true) {
                    Tracer.d("AmazonPurchaseActivity",
                            "User has completed a transaction with Amazon. But waiting for Server Response");
                    showProcessingDialog();

                } else {
                    purchaseAttempts++;
                    // A new observer replaces the static one and is registered before the request
                    // is made, so it receives the response.
                    purchaseObserver = new AmazonPurchaseObserver(this);
                    PurchasingManager.registerObserver(purchaseObserver);
                    // isDefault picks the default product ID instead of the regular one.
                    sRequestId =
                            PurchasingManager.initiatePurchaseRequest(isDefault ? ODTUtils
                                    .getDefaultInAppPurchaseProductId(this) : ODTUtils
                                    .getInAppPurchaseProductId(this));
                }
            }
        }
    }

    public void setCurrentUser(String userId) {
        this.currentUser = userId;
    }

    public String getCurrentUser() {
        return currentUser;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed on pause so no dialog window is left attached; dialogType resets
        // to 0, so the dialog can be shown again later.
        if (dialog != null) {
            dismissDialog();
        }
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.startingNonTrackedActivity();
        resumed = true;
        // The Amazon user ID is re-queried only after a purchase observer exists to receive it.
        if (purchaseObserver != null) {
            PurchasingManager.initiateGetUserIdRequest();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so license changes are received only while the activity is started.
        LicenseManager.getInstance(this).registerLicenseObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LicenseManager.getInstance(this).unregisterLicenseObserver(this);
    }

    public void updateServer(Set<String> receiptID, int state) {
        Tracer.d("AmazonPurchaseActivity", "server update called -");
        BuySubscriptionCommand cmd =
                (BuySubscriptionCommand)CommandManager.getInstance(this).createCommand(
                        Commands.BS.toString());
        // Seconds since the epoch, passed to fill as an int.
        Long tsecs = new Date().getTime() / 1000;

        // An empty set sends nothing; otherwise the same command object is refilled and sent once
        // per receipt ID.
        if (!receiptID.isEmpty()) {
            String rid = null;
            Iterator<String> it = receiptID.iterator();
            while (it.hasNext()) {
                rid = it.next();
                cmd.fill(ODTUtils.getInAppPurchaseASPId(this), rid, (int)tsecs.intValue(),
                        state, 5);
                Tracer.d("AmazonPurchaseActivity",
                        "BuySubscriptionCommand created with amazon purchase token");
                sendBuySubscriptionCommand(cmd);
            }
        }
    }

    private void scheduleResendCommand(Command cmd) {
        if (cmd != null) {
            // Sets an inexact alarm 2 * 60 * 1000 = 120000 ms from now; onSubscriptionActive
            // cancels it once the subscription is active. A null command schedules nothing.
            Intent intent =
                    QuaveVexIntents.SEND_BS_COMMAND.getIntentObj(activity
                            .getApplicationContext());
            // The command text is carried in the intent under BSCMD so the scheduler can resend
            // it.
            intent.putExtra("BSCMD", cmd.toString());
            // try again after 2 mins.
            TaskBase.setInexactServiceAlarm(activity.getApplicationContext(), intent,
                    SchedulerService.class, 1,
                    System.currentTimeMillis() + 2 * 60 * 1000, false);
        }

    }

    private void sendBuySubscriptionCommand(Command cmd) {
        Tracer.d("AmazonPurchaseActivity", "send BS command called -");
            Tracer
                    .d(
                            "AmazonPurchaseActivity",
                            "schedule server to resend cmd as a back up plan incase the following send scenario is not a success- "
                                    + cmd);
            // The backup resend is scheduled before the send, so it is already in place if the
            // send does not succeed.
            scheduleResendCommand(cmd);

        CommandManager.getInstance(this).sendCommand(cmd,
                new AmazonCommandListener(this, cmd));
    }

    final boolean handleServerResponse(Command[] commands, String result) {
        boolean returnval = false;

        // A null or empty result always gives false.
        if (!StringUtils.isNullOrEmpty(result)) {
            Tracer.d("AmazonPurchaseActivity", "ServerResponded(" + result + ")");

            if (commands != null) {

                boolean executed = false;

                for (Command command : commands) {
                    if (command != null) {
                        // Every WSBaseCommand in the reply is executed, not only the first.
                        if (command instanceof WSBaseCommand) {
                            ((WSBaseCommand)command).executeCommand();
                        }

                        // only the first BuySubscriptionCommand decides the result
                        if (executed == false && command instanceof BuySubscriptionCommand) {
                            // Only the first BuySubscriptionCommand sets the result. For example,
                            // [BS er=2, BS er=0] returns false.
                            String erValue =
                                    command
                                            .getField(BuySubscriptionCommand.Keys.er
                                                    .toString());
                            int erInt = -1;
                            if (erValue != null) {
                                try {
                                    erInt = Integer.valueOf(erValue);
                                    Tracer
                                            .d("AmazonPurchaseActivity",
                                                    "BuySubscriptionCommand response -  value of reply string "
                                                            + erInt);

                                    // An er of 0 or 4 counts as success; a missing or non-numeric
                                    // er leaves the result false.
                                    if (erInt == 0 || 4 == erInt) {
                                        returnval = true;
                                    }
                                    Tracer.d("AmazonPurchaseActivity", " success code - er = "
                                            + erValue);
                                } catch (Exception e) {
                                    Tracer.e("AmazonPurchaseActivity", "er = " + erValue, e);
                                }
                            }
                            executed = true;
                        }
                    }
                }
            }
        }
        return returnval;
    }
}
