/*
 * Shows the subscription status screen: LicenseManager state becomes a coloured status line, a
 * type label, an expiry date, a count of days left and a set of visible buy, renew, update,
 * enter-key and feature panes. onCreate binds views and click listeners, reads the renewal
 * threshold and date format, and fills the contact and registration-site lines. onStart registers
 * as a license observer and refreshes, onStop unregisters, and license or state callbacks are
 * moved onto the UI thread before touching views. Progress, error and success dialogs come from
 * the managed onCreateDialog ids. A pending SubscriptionStateHolder survives recreation by being
 * stored in Depository and keyed in the saved bundle.
 */
package com.ixsarix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.mss.ui.MMSBaseActivity;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.utils.Depository;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.managers.StateListener;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.QuaveVexIntents;
import com.ixsarix.utils.StringUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Payment activity for the subscription. This activity shows the remaining
 * time and checks for update.
 */
public class PaymentActivity extends MMSBaseActivity implements LicenseObserver, StateListener {

    /**
     * The value to pass in {@link #showDialog(int)} asking it to create the
     * progress dialog.
     */
    private static final int DIALOG_PROGRESS = 1;
    /**
     * The value to pass in {@link #showDialog(int)} asking it to create the
     * error dialog shown when renewal status update failed.
     */
    private static final int DIALOG_ERROR = 2;
    /**
     * The value to pass in {@link #showDialog(int)} asking it to create the
     * success dialog shown when renewal status update succeeded.
     */
    private static final int DIALOG_SUCCESS = 3;
    private static final String TAG = "PaymentActivity";
    private TextView statusText;
    private ImageView statusIndicator;
    private TextView typeText;
    private TextView dateText;
    private TextView daysText;
    private TextView emailOrPhoneText;
    private TextView registrationUrlText;
    private View buyNowPane;
    private Button buyNowButton;
    private View buyNowPaneBottom;
    private Button buyNowBottomButton;
    private View updateNowPane;
    private View enterKeyPane;
    private View featuresPane;
    private DateFormat dateFormat;
    /**
     * Survives recreation through Depository; onRestoreInstanceState reattaches this activity as
     * its listener and onDestroy detaches it.
     */
    SubscriptionStateHolder updateQuerier;
    /**
     * Threshold in days from config: a subscription with this many days left or fewer shows the
     * about-to-expire status instead of active.
     */
    private long renewalBannerCheckDay;

    public static final boolean FEATURE_MENUBAR = true;

    public static final String HELP_CONTEXT = "SUB";

    public static final String TUTORIAL_CONTEXT = "TUTORIAL";

    public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings";

