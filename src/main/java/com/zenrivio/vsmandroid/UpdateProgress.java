/*
 * Shows an update screen that starts UpdateService and binds to it, passing clientMessenger so
 * replies reach UpdateProgressHandler, which is given this activity. It displays progress, status
 * text, the SDB version and the last update and check dates. updateState moves through ready,
 * updating, cancelling, cancelled and finished. setUpdateState maps each state to the update
 * button's label and enabled state, and the button and back key either close the screen or send a
 * cancel depending on that state. Progress, status, version, state and ownership are written to
 * the saved-state bundle and read back in onRestoreInstanceState, which rebinds if an update was
 * in flight.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.resources.R;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;
import com.zenrivio.vsmandroid.sysbase.PopUpActivityEx;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateProgress extends PopUpActivityEx implements
		DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, View.OnClickListener {
	/**
	 * These are the bundle keys shared by saveState and onRestoreInstanceState; both must use the
	 * same keys.
	 */
	private final String keyUpdateOwner = "isUpdateOwner";
	private final String keyAutoClose = "isAutoClose";
	private final String keyUpdateState = "updateState";
	private final String keySdbVer = "sdbVer";
	private final String keyUpdateProgress = "updateProgress";
	private final String keyUpdateStatus = "updateStatus";

	private final int stateReady = 1;
	private final int stateUpdating = 2;
	private final int stateCancelling = 3;
	private final int stateCancelled = 4;
	private final int stateFinished = 5;

	public static final String STR_EXTRA_AUTO_START = "AutoStart";
	private TextView sdbVersionView = null;
	private TextView lastUpdateDateView = null;
	private TextView lastCheckDateView = null;
	TextView statusView = null;
	private ProgressBar progressBar = null;
	private Button updateButton = null;
	private Button hideButton = null;
	private int updateStatus = 0;
	private String sdbVersion = null;
	private int progress = 0;
	/**
	 * Holds the bundle last passed to onSaveInstanceState, so that onUpdateFinished can write the
	 * final state into it after the save has already happened.
	 */
	private Bundle savedState = null;
	int updateState = stateReady;
	private boolean autoClose = false;
	boolean updateOwner = false;
	/**
	 * Stays -1 until a restore finds a cancelling or cancelled update, when it becomes 1 before
	 * rebinding.
	 */
	int restoreFlag = -1;
	
	Messenger serviceMessenger = null;
	Messenger clientMessenger = new Messenger(
			new UpdateProgressHandler(this));

	final void closeDialog() {
		if( Build.VERSION.SDK_INT <= 10 )
		{
			View contentView = findViewById(R.id.id_update_dialog_frame);
			contentView.setVisibility(View.GONE);
		}
		finish();
	}
	
	void setProgressPercent(int percent) {
		// The value is kept even while cancelled, so a later save still records it; only the bar
		// stops moving.
		progress = percent;

		if (progressBar != null) {
			if (updateState != stateCancelled) {
				progressBar.setProgress(progress);
			}
		}
	}

	void showResult(int statusId, Object msgParam) {
		applyProgress(msgParam);
		showStatusText(statusId);
	}

	private void saveState(Bundle outState) {
		if (outState != null) {
			outState.putBoolean(keyAutoClose, autoClose);
			outState.putBoolean(keyUpdateOwner, updateOwner);
			outState.putInt(keyUpdateState, updateState);
			outState.putString(keySdbVer, sdbVersion);
			outState.putInt(keyUpdateStatus, updateStatus);
			outState.putInt(keyUpdateProgress, progress);
		}
	}

	/**
	 * The config value is epoch milliseconds held as text and is shown as yyyy-MM-dd; a missing
	 * value shows the "never" string, and a non-numeric one makes Long.valueOf throw.
	 */
	private void showLastDate(TextView dateView, String keyName) {
		String value = VSMCfgParser.getValue(this, "UPDATE", keyName);

		if (value != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Long time = Long.valueOf(value);
			String date = df.format(new Date(time));
			setTextOrEmpty(dateView, date);
		} else {
			setTextOrEmpty(dateView, getResources().getString(
					R.string.vsm_str_date_never));
		}
	}

	private void applyProgress(Object progress) {
		if (progress != null) {
			// The parameter must be an Integer; any other non-null type fails the cast.
			setProgressPercent((Integer) progress);
		}
	}

	void setSdbVersion(String version) {
		sdbVersion = version;
		setTextOrEmpty(sdbVersionView, sdbVersion);
	}

	void onUpdateFinished(boolean successful) {
		// Forced to 100 whatever the outcome.
		setProgressPercent(100);
		stopUpdateService();

		if (successful) {
			refreshDates();
		}
		
		setUpdateState(stateFinished);
		
		if (autoClose) {
			if( Build.VERSION.SDK_INT <= 10 )
			{
				View contentView = findViewById(R.id.id_update_dialog_frame);
				contentView.setVisibility(View.GONE);
			}
			finish();
		}

		// Rewrites the bundle last given to onSaveInstanceState, if any, with the finished state
		// instead of the state it held when saved.
		saveState(savedState);
	}

	private void refreshDates() {
		// Asks the service for the current SDB version; the reply goes to clientMessenger.
		MessengerUtils.sendMessage(serviceMessenger,
				UpdateService.MSG_UPDATE_SDB_VER, null, -1, -1, clientMessenger);
		
		showLastDate(lastUpdateDateView, "LastUpdateDate");
		showLastDate(lastCheckDateView, "LastCheckDate");
	}

	final void setUpdateState(int state) {
		boolean enableUpdateButton = true;
		int updateButtonLabel = 0;
		updateState = state;
		// stateUpdating and stateCancelling both label the button Cancel, while stateCancelled
		// sets no label, so the button keeps its previous text but is disabled.
		switch (state) {
		case stateReady:
			updateButtonLabel = R.string.vsm_str_menu_item_update_now;
			break;
		case stateFinished:
			updateButtonLabel = R.string.vsm_str_menu_item_ok;
			Customization custom = Customization.getInstance(this);
			if (!custom.isFeatureEnabled(CustomizedFeature.FEATURE_SHOW_BTN_BACK_ON_SCANUPDATE)) {
			} 

			// Once finished, the hide button is removed, and no later state change restores it.
			if (hideButton != null) {
				hideButton.setVisibility(View.GONE);
			}
			break;
		case stateUpdating:
		case stateCancelling:
			updateButtonLabel = R.string.vsm_str_menu_item_cancel;
			break;
		case stateCancelled:
			enableUpdateButton = false;
			break;
		}
		// Every state leaves the update button visible.
		if (updateButton != null) {
			updateButton.setVisibility(View.VISIBLE);
			updateButton.setEnabled(enableUpdateButton);
			
			if (updateButtonLabel != 0) {
				updateButton.setText(updateButtonLabel);
			}
		}
	}

	private void setTextOrEmpty(TextView tv, String text) {
		if (tv != null) {
			if (text != null) {
				tv.setText(text);
			} else {
				sdbVersionView.setText("");
			}
		}
	}

	private final ServiceConnection serviceConnection = new UpdateProgressServiceConnection(this);

	/**
	 * Calling startService before bindService keeps the service running apart from this binding;
	 * UpdateService stops itself when its last client detaches.
	 */
	private void bindUpdateService() {
		Intent svc = InternalIntent.get(this, UpdateService.class);
		startService(svc);
		bindService(svc, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void showStatusText(int resId) {
		// Zero or negative ids are ignored, leaving the previous text and updateStatus unchanged;
		// this lets a restore pass a stored 0 harmlessly.
		if (resId > 0) {
			updateStatus = resId;
			
			String statusText = null;
			
			// For the new-package status, the SDB version is appended to the text.
			if( updateStatus == R.string.vsm_str_update_result_new_package )
				statusText = getString(resId) + sdbVersion;
			else
				statusText = getString(resId);
			
			setTextOrEmpty(statusView, statusText);
		}
	}

	final void stopUpdateService() {
		// When willRestart reports true, only this client detaches and the update is left running;
		// otherwise the service is told to stop.
		if (willRestart()) {
			MessengerUtils.sendMessage(serviceMessenger,
					UpdateService.MSG_UPDATE_REMOVE_CLIENT, null, -1, -1, clientMessenger);
		} else {
			MessengerUtils.sendMessage(serviceMessenger,
					UpdateService.MSG_UPDATE_STOP, null, -1, -1, clientMessenger);
		}

		// unbindService throws when not bound, so a second call from onDestroy after
		// onUpdateFinished is absorbed here; serviceMessenger is cleared only when the unbind
		// succeeds.
		try {
			unbindService(serviceConnection);
			
			serviceMessenger = null;
		} catch (Exception e) { 
			//already un-bind before
		}
	}

	protected int startUpdate() {
		// startUpdate resets progress to 0, whereas doStartUpdate alone, used on restore, keeps
		// the restored progress.
		setProgressPercent(0);
		doStartUpdate();
		return 0;
	}

	protected int doStartUpdate() {
		setUpdateState(stateUpdating);
		bindUpdateService();
		return 0;
	}

	@Override
	public void onAppWillClose() {
		autoClose = false;
		// Only the update owner sends a cancel to the service on close; any other screen just
		// marks itself cancelled.
		if (updateState == stateUpdating || updateState == stateCancelling) {
			setUpdateState(stateCancelled);
			
			if (updateOwner) {
				MessengerUtils.sendMessage(serviceMessenger,
						UpdateService.MSG_UPDATE_CANCEL, null, -1, -1, null);
			}
		} else if (updateState == stateCancelled) {

		}
		super.onAppWillClose();
	}

	@Override
	public void onClick(View view) {
		if (view == updateButton) {
			switch (updateState) {
			case stateReady:
			case stateFinished:
				closeDialog();
				break;
			case stateUpdating:
			case stateCancelling:
				setUpdateState(stateCancelled);
				MessengerUtils.sendMessage(serviceMessenger,
						UpdateService.MSG_UPDATE_CANCEL, null, -1, -1, null);
				break;
			}
			// Set on every click of the update button, whatever the state.
			VSMCfgParser.setValue(this, "APP", "FirstUpdateComplete", "true");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (canCreate(savedInstanceState)) {
			setContentView(R.layout.vsm_update);
			progressBar = (ProgressBar) findViewById(R.id.id_update_progress_bar);
			sdbVersionView = (TextView) findViewById(R.id.id_update_sdb_ver);
			lastUpdateDateView = (TextView) findViewById(R.id.id_update_last_update_date);
			lastCheckDateView = (TextView) findViewById(R.id.id_update_last_check_date);
			statusView = (TextView) findViewById(R.id.id_update_status);
			hideButton = (Button) findViewById(R.id.id_update_hide);
			hideButton.setOnClickListener(new UpdateProgressClickListener(this));
			updateButton = (Button) findViewById(R.id.id_update_now);
			updateButton.setOnClickListener(this);
			refreshDates();
			// Auto-start defaults to true when the extra is absent; after a configuration change
			// the update is resumed by onRestoreInstanceState instead.
			Boolean autoStart = getIntent().getBooleanExtra(
					STR_EXTRA_AUTO_START, true);
			if (autoStart && !isConfigurationChanged()) {
				startUpdate();
			}
			
		    Customization customization = Customization.getInstance(this);
			if (customization.isFeatureEnabled(CustomizedFeature.FEATURE_SHOW_SUB_TITLE)) {
				setTitle(getTitle() + " :: " + getString(R.string.vsm_str_update));
			}
		}
	}

	@Override
	public void onDestroy() {
		stopUpdateService();
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if( Build.VERSION.SDK_INT <= 10 )
		{
			View contentView = findViewById(R.id.id_update_dialog_frame);
			contentView.setVisibility(View.GONE);
		}
		finish();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back during an update cancels it and consumes the key; in the ready or finished
			// state it falls through and returns false.
			switch (updateState) {
			case stateUpdating:
			case stateCancelling:
				setUpdateState(stateCancelled);
				MessengerUtils.sendMessage(serviceMessenger,
						UpdateService.MSG_UPDATE_CANCEL, null, -1, -1, null);
				return true;
			case stateReady:
			case stateFinished:
				break;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is consumed on key-up in every state, but closes the screen only when no update
			// is in progress.
			if (updateState == stateReady || updateState == stateFinished) {
				closeDialog();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			updateState = savedInstanceState.getInt(keyUpdateState);
			autoClose = savedInstanceState.getBoolean(keyAutoClose);
			updateOwner = savedInstanceState.getBoolean(keyUpdateOwner);
			sdbVersion = savedInstanceState.getString(keySdbVer);
			setTextOrEmpty(sdbVersionView, sdbVersion);
			updateStatus = savedInstanceState.getInt(keyUpdateStatus);
			showStatusText(updateStatus);
			progress = savedInstanceState.getInt(keyUpdateProgress);
			setProgressPercent(progress);
			refreshDates();
			
			// Reapplied after the fields are loaded so the button matches the restored state.
			setUpdateState(updateState);
			
			// Cancelling and cancelled restores still rebind, with restoreFlag set to 1 first; a
			// ready or finished state does not rebind.
			if (updateState == stateCancelling
					|| updateState == stateCancelled) {
				restoreFlag = 1;
				doStartUpdate();
			} else if (updateState == stateUpdating) {
				doStartUpdate();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		saveState(outState);
		// Kept so that onUpdateFinished can update it later.
		savedState = outState;
	}
}
