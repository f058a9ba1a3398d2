/*
 * Runs the account and PIN entry screen of activation. continueActivation either builds the screen
 * or, when no PIN is asked for, sends activation at once. showAccountScreen inflates a tablet or
 * phone layout into rootView and uses the stored account flags to pick which email, PIN and
 * confirm fields show. It also wires listeners whose clicks run submitCredentials or goBack.
 * submitCredentials needs rootView from showAccountScreen, while goBack tolerates a null rootView.
 * Typed PINs are kept in wsPin and wsPin2 so they survive leaving and rebuilding the screen.
 */
package com.zenrivio.activation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URISyntaxException;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.registration.commands.MActivateCommand.Keys;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.registration.utils.RegPhoneUtils;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;

public class IxsaRixAccountState {
	/**
	 * Created lazily by getInstance and shared; the first caller's activity is kept until
	 * setInstanceToNull clears it.
	 */
	private static IxsaRixAccountState instance = null;
	Context context = null;
	RegPolicyManager regPolicyManager = null;
	ConfigManager configManager = null;
	MessageHandler messageHandler = null;
	final ActivationActivity activity;
	ActivationFlowHelper flowHelper;
	ActivationManager activationManager = null;
	private View rootView = null;

	/**
	 * Synchronized so two threads cannot both see null and build separate instances; later calls
	 * ignore their arguments and return the existing one, even with a new activity.
	 */
	public static synchronized IxsaRixAccountState getInstance(Context ctx, ActivationActivity act) {
		if (instance == null) {
			instance = new IxsaRixAccountState(ctx, act);
		}// if
		return instance;
	}// getInstance

	/**
	 * The next getInstance after this builds a fresh instance bound to whatever activity it is
	 * given.
	 */
	public static void setInstanceToNull() {
		instance = null;
	}

	private IxsaRixAccountState(Context ctx, ActivationActivity act) {
		// Keeps the application context in context; the activity passed in is still held
		// separately in activity.
		context = ctx.getApplicationContext();
		configManager = ConfigManager.getInstance(context);
		regPolicyManager = RegPolicyManager.getInstance(context);
		activity = act;
		activationManager = ActivationManager.getInstance(this.context);
		flowHelper = ActivationFlowHelper.getInstance(context, act);
		messageHandler = MessageHandler.getInstance(this.context, act);
	}

