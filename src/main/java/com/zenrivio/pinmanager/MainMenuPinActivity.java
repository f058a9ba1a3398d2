/*
 * PIN prompt opened from the main menu, built on AskPinActivity. A static weak reference to the
 * resumed instance lets callers check for a live prompt or finish it. launchActivity finishes any
 * existing prompt, and any ChangePinActivity, before starting a new one for result with request
 * code 11, optionally with a reason that getContentView shows as a title. The class supplies the
 * forgot-PIN dialog, sets result 999 on verification and 1 on cancel, keeps the error and reason
 * across state saves, and closes itself when the user leaves, except during a temporary PIN
 * change.
 */
package com.zenrivio.pinmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.debug.Tracer;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.lang.ref.WeakReference;

public class MainMenuPinActivity extends AskPinActivity implements
		ActionBarPluginExclusion, NotificationsMenuPluginExclusion {
	public static final String TAG = "MainMenuPinActivity";
	/**
	 * Set in onResume and cleared in onDestroy. Because it is weak, it does not keep a destroyed
	 * activity in memory.
	 */
	private static WeakReference<Activity> activityRef = new WeakReference<Activity>(
			null);
	/**
	 * The extra key is prefixed with the class name, giving
	 * "com.zenrivio.pinmanager.MainMenuPinActivity.reason".
	 */
	private static String reasonExtraKey = MainMenuPinActivity.class.getName()
			+ ".reason";

	LayoutInflater layoutInflater;
	/**
	 * Always this instance; it is stored as a field so helpers and listeners can reach the
	 * activity as a host.
	 */
	Activity hostActivity = this;

	/**
	 * Bundle keys for saving the banner error and the reason, used in matching pairs by the save
	 * and restore methods.
	 */
	private final String errorMsgKey2 = "BUNDLE_ERROR_MSG";
	private final String reasonKey2 = "BUNDLE_REASON_OF_PIN";
	private String errorMessage = null;
	private String reason = "";
	/**
	 * Created in onCreate and set to null in onDestroy; getContentView returns null while it is
	 * null.
	 */
	TitleHolder titleHolder = null;


	/**
	 * Finishes the live prompt, if one exists and is not already finishing, then always asks
	 * ChangePinActivity to do the same.
	 */
	public static void finishExistingActivity() {
		if (activityRef.get() != null && !activityRef.get().isFinishing()) {
			Tracer.d(TAG,
					"finishExistingActivity: Existing activity exists and is going to be finished");
			activityRef.get().finish();
		}
		ChangePinActivity.finishExistingActivity();
	}

	public static boolean isActivityPresent() {
		Tracer.d(
				TAG,
				"isActivityPresent: return "
						+ (activityRef.get() != null && !activityRef.get()
								.isFinishing()));
		return activityRef.get() != null && !activityRef.get().isFinishing();
	}

	/**
	 * Finishing the old instances first keeps at most one prompt alive; the result comes back to
	 * the caller under request code 11.
	 */
	public static void launchActivity(Activity activity) {
		finishExistingActivity();
		activity.startActivityForResult(
				QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.getIntentObj(activity)
						.setClass(activity.getApplicationContext(),
								MainMenuPinActivity.class), 11);
	}

	public static void launchActivity(Activity activity, String reason) {
		finishExistingActivity();

		Intent i = QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.getIntentObj(
				activity).setClass(activity.getApplicationContext(),
				MainMenuPinActivity.class);
		i.putExtra(reasonExtraKey, reason);
		activity.startActivityForResult(i, 11);

	}

	@Override
	public AlertDialog forgotPinPopup() {

		AlertDialog dialog = null;
		boolean isTablet = CommonPhoneUtils.isTablet(hostActivity);
		// Phones with a SIM that is not ready get a single OK dialog instead of the reset options;
		// tablets skip this check.
		if (!isTablet && !CommonPhoneUtils.isSIMReady(this)) {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this)
					.setMessage(R.string.ws_error_invalid_sim_state)
					.setNeutralButton(R.string.ok, 1,
							new MainMenuDialogClickListener(this));
			dialog = dlg.create();

		} else {
			StateManager sm = StateManager
					.getInstance(getApplicationContext());
			int buddyNumber = sm.getBuddyNumbers().size();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The legal-requirement result also chooses the message: a tablet or the requirement
			// gives the text without the buddy option.
			boolean ispinSet = PINUtils.isLegalRequirementOn(this);
			String message = (isTablet || ispinSet) ? getString(R.string.ws_send_reset_pin_message)
					: getString(R.string.ws_send_reset_pin_message_buddy);

			String loginUrl = "";
			String appName = "";

			// If the config lookup throws, loginUrl stays an empty string and the message is
			// filled with that.
			try {
				loginUrl = ConfigManager.getInstance(
						MainMenuPinActivity.this).getConfig(
						ConfigManager.Configuration.SERVER_LOGIN_URL).getValue();
			} catch (UseConfigSpecificMethod ex) {
				// I do nothing
			}
			appName = StateManager.getInstance(MainMenuPinActivity.this)
					.getAppName();

			// Parameters mapping: 0=URL, 1=App Name
			String[] values = { loginUrl, appName };
			message = StringUtils.populateResourceString(message, values);

			final Context context = getApplicationContext();

			builder.setTitle(R.string.forgot_pin).setMessage(message, true)
					.setBtnPaneOrientation(0);

			// ----------1st Button--------------//
			builder.setPositiveButton(
					R.string.ws_send_reset_pin_to_yourself,
					0,
					new ForgotPinClickListener2(this, context,
							this));

			// -----------2nd Button---------------//
			builder.setNeutralButton(R.string.ws_send_temporary_pin_to_buddy,
					0, new MainMenuTempPinListener(this));

			// ----------3rd Button---------------//
			builder.setNegativeButton(R.string.btn_cancel, 1,
					new MainMenuCancelListener(this));

			dialog = builder.create();

			// The show listener hides or disables the buddy button, because that depends on the
			// counts taken above.
			dialog.setOnShowListener(new DialogShowListener(this, dialog,
					isTablet, ispinSet, buddyNumber));
		}
		return dialog;
	}

	@Override
	public View getContentView() {
		View view = null;
		// The reason is re-read from the intent on every call, replacing any value restored from
		// saved state.
		reason = getIntent().getStringExtra(reasonExtraKey);
		if (titleHolder != null) {
			view = layoutInflater.inflate(R.layout.mm_reason_pin, null);
			titleHolder.titleView = (TextView) view.findViewById(R.id.mm_title);
			view.setTag(titleHolder);

			if (!StringUtils.isNullOrEmpty(reason)) {
				// set the title
				titleHolder.titleView.setText(reason);
			} else {
				titleHolder.titleView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onCancelled() {
		this.setResult(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Tracer.d(TAG,
				"onCreate in mainmenupinactivity extends askpinactivity ..... in pinmanager");

		layoutInflater = LayoutInflater.from(this);
		titleHolder = new TitleHolder();
		// Set before super.onCreate; likewise the inflater and holder above are ready if
		// getContentView runs during that call.
		setCancelButtonEnabled(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the holder makes any later getContentView call return null instead of touching
		// this destroyed instance.
		titleHolder = null;
		// Cleared here, if it still refers to this instance, so that isActivityPresent reports
		// false after this instance is destroyed.
		if (activityRef.get() == this) {
			activityRef = new WeakReference<Activity>(null);
		}
	}

	@Override
	public void onPinVerified() {
		Tracer.d(TAG, "");
		// Verification only sets result 999 through onSuccess; finishing is not done here.
		onSuccess();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		errorMessage = savedInstanceState.getString(errorMsgKey2);
		if (errorMessage != null) {

			// The saved value is a DialogID name, converted back so the same error can be shown
			// again after recreation.
			DialogID did = DialogID.valueOf(errorMessage);
			if (did != null) {
				displayMessage(hostActivity, did);
			}
		}

		String reasonValue = savedInstanceState.getString(reasonKey2);
		// An empty or missing saved reason leaves the current one unchanged.
		if (reasonValue != null && reasonValue.length() > 0) {
			reason = reasonValue;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracer.d(TAG, "onResume: Setting weak reference");
		// Each resume re-points the static reference, so the most recently resumed prompt is the
		// one static calls act on.
		activityRef = new WeakReference<Activity>(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// error message for banner
		if (errorMessage != null) {
			outState.putString(errorMsgKey2, errorMessage);
		}
		// The reason is saved only when it is non-empty, matching the non-empty check on restore.
		if (null != reason && reason.length() > 0) {
			outState.putString(reasonKey2, reason);
		}
	}

	public void onSuccess() {

		setResult(999);
	}

	/**
	 * Leaving the app, for example with Home, counts as a cancel with result 1 and closes the
	 * prompt, unless a temporary PIN change is in progress.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		Tracer.d(TAG, "onUserLeaveHint");
		if (!this.isChangeTempPinActivity()) { 
			onCancelled();
			this.finish();
		}
	}
}
