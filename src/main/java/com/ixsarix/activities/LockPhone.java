/*
 * Shows a full-screen lock screen that keeps the device blocked until the user enters the correct
 * PIN, and handles emergency calls placed from it. Lock settings (message, alarm flag, lock
 * reason) come from the launching intent, or from the stored lock command when the activity is
 * recreated, and drive the views and a looping alarm. A correct PIN goes to
 * CommandWrapper.unlockPhone; a temporary PIN opens the change-PIN screen, whose result can also
 * unlock. Until correctPIN is set, onPause asks LockService to show the lock again and onResume
 * stops that request, with both guarded by the shared syncObject. The nested callManager singleton
 * listens to call state, builds the emergency number list and dials, answers or ends calls.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandParser;
import com.zenrivio.commands.Commands;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.mss.registration.commands.ResetPINCommand;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINDisplayUtils;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.commands.CommandWrapper;
import com.ixsarix.commands.LockCommand;
import com.ixsarix.core.services.LockService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.ManageKeyguard;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.SDK4Utils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.lang.ref.WeakReference;
import java.util.Stack;

import android.telephony.PhoneNumberUtils;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import com.android.internal.telephony.ITelephony;
import com.zenrivio.wsstorage.NameValues;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;
public class LockPhone extends Activity {
	/**
	 * Dialog ids handled by onCreateDialog; ids 1 and 2 both build the forgot-PIN popup.
	 */
	private final int dialogForgotPin = 1;
	private final int dialogForgotPinRetry = 2;
	private final int dialogNoInternet = 3;

	String lockMessage = "";
	boolean playAlarm = false;
	/**
	 * Parsed from the lr extra; 1, 6 and 7 pick the notice text in initView, and 8 lets
	 * finishAllLockScreens uninstall the app.
	 */
	int lockReason = 0;
	/**
	 * Set only after a successful unlock path; while false, onPause relaunches the lock screen
	 * through LockService.
	 */
	public boolean correctPIN = false;

	boolean resumed = false;
	/**
	 * Set when settings came from a stored LockCommand rather than the intent, so onPause copies
	 * them back into the intent before handing it to LockService.
	 */
	boolean extrasDirty = false;

	final Activity activityContext = this;

	PolicyManager policyManager = null;

	MediaPlayer alarmPlayer = null;
	String displayMessageId = null;
	private Dialog currentDialog = null;
	private EditText pinField = null;
	private TextView msgErrorText;
	private View msgBannerView;
	/**
	 * String resource id shown in the banner after a restore; -1 means no banner text.
	 */
	private int formatError = -1;

	String emailMessageId = null;

	String appName;
	/**
	 * PIN text saved on configuration change and put back into the field by setupPinViews.
	 */
	String pendingPin = "";

	/**
	 * Points at the instance between onResume and onPause, so it tracks the one in the foreground.
	 */
	public static WeakReference<LockPhone> lockPhoneActivity = new WeakReference<LockPhone>(null);
	/**
	 * Instance used for unlocking; set in onCreate and by checkPIN when empty, cleared in
	 * onDestroy.
	 */
	public static WeakReference<LockPhone> lockPhoneActivityForUnlock = new WeakReference<LockPhone>(null);

	/**
	 * Static so the flag set by callManager.dialCall survives until the next finishAllLockScreens,
	 * which then opens the Home screen.
	 */
	static boolean returnHomeOnExit = false;

	/**
	 * Every instance that reached initView with a LOCK intent pushes itself here so an unlock can
	 * close all of them, including older ones still running.
	 */
	private static Stack<WeakReference<LockPhone>> lockActivityStack = new Stack<WeakReference<LockPhone>>();

	/**
	 * Empties the stack and posts an UnlockRunnable to each other live instance on its own UI
	 * thread; entries for this instance or for collected ones are only dropped.
	 */
	final void finishAllLockScreens() {
		while (!lockActivityStack.isEmpty()) {
			WeakReference<LockPhone> activity = lockActivityStack.pop();
			LockPhone activityLeaker = activity.get();
			if (activityLeaker != null) {
				DebugUtils.DebugLog("LockPhone", "found lock activity running " + activityLeaker.toString()
						+ " and current lock activity is " + this);
			}
			if (activityLeaker != this && activityLeaker != null) {
				activityLeaker.runOnUiThread(new UnlockRunnable(this, activityLeaker));
			}
		}

		// Runs after all lock screens are told to unlock, giving the system keyguard back its
		// normal behaviour.
		ManageKeyguard.reenableKeyguard();

		// adminPasswordReset is true only when prepareForUnlock cleared a password this app had
		// set; on Samsung devices with admin rights the device is then locked at once.
		if (PhoneUtils.getSDKVersion(getApplicationContext()) >= 8 && adminPasswordReset) {
			if (SDK4Utils.getManufacturer().toLowerCase().contains("samsung")) {
				DeviceManager deviceManager = DeviceManager.getInstance(getApplicationContext());
				if (deviceManager.isWSAdminEnabled()) {
					deviceManager.lockNow();
				}
			}
		}

		if (CommonPhoneUtils.isUnInstallAPPSet() && CommonPhoneUtils.getSDKVersion(this) > 7) {
			// Only lock reason 8 with the uninstall flag set and admin rights active leads to
			// dropping admin, starting the uninstall and clearing the flag; setAppUninstalling is
			// called first.
			if (lockReason == 8) {
				if (DeviceManager.getInstance(getApplicationContext()).isWSAdminEnabled()) {
					CommonPhoneUtils.setAppUninstalling(true);
					DeviceManager.getInstance(getApplicationContext()).disbaleDeviecAdmin();
					CommonPhoneUtils.uninstallIxsarix(this);
					CommonPhoneUtils.setUNInstallApp(false);
				}
			}
		}

		if (returnHomeOnExit && PhoneUtils.hasTelephonyHardware(getApplicationContext())) {
			/*
			 * After a call was placed from the lock screen, go to the Home screen instead of coming back to the
			 * previous activity.
			 */
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

			returnHomeOnExit = false;
		}
		// finish comes last, so the Home intent and any uninstall request are already sent when
		// this screen closes.
		finish();
	}

	// Shows the error text in the message banner, or a dialog when the error has no banner text
	final void showErrorOrDialog(Context context, Constants.DialogID resID, boolean isSafeSim) {
		this.displayMessageId = resID.toString();
		String message = PINDisplayUtils.getErrorMessage(context, resID);

		// An empty banner text is the signal that this message needs a dialog; the dialog is kept
		// in currentDialog.
		if (message.length() == 0) { // Keep displaying the dialog
			this.currentDialog = MessageUtils.displayMessage(context, resID, new PinDialogClickListener(this, isSafeSim));
		} else {
			// If it's the temp or actual PIN field, then set up emphasis on
			// that.
			switch (resID) {
			case PIN_INCORRECT:
			case PIN_CHANGE_MISMATCH:
			case CHANGE_PIN_MISMATCH:
			case CHANGE_PIN_FORMAT_ERROR:
				// Only these four ids move pinField onto the PIN box; for any other id the field
				// found earlier, possibly null, is highlighted.
				pinField = (EditText) findViewById(R.id.EditTextPIN);
				break;
			default:
				break;
			}
			PINDisplayUtils.highlightErrorField(this, pinField, null);

			View banner = findViewById(R.id.msgBanner);
			TextView error = (TextView) banner.findViewById(R.id.pm_errorText);
			error.setText(message);
			banner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides any old error banner, then wires the PIN box, submit button and forgot-PIN link;
	 * callers must have set the content view first.
	 */
	private void setupPinViews() {
		if (this.msgBannerView != null) {
			this.msgBannerView.setVisibility(View.GONE);
		}
		/* Setting up password field. */
		EditText passwordEditText = (EditText) findViewById(R.id.EditTextPIN);
		Button okButton = (Button) findViewById(R.id.ButtonSubmit);
		// The button starts disabled; PinTextWatcher gets the button and the field and reacts as
		// the text changes.
		okButton.setEnabled(false);

		passwordEditText.setOnEditorActionListener(new PinEditorActionListener(this, passwordEditText));

		passwordEditText.setOnFocusChangeListener(new PinFocusListener(this, passwordEditText));
		// Restores text kept by onConfigurationChanged; on first set-up pendingPin is still empty.
		passwordEditText.setText(this.pendingPin);

		passwordEditText.addTextChangedListener(new PinTextWatcher(this, okButton, passwordEditText));

		okButton.setOnClickListener(new LockPhoneSubmitListener(this));

		// Adds underline to forgot PIN
		TextView forgotPIN = (TextView) findViewById(R.id.ForgotPIN);
		forgotPIN.setPaintFlags(forgotPIN.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forgotPIN.setOnClickListener(new LockPhoneNetworkClickListener(this));
	}

	/**
	 * Null-tolerant on both views: removes the field's compound drawables and hides the error
	 * text, resetting its colour to white.
	 */
	public static void resetFieldToNormal(EditText field, TextView errorField) {
		if (null != field) {
			field.setCompoundDrawables(null, null, null, null);
		}
		if (errorField != null) {
			errorField.setTextColor(Color.WHITE);
			errorField.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the PIN box and lets PINUtils.verifyPIN classify the entry into one of three paths:
	 * unlock, change the PIN from a temporary PIN, or show the matching error.
	 */
	public void checkPIN() {
		PINUtils.PIN_CHECK checkPIN = null;
		DebugUtils.DebugLog("LockPhone", "checkPIN called");

		TextView pinEditText = (TextView) findViewById(R.id.EditTextPIN);
		String ENTERED_PIN = pinEditText.getText().toString();

		checkPIN = PINUtils.verifyPIN(ENTERED_PIN);

		// Save this context to unlock, if the lock phone screen does not match by default
		if (lockPhoneActivityForUnlock.get() == null) {
			lockPhoneActivityForUnlock = new WeakReference<LockPhone>(this);
		}

		if (checkPIN == PINUtils.PIN_CHECK.CORRECT_PIN) {
			// Set before the unlock call so a pause during unlocking does not trigger a relaunch
			// from onPause.
			this.correctPIN = true;
			if (PhoneUtils.hasTelephonyHardware(getApplicationContext())) {
				// Tears down the call listener and the emergency list; the next getInstance builds
				// a fresh manager.
				LockPhone.callManager.getInstance(this.activityContext).cleanup();
			}
			CommandWrapper.unlockPhone(this.activityContext);
		} else if (checkPIN == PINUtils.PIN_CHECK.TEMP_PIN_CORRECT) {
			// Change PIN
			Intent intent = QuaveVexIntents.CHANGE_PIN_FROM_TEMP_PIN.getIntentObj(getApplicationContext());
			// Request code 1 matches the case in onActivityResult, where result code 3 unlocks the
			// device.
			intent.putExtra("com.ixsarix.temp_pin", ENTERED_PIN);
			startActivityForResult(intent, 1);
		} else {
			showErrorOrDialog(this.activityContext, PINUtils.convertPIN_CHECKToDialogID(checkPIN), false);
		}
	}

	/**
	 * Saves the id, and shows a dialog only when the id has no banner text; when banner text
	 * exists, nothing is shown.
	 */
	public void displayEmailMessage(Context context, Constants.DialogID resID) {
		this.emailMessageId = resID.toString();
		String message = PINDisplayUtils.getErrorMessage(context, resID);

		if (message.length() == 0) { // Keep displaying the dialog
			PINDisplayUtils.displayMessage(context, resID, new ClearVDialogClickListener(this));
		}
	}

	public AlertDialog forgotPinPopup() {
		boolean isTablet = CommonPhoneUtils.isTablet(activityContext);
		// Tablets skip the SIM check; on a phone whose SIM is not ready, only a one-button notice
		// is returned.
		boolean isInvalidSIM = !isTablet && !CommonPhoneUtils.isSIMReady(this);
		AlertDialog dlg;

		if (isInvalidSIM) {
			dlg = new AlertDialog.Builder(this)
					.setMessage(R.string.ws_error_invalid_sim_state)
					.setNeutralButton(R.string.ok, 1, new IgnoreClickListener(this))
					.create();
			return dlg;
		}

		// The buddy count is passed to ButtonStateOnShowListener, which adjusts the buttons when
		// the dialog appears.
		int numBuddies = StateManager.getInstance(getApplicationContext()).getBuddyNumbers().size();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		boolean legalRequirementEnabled = PINUtils.isLegalRequirementOn(this);

		String forgotPinMessage;

		// Tablets and devices with the legal requirement on get the text without the buddy option.
		if (isTablet || legalRequirementEnabled) {
			forgotPinMessage = getString(R.string.ws_send_reset_pin_message);
		} else {
			forgotPinMessage = getString(R.string.ws_send_reset_pin_message_buddy);
		}

		String url = "";

		// A UseConfigSpecificMethod exception leaves url empty, so the message is built with an
		// empty link.
		try {
			url = ConfigManager.getInstance(this)
					.getConfig(com.zenrivio.wsstorage.ConfigManager.Configuration.SERVER_LOGIN_URL).getValue();
		} catch (UseConfigSpecificMethod e) {

		}

		// Fills the message placeholders in order: first the server login URL, then the app name.
		forgotPinMessage = StringUtils.populateResourceString(forgotPinMessage, new String[] { url, policyManager.getAppName() });

		Context context = getApplicationContext();

		dlg = builder.setTitle(R.string.forgot_pin).setMessage(forgotPinMessage, true)
				.setBtnPaneOrientation(LinearLayout.HORIZONTAL)
				.setPositiveButton(R.string.ws_send_reset_pin_to_yourself, 0, new ForgotPinClickListener(this, context))
				.setNeutralButton(R.string.ws_send_temporary_pin_to_buddy, 0, new TempPinClickListener(this))
				.setNegativeButton(R.string.btn_cancel, 1, new DismissNoOpClickListener(this)).create();

		/* The dialog will pop up in different modes, so adjust the buttons. */

		dlg.setOnShowListener(new ButtonStateOnShowListener(this, dlg, isTablet, legalRequirementEnabled, numBuddies));

		return dlg;
	}

	/*
	 * initializing variables from the intent
	 */
	public void initCommandVariables(Intent intent) {

		// m holds the lock message; a missing extra leaves lockMessage null.
		this.lockMessage = intent.getStringExtra(LockCommand.Keys.m.toString());

		// The alarm plays only for the exact string "1"; a missing a extra makes this line throw a
		// NullPointerException.
		this.playAlarm = intent.getStringExtra(LockCommand.Keys.a.toString()).equals("1");
		String strLockReason = intent.getStringExtra(LockCommand.Keys.lr.toString());
		DebugUtils.DebugLog("LockPhone", "strLockReason = " + strLockReason);
		// A missing lr extra keeps the previous lockReason, and a value that does not parse is
		// logged and ignored.
		if (null != strLockReason) {
			try {
				this.lockReason = Integer.parseInt(strLockReason);
			} catch (Exception e) {
				DebugUtils.ErrorLog("LockPhone", "Exception in trying to find the reason for lock", e);
			}
		}

		// When the new settings turn the alarm off, a running alarm is stopped and the ringer mode
		// saved in initView is put back.
		if (false == this.playAlarm && null != this.alarmPlayer && this.alarmPlayer.isPlaying()) {
			this.alarmPlayer.stop();
			this.policyManager.resetRingerModePreference(this.activityContext);
		}
	}

	/*
	 * initializing variables when LockCommand object is available
	 */
	public void initCommandVariables(LockCommand lockCommand) {
		this.lockMessage = lockCommand.getValue(LockCommand.Keys.m.toString());
		this.playAlarm = lockCommand.getValue(LockCommand.Keys.a.toString()).equals("1");
		String strLockReason = lockCommand.getValue(LockCommand.Keys.lr.toString());
		// Marks the intent's extras as out of date so onPause writes m and a back before handing
		// the intent to LockService.
		this.extrasDirty = true;
		try {
			// A null lr value makes parseInt throw, which is caught, so lockReason keeps its prior
			// value.
			this.lockReason = Integer.parseInt(strLockReason);
		} catch (Exception e) {
			DebugUtils.DebugLog("LockPhone", "Lock reason is null");
		}

		if (false == this.playAlarm && null != this.alarmPlayer && this.alarmPlayer.isPlaying()) {
			this.alarmPlayer.stop();
			this.policyManager.resetRingerModePreference(this.activityContext);
		}
	}

	/*
	 * initializing views
	 */
	public void initView() {
		TextView showNoNwMsg = (TextView) findViewById(R.id.no_network_msg);
		// visibility true means hide the notice; only lock reasons 1, 6 and 7 set text and make it
		// visible.
		boolean visibility = true;
		String noNwMsg = "";
		String appShortName = this.getResources().getString(R.string.app_short_name);
		switch (this.lockReason) {
		case 1:
			noNwMsg = getString(R.string.ws_no_network_msg);
			noNwMsg = StringUtils.populateResourceString(noNwMsg, new String[] { getString(R.string.ws_support_contact_msg) });
			visibility = false;
			break;
		case 7:
			noNwMsg = StringUtils.populateResourceString(
					getString(R.string.ws_device_admin_removed_lock_message), new String[] { appShortName });
			visibility = false;
			break;
		case 6:
			noNwMsg = StringUtils.populateResourceString(
					getString(R.string.ws_uninstall_listener_removed_lock_message), new String[] { appShortName });
			visibility = false;
			break;
		}
		showNoNwMsg.setText(noNwMsg);

		showNoNwMsg.setVisibility(visibility ? View.GONE : View.VISIBLE);

		TextView lockMsgText = (TextView) findViewById(R.id.lock_msg);
		lockMsgText.setText(this.lockMessage);

		// The player is created once and reused; MediaPlayer.create can return null, which skips
		// playback.
		if (playAlarm) {
			if (null == this.alarmPlayer) {
				this.alarmPlayer = MediaPlayer.create(this, R.raw.alarm);
			}
			if (alarmPlayer != null && false == alarmPlayer.isPlaying()) {
				DebugUtils.DebugLog("LockPhone", "Playing media");
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
				// Saves the current ringer mode before forcing normal mode, so
				// resetRingerModePreference can restore it later.
				this.policyManager.setRingerMode(audio.getRingerMode());

				DebugUtils.DebugLog("LockPhone", "******* CURRENT RINGER_MODE ************"
						+ audio.getRingerMode());
				audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				// Sets music volume to 85 percent of max, truncated; a max of 15 gives (int) 12.75
				// = 12.
				audio.setStreamVolume(AudioManager.STREAM_MUSIC,
						(int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.85), 0);

				alarmPlayer.setLooping(true);
				alarmPlayer.start();
			}
		}

		Button hangupCall = (Button) findViewById(R.id.ws_hangup_emergency_call);
		hangupCall.setOnClickListener(new EndCallClickListener(this));

		Button callEmergencyButton = (Button) findViewById(R.id.ws_emergency_call);
		callEmergencyButton.setOnClickListener(new EmergencyCallClickListener(this));

		View callPanel = findViewById(R.id.ws_call_panel);

		// Devices without telephony hide the call panel; otherwise only one of the dial and
		// hang-up buttons is shown, depending on whether a call is in progress.
		if (false == PhoneUtils.hasTelephonyHardware(getApplicationContext())) {
			callPanel.setVisibility(View.GONE);
		} else {
			callPanel.setVisibility(View.VISIBLE);

			if (LockPhone.callManager.getInstance(this.activityContext).isCallInProgress() == false) {
				hangupCall.setVisibility(View.INVISIBLE);
			} else {
				callEmergencyButton.setVisibility(View.INVISIBLE);
				hangupCall.setVisibility(View.VISIBLE);
			}
		}

		setupPinViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugUtils.DebugLog("LockPhone", "requestCode = " + requestCode + "resultCode = " + resultCode);
		// RESULT_OK is -1 and ends the method at once; the unlock case below needs result code 3.
		if (resultCode == RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:
			// Result code 3 from the change-PIN screen started with request code 1 leads to the
			// same unlock steps as a correct PIN in checkPIN.
			if (resultCode == 3) {
				DebugUtils.DebugLog("LockPhone", "Change Pin successfully");
				this.correctPIN = true;
				if (PhoneUtils.hasTelephonyHardware(getApplicationContext())) {
					LockPhone.callManager.getInstance(this.activityContext).cleanup();
				}
				CommandWrapper.unlockPhone(this.activityContext);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration updates go to the policy manager only when forced language and branding is
		// on.
		if (ConfigManager.getInstance(getApplicationContext())
				.getBooleanConfig(com.zenrivio.wsstorage.ConfigManager.Configuration.FORCE_LANG_AND_BRANDING)) {
			policyManager.updateConfiguration(newConfig);
		}
		// Keeps the typed PIN in pendingPin so setupPinViews can put it back.
		View pinField = findViewById(R.id.EditTextPIN);
		if (pinField != null) {
			this.pendingPin = ((EditText) pinField).getText().toString();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.lock_view);

		// Setting the height and width of the banner image on lock screen
		View bannerView = findViewById(R.id.imgBanner);
		// Sizes the banner view to its drawable's natural width and height.
		if(bannerView != null && bannerView instanceof ImageView){
			Drawable bannerDrawable = ((ImageView)bannerView).getDrawable();
			ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
			layoutParams.height = bannerDrawable.getIntrinsicHeight();
			layoutParams.width = bannerDrawable.getIntrinsicWidth();
			bannerView.setLayoutParams(layoutParams);
		}
		
		// policyManager must be set before the lock check below and before initCommandVariables,
		// which use it.
		policyManager = PolicyManager.getInstance(getApplicationContext());
		appName = policyManager.getAppName();
		setTitle(appName);

		// We check whether we need to actually lock the device again.
		if (!policyManager.isDeviceLocked()) {
			DebugUtils.DebugLog("LockPhone", "Device is not supposed to be locked");
			prepareForUnlock();
			finish();
			return;
		}

		msgBannerView = findViewById(R.id.msgBanner);
		this.msgErrorText = (TextView) msgBannerView.findViewById(R.id.pm_errorText);

		DebugUtils.DebugLog("LockPhone", "onCreate::Got intent - " + getIntent().getAction());
		Intent intent = getIntent();
		// Only a LOCK intent builds the screen; for other intents the views stay empty and this
		// instance is not pushed on the stack.
		if (QuaveVexIntents.LOCK.equals(intent)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Lets this window appear over the system keyguard.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			// When Android recreates the activity, the last stored lock command is used; if it
			// cannot be parsed, the intent's extras are used instead.
			if (null != icicle) {
				String storedLockCommand = policyManager.getStoredLockCommand();
				LockCommand storedLock = null;
				try {
					storedLock = (LockCommand) CommandParser.parseOneCommandString(getApplicationContext(),
							storedLockCommand, "");
				} catch (Exception e) {
					DebugUtils.ErrorLog("LockPhone", "Error in parsing location command", e);
				}
				if (null != storedLock) {
					initCommandVariables(storedLock);
				} else {
					initCommandVariables(intent);
				}
			} else {
				initCommandVariables(intent);
			}
			initView();
			lockPhoneActivityForUnlock = new WeakReference<LockPhone>(this);
			lockActivityStack.push(new WeakReference<LockPhone>(this));
		}

		ManageKeyguard.initialize(getApplicationContext());

		// From SDK 8, with admin rights, a device password is set if none exists, and the device
		// is locked unless keyguard input mode is already restricted.
		if (PhoneUtils.getSDKVersion(getApplicationContext()) >= 8) {
			try {
				DeviceManager deviceManager = DeviceManager.getInstance(getApplicationContext());
				if (deviceManager.isWSAdminEnabled()) {
					deviceManager.setMinimumPasswordLengthIfRequired();
					if (!deviceManager.isPasswordSet()) {
						// set password using the strategy defined in
						// CONFIG_NATIVE_LOCK_PIN_FORMAT
						// 0 is the default 123456
						// 1 is the last 6 digits of the activation phone number
						ConfigManager config = ConfigManager.getInstance(getApplicationContext());
						// Format 1 uses the last six characters of the activation number, e.g.
						// "15551234567" gives "234567"; an empty number sets no password, a number
						// shorter than six characters throws, and the catch below logs it.
						int pinFormat = config.getIntegerConfig(ConfigManager.Configuration.NATIVE_LOCK_PIN_FORMAT);
						switch (pinFormat) {
						case 0:
							deviceManager.setPassword("123456");
							break;
						case 1:
							String phnum = policyManager.getActivationPhoneNumber();
							if (!phnum.equals("")) {
								phnum = phnum.substring(phnum.length() - 6);
								deviceManager.setPassword(phnum);
							}
							break;
						default:
							deviceManager.setPassword("123456");
							break;
						}
						// Records that the password came from here, so prepareForUnlock clears it
						// again on unlock.
						policyManager.setScreenUnlockPassword(true);
					}
					if (!ManageKeyguard.inKeyguardRestrictedInputMode()) {
						deviceManager.lockNow();
					}
				}
			} catch (Exception ex) {
				DebugUtils.ErrorLog("LockPhone", "Exception with device manager", ex);
			}
		}
		// The reset command is created in every onCreate that goes past the lock check.
		this.resetPinCommand = (ResetPINCommand)CommandManager.getInstance(getApplicationContext())
				.createCommand(Commands.RESETPASSWORD.toString());
		CommonPhoneUtils.registerScreenOnAndStartMonitoringService(getApplicationContext(), true);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Ids 1 and 2 build the same popup; id 3 shows the no-internet message through
		// showErrorOrDialog and still returns null.
		super.onCreateDialog(id);
		Dialog dlg = null;

		switch (id) {
		case dialogForgotPin:
			dlg = forgotPinPopup();
			break;
		case dialogForgotPinRetry:
			dlg = forgotPinPopup();
			break;
		case dialogNoInternet:
			showErrorOrDialog(this.activityContext, Constants.DialogID.ERROR_NO_INTERNET, false);
			break;
		default:
			break;
		}

		// returning null if dlg is not set
		return dlg;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the lock service with an explicit package so the action resolves only within this
		// app.
		stopService(new Intent("com.ixsarix.lockservice").setPackage(getPackageName()));
		if (null != alarmPlayer) {
			this.alarmPlayer.release();
			this.alarmPlayer = null;
		}

		if (PhoneUtils.hasTelephonyHardware(getApplicationContext())) {
			LockPhone.callManager.getInstance(this.activityContext).cleanup();
		}
		// clear() empties the shared reference even when another instance set it.
		lockPhoneActivityForUnlock.clear();
		DebugUtils.DebugLog("LockPhone", "Lock activity destroyed");
	}

	/*
	 * Handling hardware key presses here: back and volume down are consumed, volume down also raises the music
	 * stream volume, menu is passed on
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and volume down are consumed, as is any key not listed, since retriggerLock starts
		// true; only menu returns false.
		DebugUtils.DebugLog("LockPhone", "On Key down " + event);

		boolean retriggerLock = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			retriggerLock = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.35), 0);
			retriggerLock = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			retriggerLock = false;
			break;
		}
		return retriggerLock;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// syncObject is shared by onNewIntent, onPause, onResume and onStop, so these steps of the
		// lifecycle do not overlap.
		synchronized (syncObject) {
			super.onNewIntent(intent);
			// Rebuilds only when the message or the alarm flag differs from the current ones; a
			// missing a extra throws here.
			if (false == lockMessage.equals(intent.getStringExtra(LockCommand.Keys.m.toString()))
					|| playAlarm != intent.getStringExtra(LockCommand.Keys.a.toString()).equals("1")) {
				DebugUtils.DebugLog("LockPhone", "onNewIntent::Got intent - " + intent.getAction());
				if (QuaveVexIntents.LOCK.equals(intent)) {
					initCommandVariables(intent);
					// Keeps a copy of the new intent as the current one, since onPause hands
					// getIntent() to LockService.
					setIntent((Intent) intent.clone());
					initView();
				}
			}
		}
	}

	/*
	 * Unless the correct PIN was entered, the lock service is asked to show the lock screen again
	 */
	@Override
	public void onPause() {
		synchronized (syncObject) {
			super.onPause();
			DebugUtils.DebugLog("LockPhone", "On Pause Called");
			lockPhoneActivity.clear();
			if (false == correctPIN) {
				Intent intent = getIntent();
				if (extrasDirty) {
					intent.putExtra(LockCommand.Keys.m.toString(), lockMessage);
					intent.putExtra(LockCommand.Keys.a.toString(), playAlarm ? "1" : "0");
					extrasDirty = false;
				}
				// LockService gets the current intent, with any stored settings copied in, before
				// the show-again request starts it.
				LockService.setIntent(intent);
				startService(QuaveVexIntents.SHOW_LOCK_AGAIN.getIntentObj(getApplicationContext()).setClass(this,
						LockService.class));
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Figure out which dialog was being displayed
		this.displayMessageId = savedInstanceState.getString("BUNDLE_DISPLAY_MSG");
		if (this.displayMessageId != null) {
			Constants.DialogID dialogID;
			// valueOf throws for an unknown name instead of returning null.
			dialogID = Constants.DialogID.valueOf(this.displayMessageId);
			if (null != dialogID) {
				// The dialog for SIM_IMSI_ADDED is shown in its safe-SIM mode.
				showErrorOrDialog(this, dialogID, dialogID.equals(Constants.DialogID.SIM_IMSI_ADDED));
			}
		}

		this.formatError = savedInstanceState.getInt("BUNDLE_FORMAT_ERROR", -1);

		// Relies on msgBannerView set in onCreate, which an instance that closed early in onCreate
		// never sets.
		this.msgBannerView.setVisibility(-1 != this.formatError ? View.VISIBLE : View.GONE);

		if (-1 != this.formatError) {
			this.msgErrorText.setText(this.formatError);
		}
	}

	/*
	 * Disables the keyguard, stops the lock service and resumes the alarm if it was stopped
	 */
	@Override
	public void onResume() {
		synchronized (syncObject) {
			super.onResume();
			ManageKeyguard.disableKeyguard(getApplicationContext());

			this.resumed = false;
			// Held only while in the foreground; onPause clears it.
			lockPhoneActivity = new WeakReference<LockPhone>(this);

			LockService.stopLockThread();
			stopService(QuaveVexIntents.SHOW_LOCK_AGAIN.getIntentObj(getApplicationContext()));

			// After stop() a MediaPlayer needs prepare() before start(); a failed prepare is
			// logged and start is still called.
			if (playAlarm && null != this.alarmPlayer && false == this.alarmPlayer.isPlaying()) {
				try {
					alarmPlayer.prepare();
				} catch (Exception e) {
					DebugUtils.ErrorLog("LockPhone", "", e);
				}
				alarmPlayer.start();
			}
			DebugUtils.DebugLog("LockPhone", "onResume called");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the current dialog being displayed
		if (this.displayMessageId != null) {
			outState.putString("BUNDLE_DISPLAY_MSG", this.displayMessageId);
		}

		// Always written, so -1 is restored when no format error was shown.
		outState.putInt("BUNDLE_FORMAT_ERROR", this.formatError);
	}

	@Override
	public void onStop() {
		synchronized (syncObject) {
			super.onStop();
			DebugUtils.DebugLog("LockPhone", "On Stop Called");
		}
	}

	/**
	 * Silences the alarm, sets correctPIN so onPause no longer relaunches, stops the lock thread
	 * and screen monitoring, and from SDK 8 clears a device password this app had set.
	 */
	public void prepareForUnlock() {
		/* Make sure we shut off the sound. */
		if (null != this.alarmPlayer && this.alarmPlayer.isPlaying()) {
			this.alarmPlayer.stop();
			this.policyManager.resetRingerModePreference(this.activityContext);
		}
		this.correctPIN = true;
		DebugUtils.DebugLog("LockPhone", "Unlocking phone");
		LockService.stopLockThread();
		CommonPhoneUtils.deRegisterScreenOnAndStartMonitoringService(getApplicationContext(), true);

		if (PhoneUtils.getSDKVersion(getApplicationContext()) >= 8) {
			DeviceManager deviceManager = DeviceManager.getInstance(getApplicationContext());
			if (deviceManager.isWSAdminEnabled() && policyManager.getSetScreenUnlockPassword()) {
				deviceManager.resetMinimumPasswordLength();
				deviceManager.setPassword("");
				policyManager.setScreenUnlockPassword(false);
				// Read later by finishAllLockScreens to decide whether to lock the device at once
				// on Samsung devices.
				adminPasswordReset = true;
			}
		}
	}

	/**
	 * prepareForUnlock runs first; the SIM check then decides between a SIM-added notice on the UI
	 * thread and closing every lock screen.
	 */
	public void unlockDevice() {
		this.prepareForUnlock();
		stopService(new Intent("com.ixsarix.lockservice").setPackage(getPackageName()));

		String strIMSI = PhoneUtils.getCurrentIMSI(this.activityContext);
		// The current IMSI is added as a safe SIM unless it already is one or isDC returns true.
		if (!this.policyManager.isDC() && !this.policyManager.isSafeSimIMSI(strIMSI)) {
			DebugUtils.DebugLog("LockPhone", "Not safe SIM - adding! " + strIMSI);
			this.policyManager.addSafeSIM(strIMSI);

			// An IMSI of more than two characters with no pending uninstall shows the notice
			// through SimAddedRunnable; a shorter one closes the screens at once.
			if (strIMSI.length() > 2 && !CommonPhoneUtils.isUnInstallAPPSet()) {
				this.runOnUiThread(new SimAddedRunnable(this));
			} else {
				this.finishAllLockScreens();
			}
		} else {
			this.finishAllLockScreens();
		}
	}

	private ResetPINCommand resetPinCommand;
	/**
	 * Static lock shared by every instance's lifecycle methods.
	 */
	public static Object syncObject = new Object();
	/**
	 * Set only in prepareForUnlock.
	 */
	boolean adminPasswordReset = false;

    // Manages calls placed and received from the lock screen
    public static class callManager {
    	/**
    	 * Static state shared with the single instance; cleanup nulls the context, list and
    	 * instance but not telephonyManager.
    	 */
    	static TelephonyManager telephonyManager;
    	static Context appContext = null;
    	static ArrayList<CharSequence> emergencyList = null;
    	static callManager instance = null;
    	ITelephony telephony = null;
    	boolean callInProgress = false;
    	boolean callRinging = false;
    	String incomingNumber = "";

    	/*
    	 * PhoneStateListener, to listen to phone events
    	 */
    	private final PhoneStateListener phoneListener = new CallStateListener(this);

    	/**
    	 * Starts the call-state listener and loads the emergency list, then gets the hidden
    	 * ITelephony object by reflection; if that fails, telephony stays null.
    	 */
    	callManager(Context context) {
    		callManager.appContext = context;
    		telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
    		startListener();
    		loadEmergencyNumbers();

    		try {
    			Class c = Class.forName(telephonyManager.getClass().getName());
    			Method m = c.getDeclaredMethod("getITelephony");
    			m.setAccessible(true);
    			telephony = (ITelephony)m.invoke(telephonyManager);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}

    	/**
    	 * Creates the singleton when missing, and points appContext at the latest caller each
    	 * time, even for an existing instance.
    	 */
    	static callManager getInstance(Context context) {
    		if(null == callManager.instance) {

    			DebugUtils.DebugLog("LockPhone","call manager constructor");
    			callManager.instance = new callManager(context);
    		}

    		callManager.appContext = context;
    		return callManager.instance;
    	}

    	/**
    	 * Builds the list in order: the emergency-dial label, the country's SOS numbers not
    	 * flagged as emergency, then buddy numbers on non-tablets.
    	 */
    	private void loadEmergencyNumbers() {
    		emergencyList = new ArrayList<CharSequence>();

    		emergencyList.add(appContext.getString(R.string.ws_lock_emergency_dial));
    		String mcc = PhoneUtils.getCurrentMCC(appContext);

    		String currMCC = telephonyManager.getNetworkOperator();
    		// The network operator string begins with the country code, so a value longer than
    		// three characters overrides the stored MCC, e.g. "310260" gives "310".
    		if(null != currMCC && currMCC.length() > 3){
    			currMCC = currMCC.substring(0, 3);
    			mcc = currMCC;
    		}
    		String emergencyNumbers = PhoneUtils.InitMCCToSOSNumber(mcc);
    		// Numbers are separated by ";"; each is kept only when PhoneNumberUtils does not
    		// report it as an emergency number.
    		String[] listOfEmergencyNumbers = emergencyNumbers.split(";");
    		for(String sosNumber: listOfEmergencyNumbers) {
    			if (!PhoneNumberUtils.isEmergencyNumber(sosNumber)) {
    				emergencyList.add(sosNumber);
    			}
    		}

    		if (false == PhoneUtils.isTablet(appContext)) {
    			Vector<NameValues> nameValuesList = PolicyManager.getInstance(appContext).getBuddyNumbers();
    			for (int i = 0, n = nameValuesList.size(); i < n; i++) 
    			{
    				NameValues nameValue = nameValuesList.get(i);
    				// Value index 1 of each buddy entry is taken as the number to add.
    				emergencyList.add(nameValue.getValue(1));
    			}
    		}
    	}

    	public void answerCall() {
    		try {
    			((TelecomManager) appContext.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
    		} catch (Exception ex) {
    			DebugUtils.DebugLog("LockPhone","Answer call failed: " + ex.toString());
    		}

    	}

    	/**
    	 * After this, getInstance builds a new manager, which registers a new listener and reloads
    	 * the list.
    	 */
    	public void cleanup() {
    		DebugUtils.DebugLog("LockPhone","call manager cleanup");
    		this.stopListener();
    		callManager.instance = null;
    		emergencyList = null;
    		appContext = null;
    	}

    	/**
    	 * Emergency numbers open the platform emergency dialer without a number; others place a
    	 * direct tel: call. Both start a new task from the application context.
    	 */
    	public void dialCall(String number, boolean isPHEmergencyNumber) {
    		DebugUtils.DebugLog("LockPhone","Number= " + number + "Is in ph Emergency List:" + isPHEmergencyNumber);
    		try {
    			if(isPHEmergencyNumber) {
    				Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
    						| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    				appContext.startActivity(intent);
    			} else {
    				appContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))
    						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    			}
    		}catch(Exception e)
    		{
    			DebugUtils.ErrorLog("LockPhone","Dial Call number " + number + " failed", e);
    		}
    		// Set even when dialing failed, so the next finishAllLockScreens opens the Home
    		// screen.
    		LockPhone.returnHomeOnExit = true;
    	}

    	/**
    	 * Returns false when TelecomManager reports failure or throws.
    	 */
    	public boolean endCall() {
    		boolean status = false;
    		try {
    			status = ((TelecomManager) appContext.getSystemService(Context.TELECOM_SERVICE)).endCall();
    		} catch (Exception e) {
    			DebugUtils.DebugLog("LockPhone","End call failed");
    		}
    		return status;
    	}

    	/**
    	 * Returns 0 after cleanup instead of failing on the nulled list.
    	 */
    	public int getCount() {
    		return emergencyList != null ? emergencyList.size() : 0;
    	}

    	/**
    	 * @return the emergencyList
    	 */
    	public ArrayList<CharSequence> getEmergencyList() {
    		return emergencyList;
    	}

    	public String getIncomingPhoneNumber() {
    		return incomingNumber;
    	}

    	public String getNumber(int position) {
    		// position follows list order, so 0 is the emergency-dial label.
    		return emergencyList.get(position).toString();
    	}

    	public boolean isCallInProgress() {
    		return this.callInProgress;
    	}

    	public boolean isCallInRinging() {
    		return this.callRinging;
    	}

    	public void startListener() {
    		DebugUtils.DebugLog("LockPhone","******* Start TAPI Listener ************");
    		// Listens for call-state changes only.
    		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    	}

    	public void stopListener() {
    		DebugUtils.DebugLog("LockPhone","******* Stop TAPI Listener ************");
    		if(null != telephonyManager){
    			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    		}
    	}

    	/**
    	 * Turns the radio off, then starts RadioToggleThread with this manager; a null telephony
    	 * object throws here and is logged.
    	 */
    	public void turnOnOffRadio() {
    		try {
    			telephony.setRadio(false);
    			new RadioToggleThread(this).start();
    		} catch (Exception e) {
    			DebugUtils.ErrorLog("LockPhone","Itelephone.toggleRadioOnOff();" , e );
    		}
    	}
    }
}