	private class ForgotPinSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			try {
				Intent intent = Intent.parseUri("ui://action?cmd=1921", 1);
				// Clears FLAG_ACTIVITY_NEW_TASK from whatever flags the parsed intent carries, so
				// the launched screen reports back to this activity through
				// startActivityForResult.
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivityForResult(intent, ActivationState.FORGOT_WSPIN_REQUEST_CODE);
			} catch (URISyntaxException e) {
				// A malformed URI is only logged, and the click then does nothing.
				Tracer.d("IxsaRixAccountState", "Cannot open forgot PIN screen");
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Drawn without underline and in the yellow resource colour instead of the default
			// link look.
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.ws_yellow_color));
		}

		private ForgotPinSpan() {
		}
	}

	/**
	 * Handles the IME action on the first PIN field: it changes the field's input and IME
	 * settings, moves focus to the confirm field and records the field with its error label.
	 */
	private class PinEditorActionListener implements TextView.OnEditorActionListener {
		private final EditText inputView;
		private final TextView labelView;
		private final EditText nextView;

		public PinEditorActionListener(EditText wspin1, TextView label, EditText wspin2) {
			inputView = wspin1;
			labelView = label;
			nextView = wspin2;
		}

		@Override
		public boolean onEditorAction(TextView view, int action, KeyEvent e) {
			inputView.setInputType(129);
			
			// When weak PINs are allowed, the first field drops its transformation method, so its
			// text is no longer masked, and the confirm field gets a different input type.
			if (regPolicyManager.isWeakPINEnabled()) {
				inputView.setTransformationMethod(null);
				nextView.setInputType(1);
			}
			
			inputView.setImeOptions(268435452);
			inputView.setPrivateImeOptions("inputType=textPassword");
			nextView.requestFocus();
			messageHandler.rememberFieldError(inputView, labelView);
			// Returning true consumes the action, so the keyboard's default handling for it does
			// not run.
			return true;
		}
	}

	/**
	 * Attached to the back button by showAccountScreen; a click leaves the screen through goBack
	 * rather than submitting.
	 */
	private class IxsaRixSubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Button next = (Button) arg0;
			// Focusing the button takes focus off the text fields before the soft input mode is
			// changed.
			next.requestFocus();
			activity.getWindow().setSoftInputMode(4);
			// Goes through the activity's ixsaRixAccountState reference rather than the enclosing
			// instance.
			activity.ixsaRixAccountState.goBack();
		}

		private IxsaRixSubmitClickListener() {
		}
	}

	/**
	 * Attached to the register or submit button; it does the same focus and soft-input steps as
	 * the back listener, then submits.
	 */
	private class IxsaRixNextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Button next = (Button) arg0;
			next.requestFocus();
			activity.getWindow().setSoftInputMode(4);
			submitCredentials();
		}

		private IxsaRixNextClickListener() {
		}
	}

	/**
	 * Set on the confirm PIN field, so the keyboard action there submits the form directly.
	 */
	private class IxsaRixEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView view, int action, KeyEvent e) {
			submitCredentials();
			return true;
		}

		private IxsaRixEditorActionListener() {
		}
	}

	/**
	 * Gathers the email and PINs, submits them through activity.registration, and turns the
	 * returned DialogID into field errors, a dialog or navigation back.
	 */
	final void submitCredentials() {
		// Only phones show the success bar in showAccountScreen, so only phones hide it here.
		if (!regPolicyManager.isTablet()) {
			messageHandler.hidePhoneSuccessBar();
		}
		// The email field is null-checked below, but the PIN fields and rootView are used
		// unchecked, so showAccountScreen must have run first.
		EditText mfeEmailEditText = (EditText) rootView.findViewById(R.id.EnterEmailEditText);
		EditText wspinText1 = (EditText) rootView.findViewById(R.id.EnterPasswordEditText);
		EditText wspinText2 = (EditText) rootView.findViewById(R.id.ConfirmPasswordEditText);
		TextView emailLabel = (TextView) rootView.findViewById(R.id.ActivationWSSubLabelErrorEmail);
		TextView wspinLabel1 = (TextView) rootView.findViewById(R.id.ActivationSubLabelErrorPwd1);
		TextView wspinLabel2 = (TextView) rootView.findViewById(R.id.ActivationSubLabelErrorPwd2);
		// Each field is passed to showFieldError with its label before validation; failures below
		// mark fields again through rememberFieldError.
		messageHandler.showFieldError(mfeEmailEditText, emailLabel);
		messageHandler.showFieldError(wspinText1, wspinLabel1);
		messageHandler.showFieldError(wspinText2, wspinLabel2);
		String email = "";
		if (mfeEmailEditText != null) {
			email = mfeEmailEditText.getText().toString();
		}
		Tracer.d("IxsaRixAccountState", "****mfeEmail  " + email);
		// Copies the typed PINs here and into the activity's ixsaRixAccountState, which
		// SendActivationState.completeActivation reads to pass the PIN on.
		setWSPIN(wspinText1.getText().toString());
		setWSPIN2(wspinText2.getText().toString());
		activity.ixsaRixAccountState.setWSPIN(wspinText1.getText().toString());
		activity.ixsaRixAccountState.setWSPIN2(wspinText2.getText().toString());
		// An empty or malformed email blocks submission only while the field is visible on a
		// tablet ISP subscription with a dummy account and no WS account. In every other case the
		// typed text goes on unchanged.
		if (mfeEmailEditText != null) {
			if (mfeEmailEditText.getVisibility() != View.GONE) {
				if (TextUtils.isEmpty(email) || !StringUtils.isValidEmailString(email)) {
					if (regPolicyManager.isTablet() && configManager.isISPSubscription()
							&& regPolicyManager.isDummyMcAfeeAccount() && !regPolicyManager.hasIxsaRixAccount()) {
						messageHandler.showMessage(activity, DialogID.INVALID_EMAIL, false, false);
						messageHandler.rememberFieldError(mfeEmailEditText, emailLabel);
						return;
					}
				}
			}
		}
		// An empty field falls back to the stored account email; any non-empty text, even text
		// that failed the check above, is saved as the stored email.
		if(TextUtils.isEmpty(email)) {
			email = regPolicyManager.getMcAfeeAccountEmail();
		} else {
			regPolicyManager.setMcAfeeAccountEmail(email);
		}
		// submitActivation returns ACTIVATION_SUCCESS or the DialogID of the message to show.
		DialogID messageID = activity.registration.submitActivation(email, getWSPIN(), getWSPIN2());
		if (messageID != DialogID.ACTIVATION_SUCCESS) {
			messageHandler.showMessage(activity, messageID, false, false);
			switch (messageID) {
				// A format error marks the first PIN field and clears the stored activation dialog
				// message.
				case PIN_FORMAT_ERROR:
					messageHandler.rememberFieldError(wspinText1, wspinLabel1);
					regPolicyManager.setActivationDialogMsg("");
					break;
				// A mismatch always marks the confirm field; the first field is marked too when
				// its PIN is not 6 characters, e.g. a 4-character entry marks both.
				case PIN_CHANGE_MISMATCH:
					messageHandler.rememberFieldError(wspinText2, wspinLabel2);
					if (getWSPIN().length() != 6) {
						messageHandler.rememberFieldError(wspinText1, wspinLabel1);
					}
					regPolicyManager.setActivationDialogMsg("");
					break;
				default:
					// Other errors go back only when showAccountScreen set the activity's
					// login-pending flag, which happens exactly when it wired the back button.
					if (activity.isMcAfeeLoginPending) {
						goBack();
					}
					break;
			}
		}
		else {
			messageHandler.hideBanner();
		}
	}

	/**
	 * Builds the PIN screen from hasMfe, hasWS, isISP and hasAnotherMfe, which decide which
	 * fields, labels and buttons show; showBackButton is only logged.
	 */
	private void showAccountScreen(boolean showBackButton) {
		boolean hasMfe = regPolicyManager.hasMcAfeeAccount();
		boolean hasWS = regPolicyManager.hasIxsaRixAccount();
		boolean isISP = regPolicyManager.isDummyMcAfeeAccount();
		boolean hasAnotherMfe = regPolicyManager.hasAnotherMcAfeeAccount();
		String mfeEmail = regPolicyManager.getMcAfeeAccountEmail();
		Tracer.d("IxsaRixAccountState", "newAccountFlag " + showBackButton);
		// On flex tablets, the activation-code check overrides the stored hasWS and isISP flags
		// and writes them back. An invalid code shows a dialog and no screen is built. Any
		// exception leaves the flags as read and the screen is still built.
		if (regPolicyManager.isTablet() && configManager.isFlex()) {
			try {
				if (!activationManager.getCheckActivationCodeCommand().isValidActivationCode()) {
					messageHandler.showDialog(
							activity,DialogID.ACTIVATION_CODE_INVALID, false);
					return;
				}

				hasWS = activationManager.getCheckActivationCodeCommand().hasWSAccount();
				isISP = activationManager.getCheckActivationCodeCommand().isDummyMFEAccount();
				regPolicyManager.setHasIxsaRixAccount(hasWS);
				regPolicyManager.setIsDummyMcAfeeAccount(isISP);
			} catch (Exception e) {
				
			}
		}
		activity.setPreviousDisplayedState(7);
		if (regPolicyManager.isTablet()) {
			// Both layouts are searched with the same ids; the device-name field is only touched
			// on tablets.
			rootView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
					.inflate(R.layout.activation_ws_account_tablet, null);
		}
		else {
			rootView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
					R.layout.activation_ws_account, null);
		}
		activity.setContentView(rootView);
		activity.setTitle(regPolicyManager.getAppName());
		messageHandler.hideBannerView();
		if (!regPolicyManager.isTablet()) {
			messageHandler.showPhoneSuccessBar();
		}
		TextView deviceNameEditText = (TextView) rootView.findViewById(R.id.ActivationEditTextDeviceName);		
		TextView enterEmailText = (TextView) rootView.findViewById(R.id.EnterEmailText);		
		EditText enterEmailEditText = (EditText) rootView.findViewById(R.id.EnterEmailEditText);		
		TextView enterPasswordText = (TextView) rootView.findViewById(R.id.EnterPasswordText);		
		// Looked up on the activity rather than rootView; after setContentView both search the
		// same view tree.
		TextView autoAccoutText = (TextView) activity.findViewById(R.id.AutoAccountText);		
		// Hidden when any Mfe account exists, on every tablet ISP subscription, or on a phone ISP
		// subscription with a dummy account. Otherwise the with-email text shows if there is a
		// stored email but no account, or a WS account without an Mfe one. In the remaining cases
		// the layout default is kept.
		if (hasMfe || hasAnotherMfe
				|| !regPolicyManager.isTablet() && configManager.isISPSubscription()
				&& isISP || regPolicyManager.isTablet() && configManager.isISPSubscription()) {
			autoAccoutText.setVisibility(View.GONE);
		}
		else if (!hasWS && !hasMfe && !StringUtils.isNullOrEmpty(mfeEmail) || hasWS && !hasMfe) {
			autoAccoutText.setText(activity.getString(R.string.ws_activation_auto_mfe_account_with_email));
			autoAccoutText.setVisibility(View.VISIBLE);
		}
		// On phones the email field shows only with a WS account and no Mfe account, prefilled
		// with the stored email; otherwise it is hidden and disabled, so submitCredentials skips
		// its email check.
		if (!regPolicyManager.isTablet()) {
			if (!hasMfe) {
				if (!hasWS) {
					enterEmailText.setVisibility(View.GONE);
					enterEmailEditText.setVisibility(View.GONE);
					enterEmailEditText.setEnabled(false);
				}
				else {
					enterEmailEditText.setText(regPolicyManager.getMcAfeeAccountEmail());
				}
			}
			else {
				enterEmailText.setVisibility(View.GONE);
				enterEmailEditText.setVisibility(View.GONE);
				enterEmailEditText.setEnabled(false);
			}
		}
		else {
			String mcc = regPolicyManager.getActivationMCC();
			Tracer.d("IxsaRixAccountState", "Tablet - MCC = " + mcc);
			// dialingCode persists in the field, so the MCC lookup runs only while it is empty;
			// the value is only logged here.
			if ((dialingCode == null) || (dialingCode.length() == 0)) {
				Tracer.d("IxsaRixAccountState", "MCC = " + mcc);
				dialingCode = "+" + CommonPhoneUtils.getCountryCodeFromMCC(mcc);
			}
			Tracer.d("IxsaRixAccountState", "Setting number as " + dialingCode);
			// On tablets with a WS account, the email is hidden on ISP or flex and otherwise shown
			// prefilled and locked. An ISP dummy account without WS gets an empty editable field,
			// and every other case hides it.
			if (hasWS) {
				Tracer.d("IxsaRixAccountState", "isISP: " + configManager.isISPSubscription());
				Tracer.d("IxsaRixAccountState", "isFlex: " + configManager.isFlex());
				if (configManager.isISPSubscription() || configManager.isFlex()) {
					enterEmailText.setVisibility(View.GONE);
					enterEmailEditText.setVisibility(View.GONE);
				}
				else {
					enterEmailEditText.setText(regPolicyManager.getMcAfeeAccountEmail());
					enterEmailEditText.setEnabled(false);
				}
			}
			else if (isISP && configManager.isISPSubscription()) {
				enterEmailText.setVisibility(View.VISIBLE);
				enterEmailEditText.setVisibility(View.VISIBLE);
				enterEmailEditText.setEnabled(true);
				enterEmailEditText.setText("");
			}
			else {
				enterEmailText.setVisibility(View.GONE);
				enterEmailEditText.setVisibility(View.GONE);
			}
			String nickName = regPolicyManager.getDeviceNickname();
			// A missing nickname is generated once and saved, so later visits reuse it.
			if (TextUtils.isEmpty(nickName)) {
				nickName = RegPhoneUtils.generateNickName(activity.getApplicationContext());
				regPolicyManager.setDeviceNickname(nickName);
			}
			deviceNameEditText.setText(nickName);
			// A stored email is queued as the ae activation field for the request sent later.
			if (!TextUtils.isEmpty(mfeEmail)) {
				activationManager.addActivationField(Keys.ae.toString(), mfeEmail);
			}
		}
		TextView wspinLabelText = (TextView) rootView.findViewById(R.id.ActivationPINScreenLabel);
		TextView wsPinSubLabel = (TextView) rootView.findViewById(R.id.ActivationPINScreenSubLabel);
		if (regPolicyManager.isTablet()) {
			wsPinSubLabel.setVisibility(View.GONE);
		}
		EditText wspinText1 = (EditText) rootView.findViewById(R.id.EnterPasswordEditText);
		EditText wspinText2 = (EditText) rootView.findViewById(R.id.ConfirmPasswordEditText);
		// Refilled from wsPin and wsPin2 so PINs saved by goBack or submitCredentials reappear
		// when the screen is rebuilt.
		wspinText1.setText(getWSPIN());
		wspinText2.setText(getWSPIN2());

		messageHandler.hideBanner();
		messageHandler.showFieldError(wspinText1, (TextView) null);
		messageHandler.showFieldError(wspinText2, (TextView) null);
		messageHandler.showFieldError(enterEmailEditText, (TextView) null);

		TextView wspin1ErrorText = (TextView) rootView.findViewById(R.id.ActivationSubLabelErrorPwd1);
		// The first field's keyboard action moves to the confirm field; the confirm field's action
		// submits.
		wspinText1.setOnEditorActionListener(new PinEditorActionListener(wspinText1, wspin1ErrorText, wspinText2));
		wspinText2.setOnEditorActionListener(new IxsaRixEditorActionListener());

		TextView forgotWSPinText = (TextView) activity.findViewById(R.id.ForgotWSPIN);
		forgotWSPinText.setMovementMethod(LinkMovementMethod.getInstance());
		String wsForgotPinText = activity.getString(R.string.ws_forgot_pin);
		// Set as SPANNABLE so getText() can be cast to Spannable when the span is attached below;
		// LinkMovementMethod lets that span receive clicks.
		forgotWSPinText.setText(wsForgotPinText, TextView.BufferType.SPANNABLE);

		TextView reWSPINtext = (TextView) rootView.findViewById(R.id.ConfirmPasswordText);

		// With a WS account, one existing PIN is entered: the confirm field and labels hide and
		// the forgot-PIN link shows. Without one, a new PIN is typed twice.
		if (hasWS) {
			wspinLabelText.setVisibility(View.GONE);
			if (hasMfe) {
				StringUtils.applyBoldStylesToString(enterPasswordText, activity
						.getString(R.string.ws_enter_pin));
			}
			else if (!hasMfe) {
				StringUtils.applyBoldStylesToString(enterEmailText, activity
						.getString(R.string.ws_activation_enter_email_and_pin));
				StringUtils.applyBoldStylesToString(enterPasswordText, activity
						.getString(R.string.ws_activation_enter_your_pin));
			}
			reWSPINtext.setVisibility(View.GONE);
			wspinText2.setVisibility(View.GONE);
			wsPinSubLabel.setVisibility(View.GONE);
			forgotWSPinText.setVisibility(View.VISIBLE);
		}
		else {
			enterPasswordText.setText(activity.getString(R.string.ws_activation_enter_pin_1));
			reWSPINtext.setVisibility(View.VISIBLE);
			wspinText2.setVisibility(View.VISIBLE);
			forgotWSPinText.setVisibility(View.GONE);
		}

		// The span covers the whole forgot-PIN string.
		ForgotPinSpan forgotPinSpan = new ForgotPinSpan();
		((Spannable) forgotWSPinText.getText()).setSpan(forgotPinSpan, 0, wsForgotPinText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		LinearLayout buttonsLayout = (LinearLayout) rootView.findViewById(R.id.buttonsLayout);
		Button nextButton = (Button) buttonsLayout.findViewById(R.id.ButtonRegister);
		if (hasWS) {
			nextButton.setText(R.string.ws_submit);
		}
		nextButton.setOnClickListener(new IxsaRixNextClickListener());
		Button prevScreenButton = (Button) buttonsLayout.findViewById(R.id.ButtonBack);
		// The first two terms together reduce to hasWS, so the back button hides with any WS
		// account, and on phones with an Mfe account and neither WS nor dummy account. The
		// login-pending flag tracks whether the back button is active.
		if (hasMfe && hasWS || (!hasMfe && hasWS)
				|| (!regPolicyManager.isTablet() && hasMfe && !hasWS && !isISP)) {
			activity.isMcAfeeLoginPending = false;
			prevScreenButton.setVisibility(View.GONE);
		}
		else {
			activity.isMcAfeeLoginPending = true;
			prevScreenButton.setOnClickListener(new IxsaRixSubmitClickListener());
		}
	}

	/**
	 * Saves the PIN fields if the screen was built, then leaves. Tablets switch the activation
	 * manager to one state when activation codes or flex are in use, and to another state
	 * otherwise. Phones reopen the credentials screen, passing true only when neither Mfe flag is
	 * set.
	 */
	void goBack() {
		if (rootView != null) {
			EditText wspinText1 = (EditText) rootView.findViewById(R.id.EnterPasswordEditText);
			EditText wspinText2 = (EditText) rootView.findViewById(R.id.ConfirmPasswordEditText);
			if (wspinText1 != null) {
				setWSPIN(wspinText1.getText().toString());
			}
			if (wspinText2 != null) {
				setWSPIN2(wspinText2.getText().toString());
			}
		}
		if (regPolicyManager.isTablet()) {
			if (regPolicyManager.useActivationCode() || configManager.isFlex()) {
				Tracer.d("IxsaRixAccountState", "backFromEnterWSAccoutCredentials");
				activationManager.setNewState(12);
			}
			else {
				activationManager.setNewState(19);
			}
		}
		else {
			if (regPolicyManager.hasMcAfeeAccount() || regPolicyManager.hasAnotherMcAfeeAccount()) {
				activity.mcAfeeAccountState.showCredentialsScreen(false, regPolicyManager.isDummyMcAfeeAccount());
			}
			else {
				activity.mcAfeeAccountState.showCredentialsScreen(true, regPolicyManager.isDummyMcAfeeAccount());
			}
		}
	}

	void continueActivation(boolean showBackButton) {
		// The screen is built when either the registration PIN features or the CREATE_ASK_PIN
		// config is on.
		if (regPolicyManager.areRegistrationPINFeaturesEnabled()
				|| (configManager.getBooleanConfig(Configuration.CREATE_ASK_PIN))) {
			showAccountScreen(showBackButton);
		}
		else {
			// No PIN is asked for, so activation goes on without one
			activationManager.addActivationField(Keys.pc.toString(), "0");
			activity.registration.addKeysAndSendActivation();
		}
	}

	public String getWSPIN() {
		return wsPin;
	}

	public String getWSPIN2() {
		return wsPin2;
	}

	public void setWSPIN(String pin) {
		this.wsPin = pin;
	}

	public void setWSPIN2(String pin) {
		this.wsPin2 = pin;
	}

	/**
	 * Null until first set, so getWSPIN returns null if read before submitCredentials or goBack
	 * stores a value.
	 */
	private String wsPin = null;
	private String wsPin2 = null;
	/**
	 * Filled lazily on tablets from the activation MCC and only used in log output.
	 */
	private String dialingCode = null;
}
