/*
 * Screen for choosing a new PIN, which the user types twice. Watchers on both fields enable the
 * submit button, and a click runs submitPin. A mismatch or a bad format highlights the offending
 * field and shows an error banner, and a disconnected network shows a dialog instead. Otherwise
 * the PIN is stored on the activity, a background send task is queued, and the screen finishes
 * with result 3 without waiting for the server. The back key finishes with result 4.
 */
package com.zenrivio.pinmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINDisplayUtils;
import com.zenrivio.utils.PINUtils;
import com.ixsarix.core.CancelObj;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;

public class CreatePinActivity extends PluginActivity {

	EditText enterPasswordEdit;
	EditText confirmPasswordEdit;
	Button submitButton;
	/**
	 * Holds the accepted PIN for the background send task. It stays empty until submitPin passes
	 * every check.
	 */
	String pin;
	CancelObj cancelObj;

	public CreatePinActivity() {
		super();
		pin = "";
		cancelObj = new CancelObj();
		errorField = null;
		errorTextView = null;
	}

	/**
	 * Shared key listener for dialogs, available to any caller as a static constant.
	 */
	public static final DialogInterface.OnKeyListener DISABLE_SEARCH_KEY = new SearchKeyDismissListener();

	private void setupViews() {
		this.enterPasswordEdit = (EditText) this
				.findViewById(R.id.enter_password_edit_text);
		this.confirmPasswordEdit = (EditText) this
				.findViewById(R.id.confirm_password_edit_text);
		this.submitButton = (Button) this
				.findViewById(R.id.button_submit);

		// Each field gets its own watcher, so typing in either one can change whether submit is
		// enabled.
		this.enterPasswordEdit.addTextChangedListener(new PrimaryPinWatcher(
				this));
		this.confirmPasswordEdit.addTextChangedListener(new ConfirmPinWatcher(
				this));

		// Submit starts disabled; only the watchers turn it on, once the entries look valid.
		this.submitButton.setEnabled(false);
		this.submitButton.setOnClickListener(new CreatePinClickListener(this));
	}

	final void submitPin(Context context) {

		String password1 = enterPasswordEdit.getText().toString();
		String password2 = confirmPasswordEdit.getText().toString();

		// compareTo returns 0 only for identical strings, so any difference, including length or
		// case, counts as a mismatch.
		int compare = password1.compareTo(password2);
		if (compare != 0) {
			this.displayMessage(this, DialogID.CHANGE_PIN_MISMATCH);
			return;
		}
		// Only password1 is format-checked; after the equality check above, password2 is the same
		// string.
		if (com.zenrivio.utils.PINUtils.verifyPINFormat(password1) != PINUtils.PIN_CHECK.FORMAT_OK) {
			this.displayMessage(this, DialogID.CHANGE_PIN_FORMAT_ERROR);
			return;
		}

		State state = CommonPhoneUtils.getNetworkState(this);

		if (State.DISCONNECTED.equals(state)) {
			// With no connection nothing is sent and the screen stays open, so the user can retry.
			this.showDialog(3);
		} else {
			// The PIN is sent to the server in the background
			pin = password1;
			BackgroundWorker.submit(new SendPinCommandTask(this));
			// The result is set and the screen closes at once; the server reply comes back later,
			// outside this screen.
			this.setResult(3);
			this.finish();
		}
	}

	// ----- Error Handling code ---------------------
	EditText errorField = null;
	TextView errorTextView = null;

	/**
	 * Maps the dialog id to a field and its inline error text, highlights them, and shows the
	 * banner. An empty message from PINDisplayUtils only logs and shows nothing.
	 */
	public void displayMessage(Context context, final DialogID dialogId) {
		String errorMessage = PINDisplayUtils.getErrorMessage(context, dialogId);
		if (StringUtils.isNullOrEmpty(errorMessage)) {
			// should never come here
			Tracer.d("CreatePinActivity", "Should not come here");
		} else {
			switch (dialogId) {
			case CHANGE_PIN_MISMATCH:
				errorField = (EditText) findViewById(R.id.confirm_password_edit_text);
				errorTextView = (TextView)findViewById(R.id.pins_mismatch_error);
				break;
			case CHANGE_PIN_FORMAT_ERROR:
				errorField = (EditText) findViewById(R.id.enter_password_edit_text);
				errorTextView = (TextView)findViewById(R.id.pin_format_error_text);
				break;
			// For any other id, errorField and errorTextView keep their values from the last call,
			// or null if there was none.
			default:
				break;
			}

			PINDisplayUtils.highlightErrorField(this, errorField, errorTextView);
			//banner message
			View msgBanner = findViewById(R.id.msgBanner);
			TextView errorText = (TextView) msgBanner.findViewById(R.id.pm_errorText);
			errorText.setText(getString(R.string.banner_error_message));
			msgBanner.setVisibility(View.VISIBLE);
		}
	}
	// #### Error handling code ends ----------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_create_pin);
		this.setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and reported as result 4, the same code the cancel paths use.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(4);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
