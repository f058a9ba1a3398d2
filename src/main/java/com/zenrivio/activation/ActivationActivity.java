/*
 * Runs the device activation screen, which turns the integer states of the shared
 * ActivationManager into screens and progress dialogs. The manager reports state changes through
 * newState, nextTick and stateTimedOut; each one posts a runnable to the UI thread, and the
 * runnable ends in switchToState or in the progress text. Each activation step lives in a
 * singleton state object bound to this activity. initStates builds those objects in onCreate and
 * again in onResume, and clearStateInstances drops them in onPause or when activation ends.
 * onResume reads the manager's current state and maps a few states to the screen to show. A change
 * of state then starts either the phone-state check or the activation flow.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.command.CheckPhoneStateAsyncTask;
import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.mss.ui.MMSBaseActivity;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.activities.ProgressDialog;
import com.ixsarix.activities.StateListener;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DisplayUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ActivationActivity extends MMSBaseActivity implements
        EulaListener, StateListener, TimeoutThread.TickCallback {

    /**
     * Singleton from ActivationManager.getInstance. onCreate registers this activity as its
     * listener, so its state changes come back through newState.
     */
    ActivationManager activationManager;
    /**
     * Id of the progress dialog now open, or 0 for none. It is static, so every instance of the
     * activity shares it, and it survives a recreated activity. Each progress case in
     * onCreateDialog sets it, and the "if non-zero, remove and reset" blocks clear it.
     */
    static int currentDialogId = 0;
    /**
     * Ids 1 to 12 are the managed dialog ids that onCreateDialog builds. Only the progress ids (4
     * to 11) are recorded in currentDialogId.
     */
    static public final int DIALOG_TELCO_PRELOAD = 1;
    static public final int DIALOG_DC_OLD_DEVICE = 2;
    static public final int DIALOG_FLEX_NOT_PROV = 3;
    static public final int DIALOG_PROGRESS_LOOP_BACK_CHECK = 4;
    static public final int DIALOG_PROGRESS_REGISTRATION = 5;
    static public final int DIALOG_PROGRESS_CHECKING_ACCOUNT = 6;
    static public final int DIALOG_PROGRESS_CHECKING_ACCOUNT_WITH_EMAIL = 7;
    static public final int DIALOG_PROGRESS_GETTING_LICENSES = 8;
    static public final int DIALOG_PROGRESS_GET_SERVER_TOKEN = 9;
    static public final int DIALOG_PROGRESS_AUTO_VERIFICATION = 10;
    static public final int DIALOG_PROGRESS_CONFIGURE_CLIENT = 11;
    static public final int DIALOG_BRANDING_ERROR = 12;
    /**
     * Static and public, so code outside this activity can read it. startCheckPhoneState sets it
     * and initNewActivationState clears it.
     */
    public static boolean mIsCheckPhoneState = false;
    static boolean isBrandingChecked = false;
    final Activity activity = ActivationActivity.this;
    ConfigManager configManager;
    Registration registration;
    PhoneEntryState phoneEntryState;
    EmailEntryState emailEntryState;
    LoopBackCheckState loopBackCheckState;
    ActivationCodeEntryState activationCodeEntryState;
    AutoVerificationState autoVerificationState;
    DynamicBrandingState dynamicBrandingState;
    McAfeeAccountState mcAfeeAccountState;
    IxsaRixAccountState ixsaRixAccountState;
    CheckAccountState checkAccountState;
    CheckActivationCodeState checkActivationCodeState;
    SendActivationState sendActivationState;
    LicensesState licensesState;
    /**
     * Last activation state this activity acted on. It starts at 1, and initNewActivationState
     * turns a 0 back into 1. onResume compares it with the manager's state to decide whether a new
     * screen is needed.
     */
    int activationState = 1;
    private MessageHandler messageHandler;
    ProgressDialog progressDialog;
    ActivationFlowHelper flowHelper;
    RegPolicyManager regPolicyManager;
    /**
     * Phone number kept across recreation. onSaveInstanceState takes it from the phone entry view
     * in state 2, and onRestoreInstanceState reads it back.
     */
    private String userNumber = null;
    Dialog dialog = null;
    private AlertDialog alertDialog = null;
    boolean isStateReady;
    /**
     * Layout id last inflated through setContentView(int), so the same layout is not inflated
     * twice. -1 means no layout id is cached.
     */
    private int lastContentViewId = -1;
    /**
     * Screen state last recorded through setPreviousDisplayedState. It is stored in
     * regPolicyManager, so loadPreviousDisplayedState can restore it in a new instance.
     */
    int displayedScreenState = 0;

    /**
     * Read by continueActivation. Only when it is true does going back from screen state 6 reset
     * the password step instead of resuming the flow.
     */
    boolean isMcAfeeLoginPending = false;
    /** The message dialog MessageHandler showed last. */
    Dialog messageDialog = null;
    /** True when the licence list does not hold this device. */
    boolean isUnknownDevice = false;
    /** Whether the credentials screen shows its back button. */
    boolean hasBackButton = false;

    /**
     * Builds the "time left" line as a zero-padded mm:ss value. For timeLeft 125 the minutes part
     * gives '0' + 2 + ':' and the seconds are 5, so a 0 is added and the text is "02:05".
     * progressDialog must already exist, which means one of the progress cases in onCreateDialog
     * has run.
     */
    final void setMessageWithTimeLeft(String bodyText, int timeLeft) {
        final StringBuffer sb = new StringBuffer(5);
        sb.append('0').append(timeLeft / 60).append(':');
        if ((timeLeft % 60) <= 9) {
            sb.append(0);
        }
        sb.append(timeLeft % 60);
        progressDialog.setMessage(bodyText
                + "\n"
                + StringUtils.populateResourceString(
                        getString(R.string.ws_time_left),
                        new String[] {sb.toString()}));
    }

    /**
     * Starts a fresh phone-state check for the move away from oldState. Any task already running
     * is cancelled first, so only one check runs at a time. The handler is created before the task
     * because the task's constructor takes it. After execute, the flag is set and the manager's
     * timeout thread is started.
     */
    private void startCheckPhoneState(final int oldState) {
        activationManager.mCheckPhoneStateHandler =
                new ActivationPhoneStateHandler(this);
        if (activationManager.mCheckPhoneStateTask != null) {
            activationManager.mCheckPhoneStateTask.cancel(true);
            activationManager.mCheckPhoneStateTask = null;
        }
        activationManager.mCheckPhoneStateTask =
                new CheckPhoneStateAsyncTask(
                        activationManager.mCheckPhoneStateHandler, this,
                        oldState);
        activationManager.mCheckPhoneStateTask
                .execute(new String[] {""});
        mIsCheckPhoneState = true;
        activationManager.startCheckPhoneStateTimeoutThread();
    }

    /**
     * Load the information about the last screen state that was on display.
     */
    private void loadPreviousDisplayedState() {
        // Restores the screen state that setPreviousDisplayedState stored, so a new instance of
        // the activity knows which screen was showing before.
        displayedScreenState =
                regPolicyManager.getActivationPreviousDisplayedState();
    }

    /**
     * Shows the screen or dialog that belongs to the given activation state.
     */
    final void switchToState(final int state) {

        // Every case that shows a new screen first removes the tracked progress dialog. Cases that
        // only show a progress dialog (8 and 17) or hand off to the manager (5, 9 and 18) leave it
        // in place.
        switch (state) {
            case 2:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                phoneEntryState.setupEnterPhoneView();
                break;

            case 4:
                Tracer.d("ActivationActivity",
                        "Doing ALLOW_MCC_MNC check again after ICBS response");
                // The region is checked again here. A region outside the list gets an error
                // message whose listener finishes the activity; the account check screen and its
                // progress dialog are still shown underneath it.
                if (!CommonPhoneUtils.validRegion(
                        activity.getApplicationContext())) {
                    DisplayUtils.displayMessage(ActivationActivity.this,
                            Constants.DialogID.TELCO_NOT_SUPPORTED,
                            new FinishDialogListener(this));
                }

                checkAccountState.showCheckAccountScreen();
                showDialog(DIALOG_PROGRESS_CHECKING_ACCOUNT);

                break;
            case 5:
                // The account check has finished. ActivationManager decides the next state from
                // here, and the same hand-off pattern is used in cases 9 and 18.
                activationManager.checkingAccountDone();
                break;
            case 6:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                removeDialog(DIALOG_PROGRESS_REGISTRATION);
                // Replaces the password-account singleton with a new one bound to this activity
                // before its handleActivationState runs, so state from an earlier instance is not
                // reused.
                if (mcAfeeAccountState != null) {
                    McAfeeAccountState.setInstanceToNull();
                    mcAfeeAccountState =
                            McAfeeAccountState.getInstance(getApplicationContext(),
                                    ActivationActivity.this);
                }
                mcAfeeAccountState.handleActivationState();
                break;

            case 12:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                // Fetched again here because onPause may have cleared the singleton since
                // initStates ran.
                activationCodeEntryState =
                        ActivationCodeEntryState.getInstance(getApplicationContext(),
                                ActivationActivity.this);
                activationCodeEntryState.initEnterActCodeView();
                break;
            case 13:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                // The configuring dialog is shown before the branding check, so the check runs
                // while the progress indicator is up.
                showDialog(DIALOG_PROGRESS_CONFIGURE_CLIENT);
                dynamicBrandingState.checkBrandingState();
                break;

            case 17:
                showDialog(DIALOG_PROGRESS_CONFIGURE_CLIENT);
                break;
            case 18:
                activationManager.checkingActivationCodeDone();
                break;

            case 19:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                // The email entry state is only built in initStates for tablets, so it is fetched
                // here for any device that reaches state 19.
                emailEntryState =
                        EmailEntryState.getInstance(getApplicationContext(),
                                ActivationActivity.this);
                emailEntryState.initView();

                break;

            case 26:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                // Without EULA acceptance only the EULA dialog is shown. onEulaAgreedTo later sets
                // state 26 again, so this case runs a second time with the EULA accepted.
                if (!Eula.isEulaAccepted(ActivationActivity.this)) {
                    try {
                        Eula.showEulaDialog(ActivationActivity.this);
                    } catch (Exception ex) {
                        Tracer.e("ActivationActivity", "Eula exception",
                                ex);
                    }
                } else {
                    // Once the EULA is accepted, 26 is recorded as the displayed screen, so a new
                    // instance can see it from loadPreviousDisplayedState.
                    setPreviousDisplayedState(26);
                    if (!regPolicyManager.isDynamicBrandingDone()) {
                        // An install id longer than 2 characters counts as present. In that case,
                        // with branding not yet done, the flow goes to state 13, which shows the
                        // configuring dialog and runs the branding check.
                        if (regPolicyManager.getActivationInstallID().length() > 2) {
                            // Has install ID.
                            activationManager.setNewState(13);
                        } else {
                            regPolicyManager.setAutoVerification(false);
                            // On a flex build with no install id, the OEM welcome is marked as
                            // shown. displayWelcome then skips the welcome layout and resumes the
                            // flow directly.
                            if (configManager.isFlex()
                                    && StringUtils.isNullOrEmpty(regPolicyManager
                                            .getActivationInstallID())) {
                                regPolicyManager
                                        .setHasOEMWelcomeScreenBeenDisplayed(true);
                            }
                            displayWelcome();
                        }

                    } else {
                        // if mcafee tab and no license, pass in mcafee email
                        // so that it doesn't prompt user another dialog
                        if (regPolicyManager.getActivationInstallID().length() > 2) {
                            // The stored account email is added as the "ae" activation field when
                            // an install id exists. A dummy account or an empty email adds
                            // nothing.
                            final String mcAfeeEmail =
                                    regPolicyManager.getMcAfeeAccountEmail();
                            Tracer.d("ActivationActivity",
                                    "mcafee email id: " + mcAfeeEmail);
                            if (!StringUtils.isNullOrEmpty(mcAfeeEmail)
                                    && !regPolicyManager.isDummyMcAfeeAccount())
                                activationManager.addActivationField(
                                        MActivateCommand.Keys.ae.toString(),
                                        mcAfeeEmail);
                        }
                        // This may turn auto verification on. Only when it stays off is the
                        // welcome shown here; otherwise nothing is shown from this case.
                        flowHelper.updateAutoVerification(activity);
                        if (!regPolicyManager.isAutoVerification()) {
                            displayWelcome();
                        }
                    }

                }
                break;
            case 7:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                // The title is set again because this screen replaces the content view and the app
                // name in the registry can differ from the title.
                activity.setTitle(regPolicyManager.getAppName());
                boolean hasMcAfeeAccount = regPolicyManager.hasMcAfeeAccount();
                boolean hasAnotherMcAfeeAccount =
                        regPolicyManager.hasAnotherMcAfeeAccount();
                boolean hasIxsaRixAccount =
                        regPolicyManager.hasIxsaRixAccount();
                boolean isDummyMcAfeeAccount =
                        regPolicyManager.isDummyMcAfeeAccount();
                Tracer.d("ActivationActivity", "isDummyMcAfeeAccount :"
                        + isDummyMcAfeeAccount);

                ixsaRixAccountState =
                        IxsaRixAccountState.getInstance(
                                getApplicationContext(),
                                ActivationActivity.this);
                mcAfeeAccountState =
                        McAfeeAccountState.getInstance(getApplicationContext(),
                                ActivationActivity.this);
                // The McAfee credentials screen is used only when all of these hold: the build is
                // not flex, there is no ISP subscription, the McAfee account is not a dummy, some
                // McAfee account exists, there is no IxsaRix account and no McAfee password is
                // held. Every other case continues with IxsaRix.
                if (!configManager.isFlex()
                        && !configManager.isISPSubscription()
                        && !isDummyMcAfeeAccount
                        && (hasMcAfeeAccount || hasAnotherMcAfeeAccount)
                        && !hasIxsaRixAccount
                        && StringUtils.isNullOrEmpty(mcAfeeAccountState
                                .getMcafeePassword())) {
                    // Removes the activation acknowledgement keys before the password credentials
                    // screen is shown. The second argument passes the dummy-account flag, which is
                    // false in this branch by the condition above.
                    activationManager.removeActivationAckKeys();

                    Tracer.d("ActivationActivity", "In Mcafee Cred");
                    mcAfeeAccountState
                            .showCredentialsScreen(false,
                                    regPolicyManager.isDummyMcAfeeAccount());
                } else {
                    Tracer.d("ActivationActivity", "In Ixsarix Cred");
                    // The argument is true when no PIN account exists yet. The PIN account state
                    // can then choose between creating an account and entering an existing one.
                    ixsaRixAccountState
                            .continueActivation(!regPolicyManager
                                    .hasIxsaRixAccount());
                }
                break;

            case 9:
                activationManager.sendingActivationDone();
                break;

            case 8:
                showDialog(DIALOG_PROGRESS_REGISTRATION);
                break;

            case 27:
                if (currentDialogId != 0) {
                    removeDialog(currentDialogId);
                    currentDialogId = 0;
                }
                activity.setTitle(regPolicyManager.getAppName());
                // Built here if needed, because initStates creates licensesState only on tablets.
                if (licensesState == null)
                    licensesState =
                            LicensesState.getInstance(getApplicationContext(),
                                    ActivationActivity.this);
                licensesState.activateTablet();
                break;
            case 20:
                // Uses licensesState as left by initStates on a tablet or by state 27.
                licensesState.checkLicenses();
                break;
            default:
                break;
        }

    }

    /**
     * Reports whether the SIM id differs from the stored one, and if so clears what was entered
     * for the old SIM. Nothing stored means false, with no changes made. A stored id with a null
     * current IMSI counts as a different SIM, because equals(null) is false.
     */
    private boolean isSimChanged() {
        Tracer.d("ActivationActivity", "isSimDiffBeforeReg start :");
        boolean isSimDiff = false;
        String currSubId = null;
        String lastSubId = null;
        RegPolicyManager registryManager =
                RegPolicyManager.getInstance(ActivationActivity.this);
        currSubId = CommonPhoneUtils.getCurrentIMSI(ActivationActivity.this);
        lastSubId = registryManager.getCurrentSIM();

        Tracer.d("ActivationActivity", "last sim = " + lastSubId
                + " current sim = " + currSubId);
        // An empty stored SIM means no earlier SIM to compare with, so a first run is never
        // treated as a SIM change.
        if (!StringUtils.isNullOrEmpty(lastSubId)) {
            final boolean bIsSameAsLast = (lastSubId.equals(currSubId));

            Tracer.d("ActivationActivity"
                    , " bIsSameAsLast:" + bIsSameAsLast);

            if (!bIsSameAsLast) {
                isSimDiff = true;
                // Different sim
                registryManager.setUserInputNumber("");
                // Clear MCC & MNC value
                registryManager.setActivationCountryCode("");
                registryManager.setActivationMCC("");
                registryManager.setActivationNumber("");
                registryManager.setActivationDialogMsg("");
                // Clear current MCC
                registryManager.setMCC("");

                // The new SIM id is stored last, so the next call sees the same SIM and returns
                // false.
                registryManager.setCurrentSIM(currSubId);

            }
        }

        Tracer.d("ActivationActivity", "isSimDiff :" + isSimDiff);
        return isSimDiff;

    }

    /**
     * Removes the current progress dialog and shows the "configuring client"
     * progress dialog.
     */
    final void showConfigurationDialog() {
        // Uses Activity.removeDialog, so the next showDialog with the same id builds a new dialog
        // through onCreateDialog instead of reusing the old one.
        if (currentDialogId != 0) {
            removeDialog(currentDialogId);
            currentDialogId = 0;
        }
        activity.showDialog(DIALOG_PROGRESS_CONFIGURE_CLIENT);
    }

    /**
     * Copies the activation-time MCC into the current MCC. onPause calls this, so the setting
     * holds even if the activity does not come back.
     */
    private void syncMccFromActivation() {
        // sync up the mcc from activation
        regPolicyManager.setMCC(regPolicyManager.getActivationMCC());
    }

    /**
     * Shows the OEM welcome screen only on an OEM build that has not yet shown it and does not use
     * an activation code. In every other case the flow resumes at once through flowHelper.
     */
    final void displayWelcome() {
        Tracer.d("ActivationActivity", "DisplayWelcome");
        if (!(ConfigManager.getInstance(activity).isOEM(this))
                || regPolicyManager.getHasOEMWelcomeScreenBeenDisplayed()
                || regPolicyManager.useActivationCode()) {
            Tracer.d("ActivationActivity", "DisplayWelcome else start manual verification");
            flowHelper.resumeFlow(activity);
        } else {
            regPolicyManager.setEmailScreenTitleForAutoVerification(false);
            Tracer.d("ActivationActivity", "DisplayWelcome mConfigManager.isOEM(this)");
            // Tablets get their own welcome layout. Both layouts must contain LabelMainTitle,
            // SubTitle and ActivateNow, or the findViewById casts below give null views.
            if (regPolicyManager.isTablet())
                setContentView(R.layout.activation_oem_welcome_tablet);
            else
                setContentView(R.layout.activation_oem_welcome);
            TextView tv = (TextView) findViewById(R.id.LabelMainTitle);
            String msg =
                    StringUtils
                            .populateResourceString(
                                    getString(R.string.ws_oem_activation_welcome_title),
                                    new String[] {regPolicyManager.getAppName()});
            tv.setText(msg);

            TextView tv1 = (TextView) findViewById(R.id.SubTitle);
            msg =
                    StringUtils
                            .populateResourceString(
                                    getString(R.string.ws_oem_activation_welcome_sub_title),
                                    new String[] {regPolicyManager.getAppName()});
            tv1.setText(msg);

            // The banner is hidden because the welcome layout replaces the screen the banner
            // belonged to.
            messageHandler.hideBannerView();
            Button activate = (Button) findViewById(R.id.ActivateNow);
            activate.setOnClickListener(new OemWelcomeClickListener(this));
        }
    }

    /**
     * Builds the dialog shown when a flex device is not provisioned. It is kept in the static
     * ActivationCodeEntryState.mFlexDialog so that onConfigurationChanged can find, dismiss and
     * show it again. The view is inflated without a parent because AlertDialog.Builder.setView
     * attaches it.
     */
    public static Dialog getFlexDialog(final Activity activity,
            final ActivationManager activationManager) {

        LayoutInflater factory =
                (LayoutInflater) activity
                        .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View contentView =
                factory.inflate(R.layout.activated_state_flex_error_msg, null);
        // Both text resources take one parameter, filled with ws_maa_name for the message and the
        // first button, and with the app name for the second button.
        String text1 =
                StringUtils.populateResourceString(
                        activity.getString(R.string.ws_activation_flex_text1),
                        new String[] {activity
                                .getString(R.string.ws_maa_name)});

        TextView tv1 =
                (TextView) contentView.findViewById(R.id.ws_activation_flex_text);
        tv1.setTextSize(18.0F);
        StringUtils.applyBoldStylesToString(tv1, text1);

        Button button1 = (Button) contentView.findViewById(R.id.option1);
        button1.setText(StringUtils
                .populateResourceString(activity
                        .getString(R.string.ws_activation_flex_radio_1),
                        new String[] {activity
                                .getString(R.string.ws_maa_name)}));
        button1.setOnClickListener(new OptionTwoClickListener(activity));

        Button button2 = (Button) contentView.findViewById(R.id.option2);
        button2.setText(StringUtils
                .populateResourceString(activity
                        .getString(R.string.ws_activation_flex_radio_2),
                        new String[] {RegPolicyManager.getInstance(activity).getAppName()}));
        // This listener receives the whole content view, so it can reach other widgets inside the
        // dialog.
        button2.setOnClickListener(new OptionOneClickListener(contentView,
                activity));
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        ActivationCodeEntryState.mFlexDialog = builder.create();

        return ActivationCodeEntryState.mFlexDialog;

    }

    /**
     * Binds each step singleton to this activity. Tablets get the email and licence states and
     * phones get the phone entry and loop-back states; all other states are built on both.
     * onCreate and onResume both call it, and onResume needs it because onPause clears every
     * singleton.
     */
    private void initStates() {
        registration = Registration.getInstance(getApplicationContext());
        flowHelper =
                ActivationFlowHelper.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        messageHandler =
                MessageHandler.getInstance(getApplicationContext(),
                        ActivationActivity.this);

        if (regPolicyManager.isTablet())
        {
            emailEntryState =
                    EmailEntryState.getInstance(getApplicationContext(),
                            ActivationActivity.this);
            licensesState =
                    LicensesState.getInstance(getApplicationContext(),
                            ActivationActivity.this);
        }
        else
        {
            phoneEntryState =
                    PhoneEntryState.getInstance(getApplicationContext(),
                            ActivationActivity.this);
            loopBackCheckState =
                    LoopBackCheckState.getInstance(getApplicationContext(),
                            ActivationActivity.this);
        }

        activationCodeEntryState =
                ActivationCodeEntryState.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        autoVerificationState =
                AutoVerificationState.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        dynamicBrandingState =
                DynamicBrandingState.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        mcAfeeAccountState =
                McAfeeAccountState.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        ixsaRixAccountState =
                IxsaRixAccountState.getInstance(getApplicationContext(),
                        ActivationActivity.this);

        checkAccountState =
                CheckAccountState.getInstance(getApplicationContext(),
                        ActivationActivity.this);
        checkActivationCodeState =
                CheckActivationCodeState.getInstance(
                        getApplicationContext(),
                        ActivationActivity.this);
        sendActivationState =
                SendActivationState.getInstance(getApplicationContext(),
                        ActivationActivity.this);

    }

    /**
     * Drops every step singleton, so the next getInstance builds a new one bound to the activity
     * that asks. The list has to match the classes used in initStates, or a stale instance would
     * keep a destroyed activity.
     */
    private void clearStateInstances() {
        Registration.setInstanceToNull();
        ActivationFlowHelper.setInstanceToNull();
        MessageHandler.setInstanceToNull();
        EmailEntryState.setInstanceToNull();
        LicensesState.setInstanceToNull();
        PhoneEntryState.setInstanceToNull();
        LoopBackCheckState.setInstanceToNull();
        ActivationCodeEntryState.setInstanceToNull();
        AutoVerificationState.setInstanceToNull();
        DynamicBrandingState.setInstanceToNull();
        McAfeeAccountState.setInstanceToNull();
        IxsaRixAccountState.setInstanceToNull();
        CheckAccountState.setInstanceToNull();
        CheckActivationCodeState.setInstanceToNull();
        SendActivationState.setInstanceToNull();
    }

    /**
     * State 6 resets the McAfee password only while a login is pending. State 7 goes back within
     * the IxsaRix step. Everything else resumes the flow.
     */
    void continueActivation() {

        // Going back from screen 6 without a pending login, like any screen other than 7, resumes
        // the normal flow.
        if (displayedScreenState == 6
                && isMcAfeeLoginPending) {
            mcAfeeAccountState.resetPasswordState();
        } else if (displayedScreenState == 7) {
            ixsaRixAccountState.goBack();
        } else {
            flowHelper.resumeFlow(activity);
        }
    }

    /**
     * Starts the activation flow after checking the device. A phone needs a ready SIM, and every
     * device needs a supported region; failing either shows an error whose listener exits.
     * Otherwise the state is posted through newState and any stored activation message is shown
     * again.
     */
    public void initNewActivationState(final int oldState) {

        // The phone-state check is over once this runs, so the flag is cleared before anything
        // else.
        mIsCheckPhoneState = false;
        if (currentDialogId != 0) {
            removeDialog(currentDialogId);
            currentDialogId = 0;
        }
        if (!CommonPhoneUtils.isSIMReady(activity)
                && !regPolicyManager.isTablet()) {
            DisplayUtils.displayMessage(
                    activity,
                    Constants.DialogID.ERROR_INVALID_SIM_STATE,
                    new ExitDialogListener(ActivationActivity.this));
        } else if (!CommonPhoneUtils.validRegion(activity
                .getApplicationContext())) {
            DisplayUtils.displayMessage(
                    activity,
                    Constants.DialogID.TELCO_NOT_SUPPORTED,
                    new ExitOnClickListener(ActivationActivity.this));
        } else {
            CommonPhoneUtils.SimState currentSimState =
                    CommonPhoneUtils.SimState.UNKNOWN;
            // Tablets skip the SIM check and keep the UNKNOWN state, which also stops the
            // flight-mode test below from matching on a tablet.
            if (!regPolicyManager.isTablet()) {
                // Need to check sim state when on phone.
                currentSimState =
                        CommonPhoneUtils
                                .getCurrentIMSIStateOnBoot(activity,
                                        false, true);

                // A SIM that differs from the one seen at boot sends the flow back to phone entry
                // (state 2), and 2 is recorded as the displayed screen.
                if (currentSimState == CommonPhoneUtils.SimState.UNSAFE_DIF
                        || currentSimState == CommonPhoneUtils.SimState.SAFE_DIF
                        || currentSimState == CommonPhoneUtils.SimState.UNSAFE_DIF) {
                    activationState =
                            setPreviousDisplayedState(2);
                }
            }
            if (activationState == 0) {
                activationState = 1;

            }

            // newState only posts a runnable, so this catch covers the posting and not the state
            // switch itself.
            try {
                newState(oldState, activationState);

            } catch (Exception ex) {
                Tracer.e("ActivationActivity", "exception ", ex);
            }

            String dialogMsg =
                    regPolicyManager.getActivationDialogMsg();
            if (!TextUtils.isEmpty(dialogMsg)) {
                // Enum.valueOf throws IllegalArgumentException when the stored text is not a
                // DialogID name, and nothing here catches it.
                Constants.DialogID id = Constants.DialogID.valueOf(dialogMsg);
                if (id != null) {
                    // A stored flight-mode error is dropped on a phone that is no longer offline,
                    // because the cause has gone. In every other case the message is shown again
                    // with its stored popup setting.
                    if (id == Constants.DialogID.VERIFY_PHONE_ERROR_FLIGHT_MODE
                            && !regPolicyManager.isTablet()
                            && currentSimState != CommonPhoneUtils.SimState.OFFLINE) {
                        regPolicyManager
                                .setActivationDialogMsg("");
                    } else {
                        messageHandler
                                .showMessage(
                                    activity,
                                    id,
                                    false,
                                    regPolicyManager
                                        .isActivationDialogPopup());
                    }
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void newState(final int oldState, final int state) {
        // The state switch runs on the UI thread because the manager may report from a worker
        // thread. Only the new state is passed on.
        runOnUiThread(new StateChangeRunnable(this, state));
    }

    /** {@inheritDoc} */
    @Override
    public void nextTick(final int tick) {
        // Posts the tick to the UI thread, where the progress text can be updated.
        runOnUiThread(new ActivationProgressRunnable(this, tick));
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The EULA and flex dialogs are rebuilt after a configuration change so they take the new
        // layout. Each rebuild has its own catch, so a failure with one does not stop the other.
        if (Eula.mDialog != null) {
            try {
                Eula.mDialog.dismiss();
                Eula.showEulaDialog(this);
            } catch (Exception ex) {
                Tracer.e("ActivationActivity", "Eula exception", ex);
            }
        }
        if (ActivationCodeEntryState.mFlexDialog != null) {
            try {
                ActivationCodeEntryState.mFlexDialog.dismiss();
                showDialog(DIALOG_FLEX_NOT_PROV);
            } catch (Exception ex) {
                Tracer.e("ActivationActivity", "Flex dialog exception",
                        ex);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: regPolicyManager has to be set before loadPreviousDisplayedState and
        // initStates, because both read it.
        activationManager =
                ActivationManager.getInstance(getApplicationContext());
        activationManager.setActivationListener(this, this);
        configManager = ConfigManager.getInstance(getApplicationContext());
        regPolicyManager =
                RegPolicyManager.getInstance(getApplicationContext());
        loadPreviousDisplayedState();
        initStates();

    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(final int dialogId) {
        super.onCreateDialog(dialogId);

        // A dialog built by the base activity takes priority. Only ids the base activity does not
        // handle reach the switch below.
        final Dialog superDialog = super.onCreateDialog(dialogId);
        if (superDialog != null) {
            return superDialog;
        }

        Dialog dialog1 = null;
        // appName is read once for the preload prompt. The other alert dialogs read the title from
        // the registry or StateManager themselves.
        final String appName = regPolicyManager.getAppName();

        switch (dialogId) {
            case DIALOG_TELCO_PRELOAD:
                String msg =
                        StringUtils.populateResourceString(
                                getString(R.string.ws_preload_qn),
                                new String[] {appName});
                dialog1 =
                        new AlertDialog.Builder(this)
                                .setTitle(regPolicyManager.getAppName())
                                .setMessage(msg)
                                .setPositiveButton(
                                        R.string.ws_yes,
                                        1,
                                        new SendPreloadSmsListener(this))
                                .setNegativeButton(
                                        R.string.ws_no,
                                        1,
                                        new FinishActivityListener(this))
                                .create();
                break;

            case DIALOG_DC_OLD_DEVICE:
                String message =
                        getString(R.string.ws_activation_qn_dc_other_device);

                // A tablet on an ISP subscription gets the "activation code in use" text in place
                // of the "other device" question. The yes and no listeners stay the same.
                if (regPolicyManager.isTablet()
                        && configManager.isISPSubscription()) {
                    message =
                            getString(R.string.ws_activation_error_act_code_in_use);
                }

                dialog1 =
                        new AlertDialog.Builder(this)
                                .setTitle(regPolicyManager.getAppName())
                                .setMessage(message)
                                .setPositiveButton(
                                        R.string.ws_yes,
                                        1,
                                        new DcOldAccountListener(this))
                                .setNegativeButton(
                                        R.string.ws_no,
                                        1,
                                        new ResetStateListener(this)).create();
                break;

            case DIALOG_FLEX_NOT_PROV:

                // Flex dialog should not be a part of
                // activation managed dialog.
                dialog1 = getFlexDialog(this, activationManager);
                break;

            case DIALOG_PROGRESS_LOOP_BACK_CHECK:
                // Each progress case records its id so the next screen change removes this dialog.
                // onPrepareDialog refreshes this dialog's text whenever it is shown again.
                currentDialogId = DIALOG_PROGRESS_LOOP_BACK_CHECK;
                progressDialog =
                        ProgressDialog.show(activity,
                                getText(R.string.ws_activation_prog_verification_title),
                                StringUtils
                                        .populateResourceString(
                                                getString(R.string.ws_activation_prog_verification_body),
                                                new String[] {regPolicyManager.getActivationCountryCode()
                                                + regPolicyManager.getActivationPhoneNumber()}),
                                false,
                                false,
                                null/* listener */,
                                getText(R.string.ws_cancel),
                                new AutoVerificationCancelListener(this));

                dialog1 = progressDialog;
                break;

            case DIALOG_PROGRESS_REGISTRATION:
                currentDialogId = DIALOG_PROGRESS_REGISTRATION;
                CharSequence rMsg1 =
                        getText(R.string.ws_activation_prog_registration_title);
                CharSequence rMsg2 =
                        getText(R.string.ws_activation_prog_registration_body);
                // When the device has both kinds of account, the reactivation texts are shown
                // instead of the registration texts.
                if (regPolicyManager.hasMcAfeeAccount()
                        && regPolicyManager.hasIxsaRixAccount()) {
                    rMsg1 =
                            getText(R.string.ws_activation_prog_reactivation_title);
                    rMsg2 =
                            getText(R.string.ws_activation_prog_reactivation_body_with_pin);
                }
                progressDialog = ProgressDialog.show(activity, rMsg1, rMsg2);
                dialog1 = progressDialog;
                break;

            case DIALOG_PROGRESS_GETTING_LICENSES:
                currentDialogId = DIALOG_PROGRESS_GETTING_LICENSES;
                progressDialog =
                        ProgressDialog
                                .show(activity,
                                        getText(R.string.ws_activation_prog_getting_licenses_title),
                                        getText(R.string.ws_activation_prog_getting_licenses_body));
                dialog1 = progressDialog;
                break;

            case DIALOG_PROGRESS_CHECKING_ACCOUNT_WITH_EMAIL:
                currentDialogId = DIALOG_PROGRESS_CHECKING_ACCOUNT_WITH_EMAIL;
                progressDialog =
                        ProgressDialog
                                .show(activity,
                                        getText(R.string.ws_activation_prog_checking_account_title),
                                        getText(R.string.ws_activation_prog_checking_email_account_body));
                dialog1 = progressDialog;
                break;

            case DIALOG_PROGRESS_CHECKING_ACCOUNT:
                currentDialogId = DIALOG_PROGRESS_CHECKING_ACCOUNT;
                progressDialog =
                        ProgressDialog
                                .show(activity,
                                        getText(R.string.ws_activation_prog_checking_account_title),
                                        getText(R.string.ws_activation_prog_checking_account_body));
                dialog1 = progressDialog;
                break;
            case DIALOG_BRANDING_ERROR:
                // Showing the branding error stops the manager's timeout thread. Its OK button is
                // handled by ClearBrandingListener.
                activationManager.cancelTimeOutThread();
                String brandingError =
                        getString(R.string.ws_purchase_error_common);
                dialog1 =
                        new AlertDialog.Builder(this)
                                .setTitle(
                                        StateManager.getInstance(this)
                                                .getAppName())
                                .setMessage(brandingError)
                                .setPositiveButton(
                                        R.string.ws_ok,
                                        1,
                                        new ClearBrandingListener(this))
                                .create();
                break;

            case DIALOG_PROGRESS_GET_SERVER_TOKEN:
                currentDialogId = DIALOG_PROGRESS_GET_SERVER_TOKEN;
                // The title and message are fixed literals, not resources, so this dialog is not
                // translated. Its button aborts verification through AbortVerificationListener.
                progressDialog =
                        ProgressDialog
                                .show(activity,
                                        "Getting Server Token",
                                        "Getting subscription information. Please send the simulated market broadcast now.",
                                        false, false, null/* listener */,
                                        getText(R.string.ws_activation_enter_phone_verify_manually),
                                        new AbortVerificationListener(this));
                dialog1 = progressDialog;
                break;
            case DIALOG_PROGRESS_AUTO_VERIFICATION:
                currentDialogId = DIALOG_PROGRESS_AUTO_VERIFICATION;
                // Built the same way as the loop-back dialog, but cancelling here resets
                // activation instead of cancelling auto verification.
                progressDialog =
                        ProgressDialog.show(activity,
                                getText(R.string.ws_activation_prog_verification_title),
                                StringUtils
                                        .populateResourceString(
                                                getString(R.string.ws_activation_prog_verification_body),
                                                new String[] {regPolicyManager.getActivationCountryCode()
                                                + regPolicyManager.getActivationPhoneNumber()}),
                                false,
                                false,
                                null/* listener */,
                                getText(R.string.ws_cancel),
                                new ResetActivationListener(this));

                dialog1 = progressDialog;
                break;
            case DIALOG_PROGRESS_CONFIGURE_CLIENT:
                currentDialogId = DIALOG_PROGRESS_CONFIGURE_CLIENT;
                progressDialog =
                        ProgressDialog
                                .show(activity,
                                        getText(R.string.ws_activation_prog_checking_account_title),
                                        getText(R.string.ws_configuration_msg));
                dialog1 = progressDialog;
                break;
            default:
                break;
        }

        // Unknown ids return null, so the base activity gets no dialog for them.
        return dialog1;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true with nothing added leaves the options menu empty.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (currentDialogId != 0) {
            removeDialog(currentDialogId);
            currentDialogId = 0;
        }

        // State 10 is the one onResume treats as past activation. Only then are the manager and
        // every step singleton dropped; any other state keeps them for the next instance.
        int currentActivationState = activationManager.getCurrentState();

        if (currentActivationState == 10) {
            ActivationManager.setInstanceToNull();
            clearStateInstances();
        } else {
            Tracer.d("ActivationActivity", "Destroying this activity, so reset mActState.");
            // Resets the activity's own copy of state 26 to 1. The manager's state is left
            // unchanged.
            if (activationState == 26) {
                activationState = 1;
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Eula.mDialog is static, so it is cleared here to keep the dialog from holding on to this
        // destroyed activity.
        if (Eula.mDialog != null) {
            Eula.mDialog.dismiss();
            Eula.mDialog = null;
        }
        messageHandler.restoreFieldError();
        messageHandler.hideBanner();
    }

    @Override
    public void onEulaAgreedTo() {
        Tracer.d("ActivationActivity", "onEulaAgreedTo is Called");

        // SHOW_DISCLAIMER_ENUM picks the disclaimer. Only type 0 also records EULA acceptance and
        // moves on to state 26; types 1 and 2 just show their disclaimer.
        final int disclaimerMsgType =
                configManager
                        .getIntegerConfig(ConfigManager.Configuration.SHOW_DISCLAIMER_ENUM);
        switch (disclaimerMsgType) {
            case 0:
                DisplayUtils.displayMessage(this,
                        Constants.DialogID.DISCLAIMER_0, null);
                /*
                 * Need to set the flag as true, so that it is not reset during
                 * the next activation attempt
                 */
                regPolicyManager.setEULAAcceptance(true);
                activationManager.setNewState(26);
                break;

            case 1:
                DisplayUtils.displayMessage(this,
                        Constants.DialogID.DISCLAIMER_SE, null);
                break;

            case 2:

                // The enum's ordinal is used as the managed dialog id, and onCreateDialog passes
                // it to the base activity first.
                showDialog(Constants.DialogID.DISCLAIMER_MAA.ordinal());
                break;
            default:
                break;
        }

        // On the build type that configManager.isIntelBuild() checks, the acceptance is stored
        // with a validity window. The window runs from now to one year later when a plan id is
        // set, or to 7 days later when it is not. GregorianCalendar is lenient by default, so day
        // 362 plus 7 rolls over into early January of the next year.
        if (configManager.isIntelBuild()) {
            long startTime = System.currentTimeMillis();
            GregorianCalendar gcal =
                    new GregorianCalendar(Locale.getDefault());
            gcal.setTime(new Date(startTime));
            long endTime;
            if (configManager.isPlanIdAvailable()) {
                gcal.set(Calendar.YEAR, gcal.get(Calendar.YEAR) + 1);
            } else {
                gcal.set(Calendar.DAY_OF_YEAR,
                        gcal.get(Calendar.DAY_OF_YEAR) + 7);
            }
            endTime = gcal.getTimeInMillis();

            configManager
                    .insertEula(configManager
                            .getStringConfig(ConfigManager.Configuration.EULA_ACCEPTED),
                            startTime, endTime);

            // After the EULA is stored, silent activation and client update are both started as
            // services.
            Intent intent =
                    QuaveVexIntents.SILENT_ACTIVATION_TASK
                            .getIntentObj(getApplicationContext());
            getApplicationContext().startService(intent);

            Intent intent1 =
                    QuaveVexIntents.CLIENT_UPDATE_TASK
                            .getIntentObj(getApplicationContext());
            startService(intent1);
        }
    }

    @Override
    public void onEulaRefusedTo() {
        Tracer.d("ActivationActivity", "onEulaRefusedTo is Called");

        // The same window is worked out as on acceptance, but the declined value is stored, and
        // only silent activation is started.
        if (configManager.isIntelBuild()) {

            long startTime = System.currentTimeMillis();
            GregorianCalendar gcal =
                    new GregorianCalendar(Locale.getDefault());
            gcal.setTime(new Date(startTime));
            long endTime;
            if (configManager.isPlanIdAvailable()) {
                gcal.set(Calendar.YEAR, gcal.get(Calendar.YEAR) + 1);
            } else {
                gcal.set(Calendar.DAY_OF_YEAR,
                        gcal.get(Calendar.DAY_OF_YEAR) + 7);
            }

            endTime = gcal.getTimeInMillis();
            Tracer.d("ActivationActivity", "EndTime::" + endTime);
            configManager
                    .insertEula(
                            configManager
                                    .getStringConfig(ConfigManager.Configuration.EULA_DECLINED),
                            startTime, endTime);

            // intel build starts silent activation on eula decline
            Intent intent =
                    QuaveVexIntents.SILENT_ACTIVATION_TASK
                            .getIntentObj(getApplicationContext());
            getApplicationContext().startService(intent);
        }

        // Refusing the EULA always closes the activity, whatever the build.
        finish();
    }

    /** {@inheritDoc} */
    @Override
    public boolean onMenuItemSelected(final int featureId,
            final MenuItem item) {

        // Returning true marks every menu selection as handled, so nothing else acts on it.
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();

        // sync up the mcc from activation
        syncMccFromActivation();
        // Every step singleton is dropped on pause and rebuilt by initStates in onResume, so no
        // singleton keeps an activity that is in the background.
        clearStateInstances();
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog1) {
        super.onPrepareDialog(id, dialog1);

        // A managed dialog is reused when shown again, so the loop-back message is refreshed here
        // in case the country code or number changed since it was built.
        if ((id == DIALOG_PROGRESS_LOOP_BACK_CHECK)
                && (dialog1 instanceof ProgressDialog)) {
            final ProgressDialog pd2 = (ProgressDialog) dialog1;
            pd2.setMessage(StringUtils
                    .populateResourceString(
                            getString(R.string.ws_activation_prog_verification_body),
                            new String[] {regPolicyManager.getActivationCountryCode()
                            + regPolicyManager.getActivationPhoneNumber()}));
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        if (mcAfeeAccountState != null) {
            // The keys must match those written in onSaveInstanceState. A missing key restores
            // null.
            mcAfeeAccountState.setMcafeePassword(savedInstanceState
                    .getString("savemcafeePassword"));
        }

        if (ixsaRixAccountState != null) {
            ixsaRixAccountState.setWSPIN(savedInstanceState
                    .getString("savewsPIN1"));
            ixsaRixAccountState.setWSPIN2(savedInstanceState
                    .getString("savewsPIN2"));
        }
        userNumber =
                savedInstanceState.getString("mUserNumber");
        // The banner flag defaults to false when the key is missing.
        messageHandler.phoneBannerVisible =
                savedInstanceState.getBoolean(
                        "phoneVerifyBannerVisible", false);
    }

    @Override
    protected void onResume() {

        super.onResume();
        Tracer.d("ActivationActivity", "Resume: title is " + getTitle());
        Tracer.d("ActivationActivity",
                "Resume: title in database is "
                        + RegPolicyManager.getInstance(this).getAppName());
        if (getTitle() != RegPolicyManager.getInstance(this).getAppName()) {
            setTitle(RegPolicyManager.getInstance(this).getAppName());
        }
        // Kept so that a new screen is started below only when the manager's state differs from
        // the one this activity last acted on.
        int oldState = activationState;

        // On a phone that is not yet activated, a SIM change sets the stored activation state back
        // to 2 (phone entry) before the manager's state is read.
        if (!regPolicyManager.isTablet() && !regPolicyManager.isActivated()) {
            // Check if sim is changed before registration
            if (isSimChanged()) {

                Tracer.d("ActivationActivity",
                        "case of different sim before activation is "
                                + "done and enter phone is complete");
                // Different sim.restart activation from scratch.
                regPolicyManager.setActivationState(2);
            }
        }

        activationState = activationManager.getCurrentState();
        Tracer.d("ActivationActivity", "Resume - state : "
                + activationState + ". Old state : " + oldState);

        Tracer.d("ActivationActivity", "Is tablet? "
                + regPolicyManager.isTablet());

        // Rebuilds the singletons that onPause cleared, so they are bound to this activity before
        // any state below uses them.
        initStates();
        Tracer.d("ActivationActivity", "725102: mActState = "
                + activationState);
        // State 4 is turned into the entry screen for the device. A flex tablet gets activation
        // code entry (12), any other tablet gets email entry (19), and a phone gets phone entry
        // (2). Each choice is recorded as the displayed screen.
        if (activationState == 4) {
            if (regPolicyManager.isTablet()) {
                // A flex tablet goes into the activation code flow
                if (configManager.isFlex()) {
                    activationState =
                            setPreviousDisplayedState(12);
                } else {
                    activationState =
                            setPreviousDisplayedState(19);
                }
            } else
            {
                activationState =
                        setPreviousDisplayedState(2);
            }
            Tracer.d("ActivationActivity", "mActState = "
                    + activationState);
            Tracer.d("ActivationActivity",
                    "Current displayed screen state: "
                            + displayedScreenState);
        } else if (activationState == 3
                || activationState == 26) {

            // State 3 shows the phone entry view again. Both 3 and 26 then show any stored
            // activation message.
            if (activationState == 3) {
                phoneEntryState.showEnterPhoneScreen();
                phoneEntryState.setupEnterPhoneView();
            }

            String msg = regPolicyManager.getActivationDialogMsg();
            try {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    // Enum.valueOf throws IllegalArgumentException for text that is not a DialogID
                    // name. The catch below logs the bad text instead of stopping onResume.
                    final Constants.DialogID id = Constants.DialogID.valueOf(msg);
                    if (id != null) {
                        messageHandler
                                .showMessage(activity, id, false,
                                        regPolicyManager
                                                .isActivationDialogPopup());
                    }
                }
            } catch (Throwable e) {
                Tracer.d("ActivationActivity",
                        "Activation dialogMsg is invalid; " + "Dialog message : "
                                + msg);
            }
        } else if (activationState == 20) {

            Tracer.d("ActivationActivity",
                    "Current displayed screen state: "
                            + displayedScreenState);
            // When the manager holds no licences and cannot retrieve them, the flow goes back to
            // credentials entry (6).
            if (activationManager.licenses == null) {
                Tracer.d("ActivationActivity", "mLicenses = null");
                if (activationManager.retrieveLicenses() == null) {
                    Tracer.d("ActivationActivity",
                            "mLicenses is still null after retrieving; "
                                    + "So need to enter McAfee credentials again.");
                    activationState =
                            setPreviousDisplayedState(6);
                }
            }
        }

        if (activationState != oldState) {
            // Only if some next screen is to be displayed
            if (activationState != 10) {
                Tracer.d("ActivationActivity",
                        "Device not activated yet.");
                // Email entry (19) starts the flow directly. Every other new state, except 10,
                // first runs the phone-state check.
                if (activationState == 19) {
                    initNewActivationState(oldState);
                } else {
                    startCheckPhoneState(oldState);
                }
            } else if (activationState == 10) {

                // State 10 is posted straight through newState, with no device checks.
                newState(oldState, activationState);

            }
        }

        // Any banner is hidden and field errors restored on every resume, whether or not the state
        // changed.
        messageHandler.hideBanner();
        messageHandler.restoreFieldError();

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mcAfeeAccountState != null) {
            outState.putString("savemcafeePassword",
                    mcAfeeAccountState.getMcafeePassword());
        }
        if (ixsaRixAccountState != null) {
            outState.putString("savewsPIN1",
                    ixsaRixAccountState.getWSPIN());
            outState.putString("savewsPIN2",
                    ixsaRixAccountState.getWSPIN2());
        }

        // store the current screen state
        outState.putInt("saveCurrentDisplayedScreenState",
                displayedScreenState);

        // The phone entry view only exists in state 2, so the typed number is read only then.
        // Otherwise the last known number is saved again.
        if (activationState == 2) {
            userNumber = phoneEntryState.getEnteredNumber();
        }

        outState.putString("mUserNumber", userNumber);
        outState.putBoolean("phoneVerifyBannerVisible",
                messageHandler.phoneBannerVisible);

    }

    /**
     * A repeated layout id is not inflated again, so the views and any text typed in them stay.
     * For example, two calls with the same layout inflate it once.
     */
    @Override
    public void setContentView(final int layoutResID) {
        if (layoutResID != lastContentViewId) {
            lastContentViewId = layoutResID;
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(final View view) {
        // A view set directly clears the cached id, so the next setContentView(int) always
        // inflates, even with the layout used before.
        lastContentViewId = -1;
        super.setContentView(view);
    }

    /**
     * Stores the displayed screen state and returns it.
     */
    public int setPreviousDisplayedState(final int value) {
        // Stored in memory and in regPolicyManager. The value is returned so callers can set
        // activationState in the same statement.
        displayedScreenState = value;
        regPolicyManager.setActivationPreviousDisplayedState(value);
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public void showToast(final String text, final int duration) {
        // Posts the toast to the UI thread because the caller may be on a worker thread.
        runOnUiThread(new ToastRunnable(this, text, duration));
    }

    /** {@inheritDoc} */
    @Override
    public void stateTimedOut(final int state) {
        Tracer.d("ActivationActivity", "State time out");
        // EULA acceptance is read on the calling thread and passed to the runnable with the state
        // that timed out.
        final boolean eulaAccepted =
                Eula.isEulaAccepted(ActivationActivity.this);
        runOnUiThread(new DynamicBrandingStateRunnable(this, state,
                eulaAccepted));

    }

}