    /**
     * Method to update the Subscription Screen with status information
     */
    final void refreshSubscriptionView() {
        // The defaults describe an inactive user: Risk level, risk colour and the inactive string;
        // they stay unless the user is activated.
        LicenseManager licManager = LicenseManager.getInstance(this);
        boolean showBuySub = false;
        boolean showExpiredMessage = false;
        boolean isTrial = false;
        RiskLevel status = RiskLevel.Risk;
        int statusColorResId = R.color.text_risk;
        int statusStringResId = R.string.ws_subscription_status_inactive;

        String typeString = null;
        String dateString = null;
        String daysString = null;
        long currentTime = 0l;
        long licenseExpiryTime = 0l;
        long timeUntilLicenseExpiry = 0l;
        // Starts at 1 so an expired or exactly-due license still counts as one day.
        long daysUntilLicenseExpiry = 1l;

        boolean isActivated = licManager.isUserActivated();

        if (isActivated) {
            int subscriptionType = licManager.getSubscriptionType();
            licenseExpiryTime = licManager.getSubscriptionExpiryTime();
            currentTime = System.currentTimeMillis();
            timeUntilLicenseExpiry = licenseExpiryTime - currentTime;

            if (0L < timeUntilLicenseExpiry) {
                // Round the remaining time up to whole days; otherwise one day is shown
                daysUntilLicenseExpiry = ((timeUntilLicenseExpiry + 86400000L) - 1)
                        / 86400000L;
            }

            // Subscription type 2 takes the expired path and keeps the Risk colour; no date or day
            // text is set for it.
            showBuySub = 2 == subscriptionType;

            if (showBuySub) {
                isTrial = licManager.isExpiredTrailSubscription();
                statusStringResId = R.string.ws_subscription_status_expired;
                showExpiredMessage = true;
            } else {
                // Otherwise type 1 shows the buy option and is treated as a trial.
                showBuySub = 1 == subscriptionType;
                isTrial = showBuySub;

                // With a threshold of 7, 5 days left gives Reminding and 10 days gives Safe.
                if(daysUntilLicenseExpiry <= renewalBannerCheckDay){
                	status = RiskLevel.Reminding;
                	statusColorResId = R.color.text_reminder;
                	statusStringResId = R.string.ws_subscription_status_about_to_expire;
                }else{
                	status = RiskLevel.Safe;
                	statusColorResId = R.color.text_safe;
                	statusStringResId = R.string.ws_subscription_status_active;
                }

                if (!showExpiredMessage) {
                    String expiryLabel = getString(R.string.ws_expires_on)
                            + dateFormat.format(new Date(licenseExpiryTime));

                    dateString = expiryLabel;

                }

                // One day uses the singular string; other counts use the plural string with the
                // count formatted in.
                if (1L == daysUntilLicenseExpiry) {
                    daysString = getString(isTrial ? R.string.ws_trial_remains_one
                            : R.string.ws_subscription_remains_one);
                } else {
                    daysString = getString(isTrial ? R.string.ws_trial_remains_other
                            : R.string.ws_subscription_remains_other, daysUntilLicenseExpiry);
                }

                // The date and days views are written only on the non-expired path; elsewhere they
                // are hidden below through isNotExpired and isActivated.
                dateText.setText(dateString);
                daysText.setText(daysString);
            }
        }

        // The colour is masked to its low 24 bits to drop alpha and printed as six hex digits, so
        // 0xFF00AA00 becomes color="#00AA00" in the HTML.
        String statusLabel = String.format("<font>%s</font><font color=\"#%06X\">%s</font>",
                getString(R.string.ws_status), getResources().getColor(statusColorResId)
                        & 0x00ffffff, getString(statusStringResId));

        Spanned statusSpanned = Html.fromHtml(statusLabel);

        typeString = getString(R.string.ws_type)
                + getString(isTrial ? R.string.ws_type_trial : R.string.ws_type_full);

        // Type 2 overrides the trial or full label with the free label.
        if (2 == licManager.getSubscriptionType()) {
            typeString = getString(R.string.ws_type) + getString(R.string.ws_type_free);
        }

        // The indicator's level is the RiskLevel ordinal, so its drawable levels must follow the
        // enum's order.
        statusIndicator.setImageLevel(status.ordinal());
        statusText.setText(statusSpanned);
        typeText.setText(typeString);
        buyNowButton.setText(isTrial ? R.string.ws_payment_buy_now : R.string.ws_payment_renew_now);

        typeText.setVisibility(isActivated ? View.VISIBLE : View.GONE);
        // Uses the non-short-circuit & on booleans; date and days are shown only when not expired
        // and the type is not 4.
        boolean isNotExpired = (((false == showExpiredMessage) & 4 != licManager
                .getSubscriptionType()));
        dateText.setVisibility((isActivated && (isNotExpired)) ? View.VISIBLE : View.GONE);

        daysText.setVisibility((isActivated && (isNotExpired)) ? View.VISIBLE : View.GONE);

        // need to present the BuyNow button when the device sub is Full
        buyNowPane.setVisibility(((3 == licManager
                .getSubscriptionType()) | (showBuySub | isTrial)) ? View.VISIBLE : View.GONE);

        // Need to show the bottom button only when trial or expired
        buyNowPaneBottom.setVisibility((showBuySub | isTrial) ? View.VISIBLE : View.GONE);

        // The update pane needs activation and any type except 4.
        updateNowPane.setVisibility((isActivated && (4 != licManager
                .getSubscriptionType())) ? View.VISIBLE : View.GONE);
        // The enter-key pane needs both the buy or trial case and the SUB_KEY_ENABLED config.
        enterKeyPane.setVisibility((showBuySub | isTrial) ? (ConfigManager.getInstance(
                getApplicationContext()).getBooleanConfig(ConfigManager.Configuration.SUB_KEY_ENABLED) ? View.VISIBLE
                : View.GONE)
                : View.GONE);
        // Features are listed for type 2 or for a trial.
        featuresPane.setVisibility(((2 == licManager
                .getSubscriptionType()) | isTrial) ? View.VISIBLE : View.GONE);

    }

