package com.zenrivio.pinmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINDisplayUtils;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.utils.PINUtils.PIN_CHECK;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.managers.BrandManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

/**
 * This class logic gives a basic skeleton which can be used in implementing
 * activity extended from main menu pin activity.
 * 
 */
public abstract class AskPinActivity extends PluginActivity
		implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion {

	/**
	 * Kept as the context for displayMessage calls made from inside switch and if branches.
	 */
	Activity activity = this;

	// class variables
	private final int dialogForgotPin = 1;

	/**
	 * Uses the same forgot-PIN popup as dialogForgotPin; see onCreateDialog.
	 */
	private final int dialogChangeResult = 3;

	private final int dialogNoInternet = 4;;

	private final String errorMsgKey = "BUNDLE_ERROR_MSG";

	private final String reasonKey = "BUNDLE_REASON_OF_PIN";

	private final String pkgNameKey = "BUNDLE_PACKAGE_NAME";

	private static String EXTRA_REASON = "com.zenrivio.pinmanager.MainMenuPinActivity.reason";

	private static String EXTRA_PKG_NAME = "com.zenrivio.pinmanager.MainMenuPinActivity.pkgName";

	private static String EXTRA_ENTER_PIN = "com.zenrivio.pinmanager.MainMenuPinActivity.enterPin";

	public static final String TAG = "AskPinActivity";

	String errorMsg = null;

	private String reasonOfPin = "";

	public String mPackageName = null;

	/**
	 * The original field that shows the error
	 */
	private EditText errorField = null;

	private String submitButtonText = null;

	/**
	 * Pin Edit Field
	 */
	EditText pinField = null;

	private boolean cancelButtonEnabled = false;
	
	private boolean pinNeedsReset = false;

	private boolean changeTempPin = false;

	/**
	 * Gets the submit button text
	 */
	private String getSubmitButtonText() {
		return submitButtonText;
	}

	/**
	 * Verifies the entered PIN
	 * 
	 * @param pin
	 *            Entered pin
	 */
	void checkPin(String pin) {
		final PIN_CHECK check = PINUtils.verifyPIN(pin);
		// A correct PIN reports success to the subclass, then closes this screen.
		if (PIN_CHECK.CORRECT_PIN == check) {
			onPinVerified();
			finish();
		} else if (PIN_CHECK.TEMP_PIN_CORRECT == check) {
			// A correct temporary PIN must be replaced first. Request code 1 is matched in
			// onActivityResult, and the temporary PIN is passed on as the old PIN.
			startActivityForResult(QuaveVexIntents.CHANGE_PIN_FROM_TEMP_PIN.getIntentObj(getApplicationContext()).
					putExtra("com.ixsarix.temp_pin", pin),
					1);
			setChangeTempPin(true);
		} else {
			// Any other result is mapped to a dialog ID and shown as a banner or dialog.
			displayMessage(activity, PINUtils.convertPIN_CHECKToDialogID(check));
		}
	}

	private void setChangeTempPin(boolean changeTempPin) {
		this.changeTempPin = changeTempPin;
	}

	private boolean isCancelButtonEnabled() {
		return cancelButtonEnabled;
	}

	/**
	 * Setup the Main Menu PIN GUI, and also any specifics in subclass.
	 */
	private void setupViews() {
		// setupViews runs again from onNewIntent, so every view and listener is rebuilt from the
		// current intent.
		setContentView(R.layout.main_menu_pin_view);

		final View logo = findViewById(R.id.logo);
		if (logo != null && logo instanceof ImageView) {
			// the following is to resize the image to fit the actual drawable
			// to not have black space around the branding
			final Drawable d = ((ImageView) logo).getDrawable();
			final ViewGroup.LayoutParams layoutParams = logo
					.getLayoutParams();
			layoutParams.height = d.getIntrinsicHeight();
			layoutParams.width = d.getIntrinsicWidth();
			logo.setLayoutParams(layoutParams);
		}

		final Intent launcher = getIntent();
		
		String pinScreenString = getString(R.string.enter_pin);
			// The enter-PIN text is a format string that gets the app name, so a literal % in an
			// extra must be written as %%.
			if (launcher.getStringExtra(EXTRA_ENTER_PIN) != null) {
				pinScreenString = launcher.getStringExtra(EXTRA_ENTER_PIN);
			}
		// The package name and reason are only overwritten when the extra is present. A new intent
		// without them keeps the earlier values.
		if (launcher.getStringExtra(EXTRA_PKG_NAME) != null) {
			mPackageName = launcher.getStringExtra(EXTRA_PKG_NAME);
		}
		if (launcher.getStringExtra(EXTRA_REASON) != null)
			reasonOfPin = launcher.getStringExtra(EXTRA_REASON);

		final StateManager stateManager = StateManager
				.getInstance(getApplicationContext());
		setTitle(stateManager.getAppName());

		final TextView enterpin = (TextView) findViewById(R.id.enter_pin);
		final Button cancelbutton = (Button) findViewById(R.id.btn_cancel);
		enterpin.setText(String.format(pinScreenString, stateManager
				.getAppName()));

		// This handle to main activity layout group container.
		final LinearLayout main = (LinearLayout) findViewById(R.id.main_screen);
		// The subclass view goes in at index 2, so main_screen must already hold at least two
		// children. getContentView must return a view with no parent, because this line runs again
		// on every new intent.
		main.addView(getContentView(), 2);

		// The cancel flag and submit text are read here, so set them before super.onCreate runs in
		// the subclass.
		if (isCancelButtonEnabled()) {
			cancelbutton.setOnClickListener(new AskPinCancelListener(this));
		} else {
			cancelbutton.setVisibility(View.GONE);
		}

		// set custom images into main menu pin view before it shows to end user
		// set custom branding image to GUI
		final Drawable img1 = BrandManager.getDrawable(getApplicationContext(),
				2);
		if (img1 != null) {
			((ImageView) findViewById(R.id.logo)).setImageDrawable(img1);
		}
		// set custom logo image to GUI
		final Drawable img2 = BrandManager.getDrawable(getApplicationContext(),
				4);
		((ImageView) findViewById(R.id.custom_branding_img))
				.setImageDrawable(img2);

		pinField = (EditText) this.findViewById(R.id.edittext_pin);
		pinField.setOnEditorActionListener(new PinEditorActionListener(this));
		pinField.setOnFocusChangeListener(new FocusResetListener(this));

		final Button submitbutton = (Button) findViewById(R.id.btn_submit);
		if (!StringUtils.isNullOrEmpty(getSubmitButtonText())) {
			submitbutton.setText(getSubmitButtonText());
		}
		submitbutton.setOnClickListener(new PinSubmitClickListener(this));
		// Submit starts disabled. SubmitButtonWatcher is given the button and watches the PIN
		// text.
		submitbutton.setEnabled(false);
		
		pinField.addTextChangedListener(new SubmitButtonWatcher(this, submitbutton));

		final TextView tv = (TextView) findViewById(R.id.btn_forgot_pin);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv.setOnClickListener(new ForgotPinClickListener(this));
	}

	/**
	 * Hides the keyboard
	 */
	final void hideKeyboard() {
		// Check the inputmanager state and use it to supress the
		// keyboard hide failure
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// pinField is only set once setupViews has run. Failures to hide the keyboard are ignored
		// on purpose.
		if (imm.isActive()) {
			try {
				imm.hideSoftInputFromWindow(pinField.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (final Exception ex) {
				// eat it
			}
		}
	}

	/**
	 * Highlights the error field with red background and display error message.
	 * 
	 * @param activity
	 *            Activity
	 * @param errorField
	 *            Error field.
	 * @param errorText
	 *            the error text field associated with this activity
	 */
	public static void highlightErrorField(Activity activity, EditText errorField, TextView errorText) {
		// Null arguments are skipped, so either part can be highlighted alone.
		if (errorField != null) {
			errorField.setGravity(Gravity.CENTER);
			errorField.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_red));
			errorField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_exclamation, 0);
			errorField.setTextColor(Color.BLACK);
		}
		if (errorText != null) {
			errorText.setTextColor(Color.RED);
			errorText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the error field
	 * 
	 * @param e
	 *            Edit field.
	 * @param t
	 *            Text view.
	 */
	public static void resetFieldToNormal(EditText e, TextView t) {
		if (e != null) {
			e.setCompoundDrawables(null, null, null, null);
		}
		if (t != null) {
			t.setTextColor(Color.WHITE);
			t.setVisibility(View.GONE);
		}
	}

	/**
	 * Displays dialog box not matched with PIN Rule.
	 * 
	 * @param context
	 *            Context
	 * @param id
	 *            Dialog id
	 */
	public void displayMessage(Context context, DialogID id) {
		// The dialog ID's name is kept so onSaveInstanceState can save it and
		// onRestoreInstanceState can show the same message again. The local errorMsg below hides
		// this field.
		errorMsg = id.toString();
		final String errorMsg = PINDisplayUtils.getErrorMessage(context, id);
		if ("".equals(errorMsg)) {
			PINDisplayUtils.displayMessage(context, id,
					new ClearDialogFieldListener(this));
		} else {
			// Only these IDs point errorField at the PIN box. Other IDs keep the previous
			// errorField, which is null until one of these has been shown.
			switch (id) {
			case PIN_INCORRECT:
			case PIN_CHANGE_MISMATCH:
			case CHANGE_PIN_MISMATCH:
			case CHANGE_PIN_FORMAT_ERROR:
				errorField = (EditText) findViewById(R.id.edittext_pin);
				break;
			default:
				break;
			}
			highlightErrorField(this, errorField, null);
			final View v = findViewById(R.id.msgBanner);
			final TextView tv = (TextView) v.findViewById(R.id.pm_errorText);
			tv.setText(errorMsg);
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the dialog shown when the user forgot the PIN.
	 */
	public abstract AlertDialog forgotPinPopup();

	/**
	 * gets the content view from where this activity has to be called
	 */
	public abstract View getContentView();

	/**
	 * Gives whether a change from a temporary PIN is in progress
	 */
	public boolean isChangeTempPinActivity() {
		return changeTempPin;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tracer.d(TAG, "requestCode = " + requestCode + "resultCode = "
				+ resultCode);
		// Cleared for every result, whatever the request.
		setChangeTempPin(false);
		// RESULT_OK is -1, so the code 3 handled below also falls in this branch. Other request
		// codes are ignored.
		if (resultCode != Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 3 is the result ChangePinActivity sets after it submits a new PIN. Any other
				// code, including its back-key 4, counts as a cancel.
				if (resultCode == 3) {
					Tracer.d(TAG, "Change Pin successfully");
					onPinVerified();
					finish();
				} else {
					Tracer.d(TAG, "Change Pin Cancelled");
					onCancelled();
					finish();
				}
				break;
			}
		}
	}

	/**
	 * Tells that PIN cancelled
	 */
	public abstract void onCancelled();

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		// The forgot-PIN and change-result IDs both open the subclass popup.
		super.onCreateDialog(id);
		AlertDialog alert;

		switch (id) {

		case dialogForgotPin:
		case dialogChangeResult:
			alert = forgotPinPopup();
			break;
		// No-internet shows its message through displayMessage, then falls through so no managed
		// dialog is returned.
		case dialogNoInternet:
			displayMessage(activity, DialogID.ERROR_NO_INTERNET);
		default:
			alert = null;
			break;
		}

		return alert;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean retValue = false;
		switch (keyCode) {
			// Back is consumed and reported as a cancel before closing.
			case KeyEvent.KEYCODE_BACK:
					onCancelled();
					finish();
					retValue = true;
				break;
			default:
				retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

	/**
	 * When the activity will launch again (from another app in this case),
	 * we're passed a new intent. Put here the new intent handling.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		Tracer.d(TAG, "on New Intent");
		// The new intent is stored before setupViews reads its extras.
		setIntent(newIntent);
		setupViews();
	}

	// Once the pin has been verified this function gets called.
	
	/**
	 * Tells PIN has been verified.
	 */
	public abstract void onPinVerified();

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The saved value is a DialogID name written by displayMessage. valueOf turns it back into
		// the enum constant.
		errorMsg = savedInstanceState.getString(errorMsgKey);
		if (errorMsg != null) {
			final DialogID dialogID = DialogID.valueOf(errorMsg);
			if (dialogID != null) {
				displayMessage(activity, dialogID);
			}
		}

		final String reasonOfPinValue = savedInstanceState
				.getString(reasonKey);
		// An empty reason is not restored, so the value taken from the intent in setupViews stays.
		if (reasonOfPinValue != null && reasonOfPinValue.length() > 0) {
			reasonOfPin = reasonOfPinValue;
		}

		final String pkgName = savedInstanceState.getString(pkgNameKey);
		if (pkgName != null) {
			mPackageName = pkgName;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (errorMsg != null) {
			savedInstanceState.putString(errorMsgKey, errorMsg);
		}
		// Only a non-empty reason is saved, matching the check in onRestoreInstanceState.
		if (reasonOfPin != null && reasonOfPin.length() > 0) {
			savedInstanceState.putString(reasonKey, reasonOfPin);
		}
		if (mPackageName != null) {
			savedInstanceState.putString(pkgNameKey, mPackageName);
		}
	}

	/**
	 * sets whether the cancel button needs to be shown
	 */
	public void setCancelButtonEnabled(boolean cancelButtonEnabled) {
		this.cancelButtonEnabled = cancelButtonEnabled;
	}

	/**
	 * sets the text for the submit button
	 */
	public void setSubmitButtonText(String text) {
		submitButtonText = text;

	}

}
