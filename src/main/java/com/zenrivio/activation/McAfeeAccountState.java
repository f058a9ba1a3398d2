/*
 * Decides, during activation, whether to show the account email and password screen or to move the
 * activation state machine on, and builds that screen. Entry comes through handleActivationState,
 * which either reshows the screen after an authentication failure or runs routeAfterAccountCheck;
 * checkAccount makes the same kind of choice from a fresh check-account reply. Each path reads
 * account flags from RegPolicyManager and build flags from ConfigManager, then calls
 * showCredentialsScreen, asks ActivationManager for a numbered state, or hands off to another
 * state object on the activity. The password held in mcafeePassword prefills the password field
 * and is added to the license request by processMcAfeeCredentials. getInstance creates one static
 * instance lazily and reuses it until setInstanceToNull clears it.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.mss.registration.commands.CheckAccountCommand;
import com.zenrivio.mss.registration.commands.GetLicensesCommand;
import com.zenrivio.mss.registration.commands.MActivateCommand;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;

public class McAfeeAccountState {

    /**
     * Lazily created singleton; set only by getInstance and cleared only by setInstanceToNull.
     */
    static private McAfeeAccountState instance = null;
    Context context;
    final ActivationActivity activity;
    View accountView = null;
    /**
     * Null until setMcafeePassword is called; showCredentialsScreen copies it into the password
     * field and processMcAfeeCredentials sends it as the pw license field.
     */
    private String mcafeePassword = null;
    /**
     * Assigned each time showCredentialsScreen runs and null before that, so hideKeyboard may meet
     * null here.
     */
    private EditText emailEditText = null;
    private EditText passwordEditText = null;
    ActivationManager activationManager;
    ConfigManager configManager;
    RegPolicyManager regPolicyManager;
    ActivationFlowHelper flowHelper;
    MessageHandler messageHandler;

    /**
     * Keeps the application context rather than the one passed in; the activity is stored as given
     * and used for all screen and dialog work.
     */
    private McAfeeAccountState(Context appContext, ActivationActivity activity) {
        this.context = appContext.getApplicationContext();

        this.configManager = ConfigManager.getInstance(this.context);
        this.regPolicyManager = RegPolicyManager.getInstance(this.context);
        this.activity = activity;
        this.activationManager = ActivationManager.getInstance(this.context);
        this.flowHelper = ActivationFlowHelper.getInstance(this.context, activity);
        this.messageHandler = MessageHandler.getInstance(this.context, activity);
    }

    /**
     * Reads the last activation error from ActivationManager: only a code that is neither empty
     * nor "0", together with the authentication-failure dialog id, takes the retry branch; any
     * other result saves the account status and routes onward.
     */
    void handleActivationState() {

        // After a failed authentication ask for the credentials again
        if ((!"".equals(activationManager.getActivationErrorCode()))
                && (!"0".equals(activationManager.getActivationErrorCode()))
                && activationManager.getActivationError() == DialogID.ACTIVATION_ERROR_J_AUTHENTICATION_FAILED) {
            // The acknowledgement keys are removed before the screen is rebuilt; newAccountFlag is
            // false here, so the screen is laid out for an existing account and the dummy flag
            // decides whether the password row is hidden.
            activationManager.removeActivationAckKeys();
            showCredentialsScreen(false, regPolicyManager.isDummyMcAfeeAccount());
        } else {
            flowHelper.saveAccountStatus();
            routeAfterAccountCheck();
        }
    }

    /**
     * Tries to hide the keyboard for each credential field in its own try block, so an exception
     * for the email field, for example when the fields are still null, does not stop the password
     * field being tried; nothing is done when the input method is inactive.
     */
    final void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx
        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            try {
                inputManager.hideSoftInputFromWindow(emailEditText
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // nothing we can do here
            }
            try {
                inputManager.hideSoftInputFromWindow(passwordEditText
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // nothing we can do here
            }
        }
    }

    /**
     * Chooses the next step from the account flags and the check-account reply. On a phone, an ISP
     * subscription whose reply has error 2 gets state 2 and the not-provisioned dialog; an
     * existing account either shows the screen or gets state 2; an ISP subscription with no
     * account gets the same dialog; anything else shows the screen for a new account.
     */
    private void routeAfterAccountCheck() {

        CheckAccountCommand accountCommand;
        boolean hasMcAfeeAccount;
        boolean hasIxsaRixAccount;
        boolean hasDummyMcafeeAccount;
        Context ctx = this.context;
        hasMcAfeeAccount = regPolicyManager.hasMcAfeeAccount();
        hasIxsaRixAccount = regPolicyManager.hasIxsaRixAccount();
        hasDummyMcafeeAccount = regPolicyManager.isDummyMcAfeeAccount();
        if (!regPolicyManager.isTablet()) {
            accountCommand = activationManager.getCheckAccountCommand(ctx);
            // A non-Flex, non-ISP phone qualifies when it has a real McAfee account, no IxsaRix
            // account, and the check-account reply carries an email. For it, IS_ISP_BUILD is
            // written as true before the branches below are evaluated; a write failure is only
            // printed.
            if (!ConfigManager.getInstance(ctx).isFlex()
                    && !ConfigManager.getInstance(context).isISPSubscription()
                    && hasMcAfeeAccount && !hasIxsaRixAccount
                    && !hasDummyMcafeeAccount
                    && !StringUtils.isNullOrEmpty(accountCommand.getEmail())) {
                try {
                    ConfigManager.getInstance(context).setConfig(
                            Configuration.IS_ISP_BUILD, "true");
                } catch (UseConfigSpecificMethod e) {
                    e.printStackTrace();
                }
            }
            // Error 2 in the reply is acted on only for ISP subscriptions; showDialog is called
            // with resetOnDismiss false, so MessageHandler also stores the dialog id in
            // RegPolicyManager.
            if (configManager.isISPSubscription()
                    && (accountCommand.getError() == 2)) {
                activationManager.setNewState(2);
                DialogID errorID = DialogID.ACTIVATION_ERROR_1_NOT_PROV_1;
                messageHandler.showDialog(activity, errorID, false);
            } else if (hasMcAfeeAccount) {
                // Example: a non-Flex phone with hasMcAfeeAccount true, no hasIxsaRixAccount and
                // an empty phone email skips the screen and is moved to state 2.
                if (configManager.isFlex() || hasIxsaRixAccount
                        || !StringUtils.isNullOrEmpty(regPolicyManager.getPhoneEmail())) {
                    Tracer.d("McAfeeAccountState","enterMcAfeeCredentials 1## newAccountFlag: false"
                            +"hasDummyPassword "+hasDummyMcafeeAccount);
                    showCredentialsScreen(false, hasDummyMcafeeAccount);
                } else {
                    Tracer.d("McAfeeAccountState","set new state as enter ph. number ## newAccountFlag: false"
                            +"hasDummyPassword "+hasDummyMcafeeAccount);
                    activationManager.setNewState(2);
                }
            } else if (configManager.isISPSubscription()) {
                activationManager.setNewState(2);
                DialogID errorID = DialogID.ACTIVATION_ERROR_1_NOT_PROV_1;
                messageHandler.showDialog(activity, errorID, false);
            } else {
                showCredentialsScreen(true, false);
            }
        } else { // For tablet
            // The MCC activation field is added before any tablet branch, so it is present
            // whichever one follows.
            activationManager.addActivationField(MActivateCommand.Keys.mcc.toString(),
                    regPolicyManager.getActivationMCC());

            // ISP tablets never reach showCredentialsScreen from here, whatever the account flags
            // are.
            if (configManager.isISPSubscription()) {
                // ISP tablets never show the credential screen; proceed gets true only when no
                // IxsaRix account exists.
                activity.ixsaRixAccountState.continueActivation((!hasIxsaRixAccount));
            } else if (hasMcAfeeAccount) {
                Tracer.d("McAfeeAccountState", "enterMcafeeAccountCredentials " + hasMcAfeeAccount);
                showCredentialsScreen(false, hasDummyMcafeeAccount );
            } else {
                // With no existing account the stored account email becomes the ae activation
                // field before state 13 is entered.
                activationManager.addActivationField(MActivateCommand.Keys.ae.toString(),
                        regPolicyManager.getMcAfeeAccountEmail());
                Tracer.d("McAfeeAccountState",
                "Enter IxsaRix credentials...; IxsaRixAccount exists? : "
                + hasIxsaRixAccount);
                activationManager.setNewState(13);
            }
        }
    }

    /**
     * Runs after credentials are entered. Tablets without auto-verification that are unknown
     * devices or non-ISP request licenses. Non-ISP phones with only a IxsaRix account and
     * another McAfee account send activation directly. Every other case enters state 7.
     */
    final void processMcAfeeCredentials() {
        boolean hasMcAfeeAccount = regPolicyManager.hasMcAfeeAccount();
        boolean hasIxsaRixAccount = regPolicyManager.hasIxsaRixAccount();
        boolean hasAnotherMcAfeeAccount = regPolicyManager.hasAnotherMcAfeeAccount();
        // Tablets that fail the condition below fall through to state 7 just as phones do.
        if (regPolicyManager.isTablet()) {
            // Example: a non-ISP tablet without auto-verification takes this branch even for a
            // known device, since either side of the inner || is enough.
            if (!regPolicyManager.isAutoVerification()
                    && (activity.isUnknownDevice || !configManager.isISPSubscription())) {
                Tracer.d("McAfeeAccountState", "Is it unknown device? " + activity.isUnknownDevice);
                // Dialog 8 is shown before the license fields are filled and the request is sent.
                activity.showDialog(8);
                activationManager.addGetLicensesField(GetLicensesCommand.Keys.ae.toString(),
                        regPolicyManager.getMcAfeeAccountEmail());
                activationManager.addGetLicensesField(GetLicensesCommand.Keys.pw.toString(), getMcafeePassword());
                activationManager.addGetLicensesField(GetLicensesCommand.Keys.mcc.toString(),
                        regPolicyManager.getActivationMCC());
                // A known device that had no account before this entry is flagged as having
                // another account, a flag that showCredentialsScreen reads for its links.
                if (!activity.isUnknownDevice && !hasMcAfeeAccount) {
                    regPolicyManager.setHasAnotherMcAfeeAccount(true);
                }
                activity.licensesState.requestLicenses();
                // Returning here skips state 7, leaving the flow with licensesState.
                return;
            }
        } else if (!configManager.isISPSubscription() && !hasMcAfeeAccount && hasIxsaRixAccount
                && hasAnotherMcAfeeAccount) {
            Tracer.d("McAfeeAccountState", "Phone case for no MFE, has WS, another MFE: Sending activation to server");
            activity.registration.addKeysAndSendActivation();
            return;
        }
        Tracer.d("McAfeeAccountState", "Check IxsaRix credentials...processMcAfeeCredentials");
        activationManager.setNewState(7);
    }

    /**
     * Show the screen asking for the McAfee account email and password.
     *
     * @param newAccountFlag
     *            is true if the user doesn't have an account yet
     * @param hasDummyPassword
     *            is true if the account has a default password
     */
    @SuppressWarnings("deprecation")
    void showCredentialsScreen(boolean newAccountFlag, boolean hasDummyPassword) {

        View view;
        EditText editText;

        boolean hasMcAfeeAccount       = regPolicyManager.hasMcAfeeAccount();
        boolean hasIxsaRixAccount   = regPolicyManager.hasIxsaRixAccount();
        boolean hasDummyMcAfeeAccount  = regPolicyManager.isDummyMcAfeeAccount();
        boolean hasAnotherMcAfeeAccount = regPolicyManager.hasAnotherMcAfeeAccount();

        // Set before any early return, so even a skipped screen leaves 6 as the previous displayed
        // state.
        activity.setPreviousDisplayedState(6);

        if (!regPolicyManager.isTablet()) {
            // On a phone the screen is skipped and state 7 is entered in three cases. The first is
            // when both accounts exist. The second is a IxsaRix account with no McAfee account
            // and no other McAfee account. The third is a non-dummy McAfee account without
            // IxsaRix, where either a password is already held on a non-Flex build, or the
            // build is Flex or ISP. The && inside the last group binds tighter than the ||.
            if ((hasMcAfeeAccount && hasIxsaRixAccount) ||
                   (!hasMcAfeeAccount && hasIxsaRixAccount && !hasAnotherMcAfeeAccount)
                    || (hasMcAfeeAccount && !hasIxsaRixAccount && !hasDummyMcAfeeAccount
                    && (!configManager.isFlex() && !StringUtils.isNullOrEmpty(mcafeePassword) || configManager
                    .isFlex() || configManager.isISPSubscription())) ) {
                // isBrandingChecked is static on ActivationActivity, so once set here it stays set
                // across instances of that activity.
                if(hasMcAfeeAccount && hasIxsaRixAccount) {
                    ActivationActivity.isBrandingChecked=true;
                }
                Tracer.d("McAfeeAccountState","Check IxsaRix credentials...enterMcafeeAccountCredentials");
                activationManager.setNewState(7);
                return;
            }
        } else {
            if(hasMcAfeeAccount && hasIxsaRixAccount) {
                ActivationActivity.isBrandingChecked=true;
            }
        }

        // Tablets and phones inflate different layouts; each must contain every id looked up
        // below, because the results are used without null checks.
        if (regPolicyManager.isTablet()) {
            LayoutInflater inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activation_mcafee_account_tablet, null);
        } else {
            LayoutInflater inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activation_mcafee_account, null);
        }
        activity.setContentView(view);
        activity.setTitle(regPolicyManager.getAppName());
        // The listener is given this instance, and the root view is made focusable and clickable
        // so it can take touches.
        view.setOnTouchListener(new ScrollViewTouchListener(this));
        view.setFocusable(true);
        view.setClickable(true);
        view.setLongClickable(true);

        TextView registerMsgView;
        TextView forgotPasswordMsgView;
        TextView tesxtView;

        messageHandler.hideBannerView();

        if (!regPolicyManager.isTablet()) {
            messageHandler.showPhoneSuccessBar();
        }

        // Set the default user email address if we have one
        editText = (EditText) view.findViewById(R.id.EnterEmailEditText);
        emailEditText = editText;
        // Only an empty field is filled, and only with a stored email of at least two characters
        // on a non-dummy account.
        if (editText.getText().toString().compareTo("") == 0) {
            String email = regPolicyManager.getMcAfeeAccountEmail();
            if (email.length() >= 2 && !hasDummyMcAfeeAccount) {
                editText.setText(email);
            }
        }

        /*
         * The forgot password/register links are displayed differently
         * depending on the account state
         */

        forgotPasswordMsgView = (TextView) activity.findViewById(R.id.ForgotMFEPassword);
        // Link movement lets the span set near the end of this method take clicks; SPANNABLE
        // buffers make the later casts to Spannable valid.
        forgotPasswordMsgView.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPasswordMsgView.setText(activity.getString(R.string.ws_activation_forgot_password),
                TextView.BufferType.SPANNABLE);

        registerMsgView = (TextView) activity.findViewById(R.id.AlreadyHasAccount);
        registerMsgView.setMovementMethod(LinkMovementMethod.getInstance());
        String registerStr = activity.getString(R.string.ws_activation_new_user_register);
        registerMsgView.setText(registerStr, TextView.BufferType.SPANNABLE);

        // Register link: hidden on tablets and when no account of any kind is known; otherwise
        // shown unless the account is a dummy one.
        if (regPolicyManager.isTablet()) {
            registerMsgView.setVisibility(View.GONE);
        } else if (hasMcAfeeAccount || hasAnotherMcAfeeAccount
                || hasIxsaRixAccount) {
            if (hasDummyMcAfeeAccount) {
                registerMsgView.setVisibility(View.GONE);
            } else {
                registerMsgView.setVisibility(View.VISIBLE);
            }
        } else {
            registerMsgView.setVisibility(View.GONE);
        }

        // Set the default password if we have one
        editText = (EditText) view.findViewById(R.id.EnterPasswordEditText);
        // A null held password leaves the field with no text.
        editText.setText(getMcafeePassword());
        passwordEditText = editText;
        tesxtView = (TextView) activity.findViewById(R.id.LabelAccountCredentials);

        if (!newAccountFlag) {
            // This is the case when the user does have an account:
            // disable the e-mail field and show forgot password
            emailEditText.setEnabled(false);
            editText.requestFocus();
            tesxtView.setVisibility(View.VISIBLE);
            // With a dummy password both the password label and its field are hidden, leaving only
            // the email field.
            if (hasDummyPassword) {
                ((TextView) view.findViewById(R.id.EnterPasswordText)).setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            }

            if (!regPolicyManager.isTablet() && hasAnotherMcAfeeAccount) {
                tesxtView.setText(activity.getString(R.string.ws_activation_email_in_use));
            }
            // A dummy account overrides the settings just made: the email field is enabled again
            // and the label and forgot link are hidden; otherwise the label gets the account text.
            if (hasDummyMcAfeeAccount) {
                tesxtView.setVisibility(View.GONE);
                forgotPasswordMsgView.setVisibility(View.GONE);
                emailEditText.setEnabled(true);
            } else {
                forgotPasswordMsgView.setVisibility(View.VISIBLE);
                tesxtView.setText(activity.getString(R.string.ws_activation_mcafee_account));
            }
        } else {
            // This is the case when the user does not have an account
            emailEditText.requestFocus();
            emailEditText.setEnabled(true);
            // On a new-account phone the password row is hidden, so only the email is asked for.
            if (!regPolicyManager.isTablet()) {
                tesxtView.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.EnterPasswordText)).setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
            } else {
                tesxtView.setText(activity.getString(R.string.ws_activation_mcafee_account));
            }
            // The forgot link is hidden on every phone in this branch, and on a tablet when
            // another account is flagged or neither account exists.
            if (!regPolicyManager.isTablet()
                    || (regPolicyManager.isTablet() && hasAnotherMcAfeeAccount)
                    || (regPolicyManager.isTablet() && !hasMcAfeeAccount && !hasIxsaRixAccount)) {
                forgotPasswordMsgView.setVisibility(View.GONE);
            }
        }

        // On non-ISP tablets the email field's enabled state is set once more from
        // hasMcAfeeAccount alone, overriding the branches above.
        if (regPolicyManager.isTablet() && !configManager.isISPSubscription()) {
            final EditText emailText = (EditText) activity.findViewById(R.id.EnterEmailEditText);
            if (hasMcAfeeAccount) {
                emailText.setEnabled(false);
            } else {
                emailText.setEnabled(true);
            }
        }

        ((Spannable) forgotPasswordMsgView.getText()).setSpan(new ForgotPasswordSpan(this), 0,
                forgotPasswordMsgView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((Spannable) registerMsgView.getText()).setSpan(new AutoAccountSpan(this, newAccountFlag,
                hasDummyPassword), 0, registerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinearLayout buttons = (LinearLayout) view.findViewById(R.id.buttonsLayout);

        Button button = (Button) buttons.findViewById(R.id.ButtonNext);
        // The submit listener gets the view and newAccountFlag, so it handles the screen the way
        // it was built.
        button.setOnClickListener(new EmailSubmitClickListener(this, view, newAccountFlag));

        button = (Button) buttons.findViewById(R.id.ButtonBack);
        // Back is wired only on tablets with an existing account; hasBackButton records on the
        // activity whether it is shown.
        if (regPolicyManager.isTablet() && hasMcAfeeAccount) {
            activity.hasBackButton = true;
            button.setOnClickListener(new ContinueClickListener(this));
        } else {
            activity.hasBackButton = false;
            button.setVisibility(View.GONE);
        }

        // Asks the window to keep the soft keyboard visible while this screen is up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Only non-ISP tablets are affected: the held password is emptied, dynamic branding is marked
     * not done and state 19 is entered; any other device is left unchanged.
     */
    void resetPasswordState() {
        if (regPolicyManager.isTablet() && !configManager.isISPSubscription()) {
            setMcafeePassword("");
            regPolicyManager.setDynamicBrandingDone(false);
            activationManager.setNewState(19);
        }
    }

    /**
     * Stores the dummy and another-account flags from the check-account reply, then shows the
     * screen or continues activation.
     */
    void checkAccount() {

        CheckAccountCommand accountCommand;
        boolean hasDummyPassword;
        boolean hasMcAfeeAccount;

        accountCommand = activationManager.getCheckAccountCommand(context);

        hasDummyPassword = accountCommand.hasMcAfeeAccountWithDummyPassword();
        hasMcAfeeAccount = accountCommand.hasMcAfeeAccount();
        regPolicyManager.setIsDummyMcAfeeAccount(hasDummyPassword);
        regPolicyManager.setHasAnotherMcAfeeAccount(hasMcAfeeAccount);

        if (hasMcAfeeAccount) {
            if (configManager.isISPSubscription() && hasDummyPassword) {
            }

            // Example: a reply with an account but a stored email that is empty or fails
            // isValidEmailString clears the another-account flag and shows the screen as for a new
            // account; a valid email shows it for an existing one.
            String email = regPolicyManager.getMcAfeeAccountEmail();
            if (StringUtils.isNullOrEmpty(email)
                    || !StringUtils.isValidEmailString(email)) {
                regPolicyManager.setHasAnotherMcAfeeAccount(false);
                showCredentialsScreen(true, hasDummyPassword);
            } else {
                showCredentialsScreen(false, hasDummyPassword);
            }
        } else {
            // No account in the reply: continueActivation(true) runs directly and the screen is
            // not shown.
            activity.ixsaRixAccountState.continueActivation(true);
        }

    }


    /**
     * Synchronized so concurrent first calls create one instance; later calls return it and ignore
     * both arguments.
     */
    public static synchronized McAfeeAccountState getInstance(Context context, ActivationActivity activity) {
        if (instance == null) {
            instance = new McAfeeAccountState(context, activity);
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh instance bound to the activity then passed.
     */
    public static void setInstanceToNull() {
        instance = null;
    }

    public String getMcafeePassword() {
        return mcafeePassword;
    }

    public void setMcafeePassword(String mcafeePassword) {
        this.mcafeePassword = mcafeePassword;
    }
}