    /**
     * Logs an analytics event labelled with the pressed button's text, then starts the buy flow.
     */
    final void onSubscriptionInfoClicked(View view) {
        String label = (String) ((Button) view).getText();
        EasyTracker.getTracker().trackEvent(
                getString(R.string.ga_category_settings),
                label,
                getString(R.string.ws_payment_sub_info),
                0);
        startBuyFlow();
    }

    private void startBuyFlow() {
        // ODT_MODE logic
        if (ODTUtils.isODTEnabled(this)) {
            ODTUtils.checkPaymentMode(this, null, true);
        } else {
            /*
             * The config decides between Mobile Browser and ODT Buy Now support
             */
            if (ConfigManager.getInstance(getApplicationContext()).getBooleanConfig(
                    ConfigManager.Configuration.SHOW_BUY_NOW_PAGE_IN_BROWSER)) {
                RegCommandWrapper.startBSCommandInBrowser(getApplicationContext(), this);
            } else {
                ODTUtils.startODT(this);
            }
        }

    }

    @Override
    public void newState(int newState) {
        // runOnUiThread runs the dialog update at once on the UI thread, or posts it when called
        // from another thread.
        runOnUiThread(new PaymentDialogRunnable(this, newState));
    }

    @Override
    public void stateTimedOut(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_screen);

        Intent intent = getIntent();
        // A buy intent starts the buy flow straight away, before the views are bound.
        if (QuaveVexIntents.SHOW_PAYMENT_ACTIVITY_BUY.equals(intent)) {
            startBuyFlow();
        }

        // The system's locale date format, used by refreshSubscriptionView for the expiry date.
        dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        
        renewalBannerCheckDay = ConfigManager.getInstance(getApplicationContext()).getIntegerConfig(ConfigManager.Configuration.ODT_RENEWAL_BANNER_CHECK_DAY);

        String serverUrl = null;
        try {
            // If the config must be read through a specific method, the exception is only logged
            // and serverUrl stays null.
            serverUrl = ConfigManager.getInstance(getApplicationContext()).getConfig(
                    ConfigManager.Configuration.SERVER_LOGIN_URL).getValue();
        } catch (UseConfigSpecificMethod e) {
            Tracer.d(TAG, "Error in retrieving server login url");
        }
        RegPolicyManager regPolicyManager = RegPolicyManager
                .getInstance(getApplicationContext());
        String activationPhoneNumber = regPolicyManager.getActivationPhoneNumber();
        // Drop a leading '+' from the activation phone number
        String tempNumber = (activationPhoneNumber != null && activationPhoneNumber.length() > 0
                && activationPhoneNumber.charAt(0) == '+') ? activationPhoneNumber.substring(1)
                : activationPhoneNumber;

        // set header
        TextView titleView = (TextView) findViewById(R.id.pageTitle);
        // The header title and summary are optional in the layout, so both are null-checked.
        if (null != titleView) {
            titleView.setText(R.string.ws_subscription_info_title);
        }
        View summaryView = (View) findViewById(R.id.pageSummary);
        if (null != summaryView) {
            summaryView.setVisibility(View.GONE);
        }

        TextView suggestionText = (TextView) findViewById(R.id.suggestionText);
        suggestionText.setText(getString(R.string.ws_trial_suggestion, LicenseManager
                .getInstance(this).getApplicationName()));

        statusIndicator = (ImageView) findViewById(R.id.statusIndicator);
        statusText = (TextView) findViewById(R.id.statusText);
        typeText = (TextView) findViewById(R.id.typeText);
        dateText = (TextView) findViewById(R.id.dateText);
        daysText = (TextView) findViewById(R.id.daysText);
        emailOrPhoneText = (TextView) findViewById(R.id.emailOrPhoneText);
        registrationUrlText = (TextView) findViewById(R.id.registrationUrlText);
        buyNowPane = findViewById(R.id.buyNowPane);
        buyNowPaneBottom = findViewById(R.id.buyNowPaneBottom);
        updateNowPane = findViewById(R.id.updateNowPane);
        enterKeyPane = findViewById(R.id.enterKeyPane);
        featuresPane = findViewById(R.id.featuresPane);

        // Non-tablet devices show the activation phone number; tablets show the registered email.
        if (!regPolicyManager.isTablet()) {
        	 emailOrPhoneText.setText(getString(R.string.ws_subscription_phone_number) + tempNumber);
        } else {
        	 emailOrPhoneText.setText(getString(R.string.ws_subscription_email) + regPolicyManager.getUserEmail());
        }
        
