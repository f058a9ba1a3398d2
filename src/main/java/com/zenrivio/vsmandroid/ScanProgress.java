/*
 * Shows a pop-up activity that starts or follows a scan run by ScanService. It displays the file
 * counts, the progress, the item being scanned and a status line, and lets the user cancel or hide
 * the scan. When a scan starts here, startScan resets the views, loadScanConfig and loadScanPath
 * fill scanConf from settings, and bindScanService starts and binds the service. applyStatistics
 * copies incoming ScanStatistics into the views, and finishScan ends the run. A static Bundle
 * carries the displayed state between activity instances: onDestroy writes it, and restoreState
 * applies it again and rebinds if a scan was in progress. scanState drives how the buttons look
 * and how back, cancel and close requests are handled.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.ScanTask.ScanConf;
import com.zenrivio.vsmandroid.ScanTask.ScanStatistics;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;
import com.zenrivio.vsmandroid.sysbase.PopUpActivityEx;
import com.zenrivio.vsmandroid.sysbase.PowerManagerEx;

/**
 * Scan main page dialog
 */
public class ScanProgress
	extends PopUpActivityEx
	implements DialogInterface.OnDismissListener,
			   DialogInterface.OnKeyListener,
			   View.OnClickListener
{
		// Action button states.
	/**
	 * Scan is being canceled.
	 */
	final static public int INTERNAL_STATE_CANCELING = 4;
	/**
	 * Terminal state set by finishScan. In it neither button takes clicks, the hide click is
	 * ignored, and onKey passes the back key on.
	 */
	final static public int INTERNAL_STATE_STOPED = 5;

	final private int defaultScanMode = 1;

	/** Is this app running the scan or viewing the scan progress? */
	boolean isScanOwner = false;

	/**
	 * Same key that onCreate reads as a literal. When the extra is absent, onCreate treats it as
	 * true and starts a scan.
	 */
	final static public String STR_EXTRA_AUTO_START = "AutoStart";

    /**
     * Bundle keys shared by saveState and restoreState. A value is read back only under the exact
     * key it was written with.
     */
    private final String keyIsScanOwner = "isScanOwner";
    private final String keyIsAutoClose = "isAutoClose";
    private final String keyScanState = "scanState";
    private final String keyScanned = "scanned";
    private final String keyDetected = "detected";
    private final String keyDeleted = "deleted";
    private final String keyFailed = "failed";
    private final String keyScanning = "scanning";
    private final String keyStatusLabel = "statusLabel";
    private final String keyProgress = "progress";

    /**
     * Static, so it outlives the activity instance. onDestroy fills it, and a later onCreate
     * either reapplies it through restoreState or discards it on a fresh, undismissed launch.
     */
    private static Bundle savedState = null;
    /**
     * Set by dismissActivity. While set, it blocks auto-start in the next onCreate and makes
     * stopScanService send message 1 instead of 3. It is cleared at the end of onCreate and in
     * finishScan.
     */
    private static boolean dismissed = false;

	private TextView scannedCount    = null;
	private TextView detectedCount   = null;
	private TextView deletedCount    = null;
	private TextView failedCount     = null;
	private TextView scanningLabel   = null;
	private TextView subScanningLabel = null;
	private TextView statusView       = null;
	private ProgressBar progressBar  = null;
	private Button     cancelButton    = null;
	private Button     viewLogButton   = null;
	private Button     hideButton      = null;
	private TextView   detectedLabel   = null;

	/**
	 * Resource ID of label TextView.
	 */
	private int statusLabelResId = 0;

	/**
	 * Holds the last value given to setProgressValue, so saveState can store it even while
	 * progressBar is null.
	 */
	private int progressValue = 0;

	/**
	 * Current scan statistics.
	 */
	ScanStatistics scanStatistics = new ScanStatistics();

	/**
	 * Should this Activity be closed when scan is done?
	 */
	private boolean autoClose = true;

	/**
	 * Current scan state
	 */
	int scanState = 1;

	/**
	 * Pending restart mode; -1 = none.
	 */
	int pendingRestartMode = -1;
	/**
	 * Current scan configuration
	 */
	ScanConf scanConf = new ScanConf();

	/**
	 * ScanService messenger
	 */
	Messenger serviceMessenger = null;

	/**
	 * Reply messenger
	 */
	Messenger replyMessenger = new Messenger(new ScanProgressHandler(this));

	/**
	 * Worker thread for updating the scan progress.
	 */
	private Handler workerHandler = null;

	/**
	 * Scan wake lock.
	 */
	PowerManagerEx wakeLock = new PowerManagerEx();

	/**
	 * Can save states to be restored.
	 */
	private boolean canSaveState = true;

	/**
	 * Closing the activity.
	 */
	private boolean finishing = false;

	/**
	 * Final and built in the constructor because it needs this. The same instance must be passed
	 * to bindService and to unbindService.
	 */
	private final ServiceConnection serviceConnection;

	/**
	 * Default constructor.
	 */
	public ScanProgress()
	{
		serviceConnection = new ScanProgressConnection(this);
	}

	/**
	 * Format and set the scanning status text label.
	 */
	private void refreshScanningText()
	{
		// With a sub-item the label reads main plus sub; for example, "pkg" and "a.apk" give "pkg:
		// a.apk". Otherwise only the main item is shown, and a null main item clears the label.
		if (scanStatistics.m_strSubScanning != null &&
			scanStatistics.m_strSubScanning.length() > 0)
		{
			setTextOrEmpty(scanningLabel,
					scanStatistics.m_strScanning + ": " +
					scanStatistics.m_strSubScanning);
		}
		else
		{
			setTextOrEmpty(scanningLabel,
					scanStatistics.m_strScanning);
		}
	}

	/**
	 * Set the progress bar's value.
	 * @param progress
	 */
	void setProgressValue(int progress)
	{
		// The value is stored before the null check, so it is kept even if getViews has not yet
		// set progressBar.
		progressValue = progress;
		if (null != progressBar)
			progressBar.setProgress(progressValue);
	}

	/**
	 * This method indicates the scanning is done.
	 * @param resStatus resource ID of the status text.
	 * @param lastStatistics
	 */
	void finishScan(int resStatus, ScanStatistics lastStatistics)
	{
		// Setting finishing first makes stopScanService below send message 3, whatever dismissed
		// or willRestart report.
		finishing = true;

		// The wake lock is released and the worker looper stopped before the final update, so no
		// further worker messages are processed.
		wakeLock.release();
		stopWorkerThread();

		// The final statistics overwrite the counters, and progress is then forced to 100 whatever
		// value they carried.
		applyStatistics(lastStatistics);
		setProgressValue(100);
		stopScanService();
		resetScanningText();

		// A run in CANCELING shows the canceled result in place of resStatus.
		if (scanState == INTERNAL_STATE_CANCELING)
		{
			setStatusText(R.string.vsm_str_scan_result_canceled);
		}
		else
		{
			setStatusText(resStatus);
		}
		// Turning canSaveState off keeps the onDestroy that follows from writing this finished
		// scan into savedState. Clearing dismissed lets a later plain launch start fresh.
		canSaveState = false;
		dismissed = false;
		// Entering STOPED makes both buttons unclickable without changing the status text set just
		// above.
		updateButtonsForState(ScanProgress.INTERNAL_STATE_STOPED);

		// On API 10 and below, the dialog frame is hidden before finish(), the same step
		// dismissActivity and onDismiss take.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				View v = findViewById(R.id.id_dialog_frame);
				v.setVisibility(View.GONE);
		}

		finish();
	}

	/**
	 * Set a number as the text of a TextView.
	 * @param textView
	 * @param num
	 */
	private void setCountText(TextView textView, int num)
	{
		if (null != textView)
		{
			// A leading space is added, so 42 is shown as " 42".
			final String text = " " + Integer.toString(num);
			textView.setText(text);
		}
	}

	/**
	 * Set a text to TextView or filled with an empty string if the text is null.
	 * @param textView
	 * @param text
	 */
	private void setTextOrEmpty(TextView textView, String text)
	{
		if (null != textView)
		{
			if (null != text)
				textView.setText(text);
			else
				textView.setText("");
		}
	}

	/**
	 * Apply the scan statistics to the activity views.
	 * @param statistics
	 */
	void applyStatistics(ScanStatistics statistics)
	{
		// The values are copied into this activity's own instance, which saveState,
		// resetScanningText and startScan then work on.
		scanStatistics.copy(statistics);

		setCountText(scannedCount,  scanStatistics.m_iFilesScanned);
		setCountText(detectedCount, scanStatistics.m_iFilesDetected);
		setCountText(deletedCount,  scanStatistics.m_iFilesDeleted);
		setCountText(failedCount,   scanStatistics.m_iFilesFailed);

		setProgressValue(scanStatistics.m_iProgress);

		refreshScanningText();

		// Once any detection is reported, the count and label turn red. Nothing in this class
		// turns them back.
		if (scanStatistics.m_iFilesDetected > 0)
		{
			detectedCount.setTextColor(Color.RED);
			detectedLabel.setTextColor(Color.RED);
		}

		// Component types 1, 3, 4, 5 and 6 each choose a status message; for example, type 4 shows
		// the media-files text. Any other value leaves the status line as it was.
		switch(scanStatistics.m_componentType)
		{
			case 1:
				setStatusText(R.string.vsm_str_scanning_messages);
				break;
			case 4:
				setStatusText(R.string.vsm_str_scanning_media_files);
				break;
			case 5:
				setStatusText(R.string.vsm_str_scanning_files);
				break;
			case 3:
				setStatusText(R.string.vsm_str_scanning_packages);
				break;
			case 6:
				setStatusText(R.string.vsm_str_scanning_sdcard);
				break;
			default:
				break;
		}
	}

	/**
	 * Reset and refresh the last scanned item.
	 */
	final void resetScanningText()
	{
		// Both parts are cleared, so refreshScanningText sets the label to an empty string.
		scanStatistics.m_strScanning = null;
		scanStatistics.m_strSubScanning = null;
		refreshScanningText();
	}

	/**
	 * UI buttons update for state.
	 * @param newState
	 */
	final void updateButtonsForState(int newState)
	{
		// A value of 0 in text or statusText means no change: setStatusText ignores it, and the
		// button text is set only when it is nonzero.
		int text = 0;
		boolean enabled = true;
		boolean visible = true;
		int statusText = 0;

		// scanState is assigned before anything else, even for values the switch does not handle.
		scanState = newState;

		// State 1 labels the button for a new scan, and states 2 and 3 make it a cancel button.
		// CANCELING and STOPED make both buttons unclickable; STOPED keeps statusText at 0, so the
		// status line is not changed.
		switch(newState)
		{
		case 1 :
				text = R.string.vsm_str_menu_item_scan_now;
				statusText = R.string.vsm_str_scan_status_scanning;
				visible = true;
				break;
			case 2:
			case 3:
				text = R.string.vsm_str_menu_item_cancel;
				statusText = R.string.vsm_str_scan_status_scanning;
				visible = true;
				break;
			case INTERNAL_STATE_CANCELING:
				enabled = false;
				statusText = R.string.vsm_str_scan_status_canceling;
				cancelButton.setClickable(false);
				cancelButton.setFocusable(false);
				hideButton.setClickable(false);
				hideButton.setFocusable(false);
				break;
			case INTERNAL_STATE_STOPED:
				visible = Customization.getInstance(this).isFeatureEnabled(CustomizedFeature.FEATURE_SHOW_BTN_BACK_ON_SCANUPDATE);

				cancelButton.setClickable(false);
				cancelButton.setFocusable(false);
				hideButton.setClickable(false);
				hideButton.setFocusable(false);
				break;
		};

		setStatusText(statusText);

		// Visibility, enabled state and text are applied only outside CANCELING and STOPED. In
		// those two states the cancel button keeps its last look and only loses clickability.
		if (null != cancelButton
				&& newState != INTERNAL_STATE_STOPED
				&& newState != INTERNAL_STATE_CANCELING)
		{
			cancelButton.setVisibility((visible) ? View.VISIBLE
							: View.GONE);
			cancelButton.setEnabled(enabled);
			if (0 != text)
				cancelButton.setText(text);
		}
	}

	/**
	 * Request the scan service to cancel the scan.
	 */
	private void cancelScan()
	{
		// Only states 2 and 3 can be canceled. Because the state then becomes CANCELING, further
		// presses do nothing until the state changes again.
		if ((2 == scanState) ||
			(3 == scanState))
		{
			// The buttons are locked before message 4 goes to the service.
			updateButtonsForState(INTERNAL_STATE_CANCELING);
			MessengerUtils.sendMessage(serviceMessenger, 4,
					null, -1, -1, null);
		}
	}
	/**
	 * Set text to status view.
	 * @param resId resource ID of status text.
	 */
	private void setStatusText(int resId)
	{
		// Non-positive IDs are ignored, so statusLabelResId always holds the last ID actually
		// shown, ready for saveState.
		if (0 < resId)
		{
			statusLabelResId = resId;
			final String text = getString(resId);
			setTextOrEmpty(statusView, text);
		}
	}

	/**
	 * Hide the activity and mark it as dismissed.
	 */
	private void dismissActivity()
	{
		// Unlike finishScan, this leaves canSaveState set. The onDestroy that follows therefore
		// saves the state, and stopScanService sends message 1 because dismissed is true.
		dismissed = true;

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			View v = findViewById(R.id.id_dialog_frame);
			v.setVisibility(View.GONE);
		}
		finish();
	}

	/**
	 * Writes into the shared static Bundle, overwriting any earlier keys; nothing is written after
	 * finishScan. Only the main scanning item is stored, not the sub-item.
	 */
	private void saveState()
	{
		if (canSaveState)
		{
			if (null == savedState)
				savedState = new Bundle();
			savedState.putBoolean(keyIsScanOwner, isScanOwner);
			savedState.putBoolean(keyIsAutoClose, autoClose);

			savedState.putInt(keyScanState, scanState);
			savedState.putInt(keyProgress, progressValue);

			savedState.putInt(keyStatusLabel, statusLabelResId);

			if (null != scanStatistics)
			{
				savedState.putString(keyScanning,  scanStatistics.m_strScanning);
				savedState.putInt(keyScanned,  scanStatistics.m_iFilesScanned);
				savedState.putInt(keyDetected, scanStatistics.m_iFilesDetected);
				savedState.putInt(keyDeleted,  scanStatistics.m_iFilesDeleted);
				savedState.putInt(keyFailed,   scanStatistics.m_iFilesFailed);
			}
		}
	}

	/**
	 * Restore the saved states.
	 */
	private void restoreState()
	{
		// If the state was saved, apply it now.
		if (null != savedState)
		{
			// Restore the scan state.
			isScanOwner  = savedState.getBoolean(keyIsScanOwner);
			autoClose    = savedState.getBoolean(keyIsAutoClose);
			// scanState is set directly here and set again by updateButtonsForState below, which
			// also applies the matching button look.
			scanState    = savedState.getInt(keyScanState);
			progressValue = savedState.getInt(keyProgress);
			setProgressValue(progressValue);

			// Restore the status label.
			statusLabelResId = savedState.getInt(keyStatusLabel);
			// A saved ID of 0 leaves the status line untouched.
			setStatusText(statusLabelResId);

			// Restore the scan statistics
			if (null != scanStatistics)
			{
				scanStatistics.m_strScanning = savedState.getString(keyScanning);
				refreshScanningText();

				scanStatistics.m_iFilesScanned = savedState.getInt(keyScanned);
				setCountText(scannedCount, scanStatistics.m_iFilesScanned);

				scanStatistics.m_iFilesDetected = savedState.getInt(keyDetected);
				setCountText(detectedCount, scanStatistics.m_iFilesDetected);

				scanStatistics.m_iFilesDeleted = savedState.getInt(keyDeleted);
				setCountText(deletedCount, scanStatistics.m_iFilesDeleted);

				scanStatistics.m_iFilesFailed = savedState.getInt(keyFailed);
				setCountText(failedCount, scanStatistics.m_iFilesFailed);
			}

			// Update button
			updateButtonsForState(scanState);

			// A restored state of 3 or CANCELING sets pendingRestartMode to 1 before rebinding,
			// while state 2 only rebinds. States 1 and STOPED do not contact the service.
			if(scanState == 3 ||scanState == INTERNAL_STATE_CANCELING){
				pendingRestartMode = 1;
				loadScanConfig();
			}else if(scanState == 2) {
				loadScanConfig();
			}
		}
	}

	/**
	 * Start a new scan.
	 */
	private void startScan()
	{
		// Counters and progress are zeroed on screen first. State 2 then turns the action button
		// into a cancel button before the service is contacted.
		scanStatistics.reset();
		setCountText(scannedCount,  0);
		setCountText(detectedCount, 0);
		setCountText(deletedCount,  0);
		setCountText(failedCount,   0);
		setProgressValue(0);
		updateButtonsForState(2);

		EasyTracker.getTracker().trackEvent(getString(R.string.vsm_module_title), getString(R.string.vsm_str_menu_item_scan_now),
												   getString(R.string.vsm_str_menu_item_scan_now), 0);
		// loadScanConfig ends by starting and binding the service.
		loadScanConfig();
	}

	private void loadScanConfig()
	{
		// Scan type, path, message, cloud, package, compression, action and manual type are read
		// again from settings on each call. Message and cloud scanning stay false unless
		// Customization enables their feature.
		scanConf.m_iScanType = 0;

		loadScanPath();

		scanConf.m_bScanMsg = false;
		if (Customization.getInstance(this).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN))
		{
			scanConf.m_bScanMsg =
				VSMCfgParser.getBoolValue(this,
						"SETTINGS",
						"OdsMessageScan",
						false);
		}

		scanConf.m_bCloudScan = false;
		if (Customization.getInstance(this).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_CLOUD_SCAN))
		{
			scanConf.m_bCloudScan =
				VSMCfgParser.getBoolValue(this,
						"SETTINGS",
						"OdsCloudScan",
						false);
		}

		scanConf.m_bScanPkg =
			VSMCfgParser.getBoolValue(this,
					"SETTINGS",
					"OdsPackageScan",
					false);

		scanConf.m_bScanCompress =
			VSMCfgParser.getBoolValue(this,
					"SETTINGS",
					"OdsScanCompress",
					false);

		// A missing OdsScanAction gives 0, and a missing OdsType below gives 2.
		scanConf.m_iScanAction =
			VSMCfgParser.getIntValue(this,
					"SETTINGS",
					"OdsScanAction",
					0);

		scanConf.m_iManualScanType =
			VSMCfgParser.getIntValue(this,
				"SETTINGS",
				"OdsType",
				2);

		// scanConf is fully filled before binding starts.
		bindScanService();
	}

	private void loadScanPath()
	{
		// OdsScanPathIndex picks the target: 1 selects external storage, 2 media, 3 the root path
		// "/", and 4 the path stored under OdsScanPathReal. A missing value returns with no path
		// and no external storage; an unparsable value stays -1 and sets nothing.
		String strpath =
			VSMCfgParser.getValue(this,"SETTINGS","OdsScanPathIndex");
		int	   index;

		scanConf.m_strScanPath = null;
		scanConf.m_bScanExtStorage = false;

		if (null == strpath)
			return;

		index = -1;
		try
		{
			index = Integer.parseInt(strpath);
		}
		catch (Exception ex)
		{
		}

		switch (index)
		{
			case 1: /* all files on sd card */
				scanConf.m_bScanExtStorage = true;
				break;

			case 2: /* all files on media */
				scanConf.m_bScanMedia = true;
				break;

			case 3: /* all files on device */
				scanConf.m_strScanPath = "/";
				break;

			case 4: /* real path */
				strpath = VSMCfgParser.getValue(this,
					"SETTINGS","OdsScanPathReal");
				scanConf.m_strScanPath = strpath;
				break;

			default:
				break;
		}

	}

	private void bindScanService()
	{
		// The service is both started and bound. The 30-minute wake lock (1000*60*30 = 1,800,000
		// ms) is taken only when bindService returns true.
		Intent intent = InternalIntent.get(this, ScanService.class);

		startService(intent);
		if (bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE))
		{
			wakeLock.acquire(this, 1000 * 60 * 30); // 30 minutes
		}
	}

	final void stopScanService()
	{
		// Message 3 is sent when finishScan is running, or when the activity is neither dismissed
		// nor about to restart; otherwise message 1 is sent. For example, onDestroy after
		// dismissActivity has finishing false and dismissed true, so it sends 1.
		if (finishing || (!dismissed && !willRestart()))
			MessengerUtils.sendMessage(serviceMessenger, 3,
					null, -1, -1, replyMessenger);
		else
			MessengerUtils.sendMessage(serviceMessenger, 1,
					null, -1, -1, replyMessenger);

		// unbindService throws if the connection is not bound, for example on the second call from
		// onDestroy after finishScan. The exception is ignored, and serviceMessenger then keeps
		// its value.
		try
		{
			unbindService(serviceConnection);
			serviceMessenger = null;
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * Start the worker thread.
	 */
	final void startWorkerThread()
	{
		// A second call while the handler exists does nothing. The new thread is named after the
		// package, and an empty message 1 is queued for its ProgressPingHandler; stopWorkerThread
		// removes that same code.
		if (null == workerHandler)
		{
			final HandlerThread thread = new HandlerThread(getPackageName());
			thread.setPriority(VSMGlobal.getThreadPriority());
			thread.start();
			workerHandler = new ProgressPingHandler(this, thread.getLooper());
			workerHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Stop the worker thread.
	 */
	private void stopWorkerThread()
	{
		if (null != workerHandler)
		{
			// Pending messages are removed and the looper quit, which ends the HandlerThread.
			// Nulling the field lets startWorkerThread create a new one.
			workerHandler.removeMessages(1);
			workerHandler.getLooper().quit();
			workerHandler = null;
		}
	}
    /**
     * Must run after setContentView. The deleted count, sub-scanning label and log button are
     * hidden, but their fields are still set, so later updates write to them safely.
     */
    protected void getViews() {

        scannedCount = (TextView) this.findViewById(R.id.id_scan_file_scanned);

        detectedCount = (TextView) this.findViewById(R.id.id_scan_file_dected);

        deletedCount = (TextView) this.findViewById(R.id.id_scan_file_deleted);
        deletedCount.setVisibility(View.GONE);
        failedCount = (TextView) this.findViewById(R.id.id_scan_file_failed);

        scanningLabel = (TextView) this.findViewById(R.id.id_scan_file_scanning);
        subScanningLabel =
                (TextView) this.findViewById(R.id.id_scan_subfile_scanning);
        subScanningLabel.setVisibility(View.GONE);
        statusView = (TextView) this.findViewById(R.id.id_scan_status);

        progressBar = (ProgressBar) this.findViewById(R.id.id_scan_progress_bar);

        cancelButton = (Button) this.findViewById(R.id.id_scan_progress_scan_cancel);
        cancelButton.setOnClickListener(this);
        hideButton = (Button) this.findViewById(R.id.id_scan_progress_scan_hide);
        hideButton.setOnClickListener(this);

        viewLogButton = (Button) this.findViewById(R.id.id_scan_progress_detected_threats);
        viewLogButton.setVisibility(View.GONE);

        detectedLabel = (TextView) this.findViewById(R.id.id_scan_file_dected_label);

    }

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.vsmandroid.sysbase.PopUpActivityEx#onAppWillClose()
	 */
	@Override
	public void onAppWillClose()
	{
		// Forces autoClose on. In state 2 or 3 it locks the buttons, and sends message 4 only if
		// this activity owns the scan. CANCELING keeps waiting, and the superclass is called in
		// every case.
		autoClose = true;

		switch (scanState)
		{
			case 2:
			case 3:
				updateButtonsForState(INTERNAL_STATE_CANCELING);
				if (isScanOwner)
				{
					MessengerUtils.sendMessage(serviceMessenger,
						4, null, -1, -1, null);
				}
				break;

			case INTERNAL_STATE_CANCELING:
				// Keep waiting for the service to close.
				break;

			default:
				break;
		}
		super.onAppWillClose();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		// Hide is ignored once STOPED. Any other view apart from the log button clears autoClose,
		// and cancels the scan when it is in state 2 or 3.
		if (view == viewLogButton) {
			// No action for this button.
		}
		else if (view == hideButton) {
				if (INTERNAL_STATE_STOPED != scanState) {
							dismissActivity();
					}
				return;
			}
		else
		{
			autoClose = false;

			switch (scanState)
			{
				case 2:
				case 3:
					cancelScan();
					break;

				default:
					break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Tracer.d("ScanProgress", " onCreate");
		super.onCreate(savedInstanceState);
		finishing = false;
		if (canCreate(savedInstanceState))
		{
			// A fresh launch that was not dismissed drops static state left by an earlier
			// instance. After a dismiss, or when the system recreates the activity, the state is
			// kept for restoreState.
			if (!dismissed && null == savedInstanceState)
			{
				savedState = null;
			}

			setContentView(R.layout.vsm_scan);
			getViews();

			Intent xintent = getIntent();
			// Any intent action turns autoClose on.
			if (xintent != null){
				if (xintent.getAction() != null){
					autoClose = true;

				}
				Tracer.d("ScanProgress", "Action " + xintent.getAction());
				Tracer.d("ScanProgress", "Extra AutoStart = " + xintent.getBooleanExtra("AutoStart",false));
				Tracer.d("ScanProgress", "Extra Cancel = " + xintent.getBooleanExtra("Cancel",false));
			}

			// AutoStart defaults to true here. A scan starts only if the activity was not
			// dismissed and is not being recreated for a configuration change.
			Boolean AutoStart = getIntent().getBooleanExtra("AutoStart",true);

			if (  AutoStart == true )
			{
				if( dismissed ==  false && !isConfigurationChanged())
				{
					startScan();
				}

			}

			// Runs after startScan, so a surviving savedState overwrites the freshly reset
			// counters and state.
			restoreState();

			if (Customization.getInstance(this)
					.isFeatureEnabled(CustomizedFeature.FEATURE_SHOW_SUB_TITLE))
			{
				setTitle(getTitle() + " :: "
							+ getString(R.string.vsm_str_scan));
			}
			// Cleared after use, so the next plain launch behaves as a fresh one.
			dismissed = false;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		// saveState runs first. stopScanService then picks message 1 or 3 from finishing,
		// dismissed and willRestart. After finishScan, the worker stop is a no-op and the unbind
		// exception is swallowed.
		saveState();
		stopWorkerThread();
		stopScanService();
		wakeLock.release();

		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnDismissListener#onDimiss(android.
	 * content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface arg0) {
		// Hides the frame on API 10 and below, as finishScan does, then closes the activity.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			View v = findViewById(R.id.id_dialog_frame);
			v.setVisibility(View.GONE);
		}
		finish();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface
	 * , int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Back clears autoClose and is normally consumed. States 2 and 3 cancel the scan,
		// CANCELING swallows the key, and states 1 and STOPED return false so the key is passed
		// on.
		boolean isHandled = false;
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			autoClose = false;
			isHandled = true;

			switch (scanState)
			{
				case 2:
				case 3:
					cancelScan();
					break;

				case 1:
				case INTERNAL_STATE_STOPED:
					isHandled = false;
					break;

				default:
					break;
			}
		}
		return isHandled;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back key-up is always consumed at the activity level; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