        registrationUrlText.setText(getString(R.string.ws_subscription_registration_site)
                + serverUrl);

        buyNowButton = (Button) findViewById(R.id.buyNow);
        // The top and bottom buy buttons get different listeners, and the update and enter-key
        // buttons each get their own.
        buyNowButton.setOnClickListener(new PaymentClickListener(this));
        buyNowBottomButton = (Button) findViewById(R.id.buyNowBottom);
        buyNowBottomButton.setOnClickListener(new PaymentOptionClickListener(this));
        findViewById(R.id.updateNow).setOnClickListener(
                new PaymentStartSubscriptionClickListener(this));
        findViewById(R.id.enterKey).setOnClickListener(new PaymentSubkeyClickListener(this));

    }

    /*
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Each id builds its dialog once for the managed dialog cache; the progress dialog cannot
        // be cancelled, and all three disable the search key.
        switch (id) {
            case DIALOG_PROGRESS:
                dialog = new ProgressDialog(this);
                ProgressDialog progressDialog = (ProgressDialog) dialog;
                progressDialog.setTitle(LicenseManager.getInstance(this).getApplicationName());
                progressDialog.setMessage(getString(R.string.ws_payment_check_for_update));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setOnKeyListener(MessageUtils.DISABLE_SEARCH_KEY);

                break;
            case DIALOG_ERROR:
                dialog = new AlertDialog.Builder(this).setMessage(
                        getString(R.string.ws_payment_update_error)).setTitle(
                        LicenseManager.getInstance(this).getApplicationName()).setNeutralButton(
                        R.string.ws_ok, 1,
                        new PaymentNoOpDialogListener(this)).create();
                dialog.setOnKeyListener(MessageUtils.DISABLE_SEARCH_KEY);
                break;
            case DIALOG_SUCCESS:
                dialog = new AlertDialog.Builder(this).setMessage(
                        StringUtils.populateResourceString(getString(R.string.ws_payment_update_success),
                                new String[] { MessageUtils.getPaymentString(this) })).setTitle(
                        LicenseManager.getInstance(this).getApplicationName()).setNeutralButton(
                        R.string.ws_ok, 1,
                        new PaymentNoOpDialogListener2(this)).create();
                dialog.setOnKeyListener(MessageUtils.DISABLE_SEARCH_KEY);
                break;

            default:
                // Unknown ids fall back to the base class.
                dialog = super.onCreateDialog(id);
                break;

        }
        return dialog;
    }
    /**
     * Becomes false once onDestroy has run.
     */
    boolean active = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this instance from the querier, which may outlive it through Depository; a
        // recreated activity becomes the listener in onRestoreInstanceState.
        if (null != updateQuerier) {
            updateQuerier.setListener(null);
        }
        active = false;
    }

    @Override
    public void onLicenseChanged() {
        // License changes may arrive on any thread, so the refresh is run on the UI thread.
        runOnUiThread(new PaymentRefreshRunnable(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean retrieved = false;
        // Reads the key written by onSaveInstanceState and accepts the stored object only if it is
        // a SubscriptionStateHolder.
        if (savedInstanceState.containsKey("mfe:pa:querier")) {
            final long retrieveKey = savedInstanceState.getLong("mfe:pa:querier");

            final Object retrieveData = Depository.retrieve(retrieveKey);

            if ((null != retrieveData) && (retrieveData instanceof SubscriptionStateHolder)) {
                updateQuerier = (SubscriptionStateHolder) retrieveData;
                updateQuerier.setListener(this);
                retrieved = true;
            }
        }

        if (!retrieved) {
            // With no querier recovered, nothing will report back, so the managed progress dialog
            // is removed.
            removeDialog(DIALOG_PROGRESS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != updateQuerier) {
            // Depository.deposit returns a long key that stands for the querier in the bundle.
            final long rootKey = Depository.deposit(updateQuerier);
            outState.putLong("mfe:pa:querier", rootKey);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LicenseManager licManager = LicenseManager.getInstance(this);

        // Registered only between onStart and onStop; refreshing on each start picks up license
        // changes made while the screen was stopped.
        licManager.registerLicenseObserver(this);
        refreshSubscriptionView();
    }

    @Override
    public void onStop() {
        super.onStop();
        LicenseManager licManager = LicenseManager.getInstance(this);

        licManager.unregisterLicenseObserver(this);
    }
}
