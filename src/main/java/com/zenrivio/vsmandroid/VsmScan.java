/*
 * Shows a scan entry that binds to ScanService while resumed and displays either an idle summary
 * or live scan progress. bindScanService starts a dedicated HandlerThread whose ScanHandler
 * receives replies through replyMessenger, and updateOdsProgress sends requests that carry that
 * messenger. applyStatistics takes ScanTask statistics, stores progress and status, and posts
 * ScanStartRunnable to the UI thread. onResume binds and refreshes; onPause releases the binding,
 * stops the worker thread and clears the scanning flag. The lock object guards the binding and
 * messenger fields, while the synchronized methods guard the scanning flag, progress and status
 * text.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.resources.R;
/**
 * The Class VsmScan.
 */
public class VsmScan extends EntryFragment implements View.OnClickListener {
	private final int primaryPreset = 918;
	private final int secondaryPreset = 350;
	private TextView titleView = null;
	private TextView summaryView = null;
	private TextView statusView = null;
	private ProgressBar progressBar = null;
	private LinearLayout progressLayout;
	private Context appContext ;
	ImageButton cancelButton = null;
	
	private int progress = 0;
	private boolean scanning = false;
	private boolean serviceBound = false;
	Messenger serviceMessenger = null;
	private String statusText = "";
	/**
	 * Held whenever this class touches serviceBound, serviceMessenger, workerThread, replyHandler
	 * or replyMessenger; it is separate from the fragment monitor used by the synchronized
	 * methods.
	 */
	Object lock = new Object();
	Handler replyHandler = null;
	Messenger replyMessenger = null;
	private boolean paused = false;
	private HandlerThread workerThread = null;
	private final ServiceConnection serviceConnection = new ScanServiceConnection(this);
	
	private void bindScanService() {
		Context activity = getActivity();
		if (activity != null) {
			synchronized(lock) {
				markResumed();
				// The worker thread and reply messenger are created once per resume cycle.
				// releaseService quits and clears them, so the next bind builds new ones.
				if (workerThread == null) {
					workerThread = new HandlerThread(activity.getPackageName());
					workerThread.setPriority(VSMGlobal.getThreadPriority());
					workerThread.start();
					replyHandler = new ScanHandler(this, workerThread.getLooper());
					replyMessenger = new Messenger(replyHandler);
				}
				// serviceBound holds the result of bindService, so a failed bind is tried again on
				// the next resume.
				if (serviceBound == false) {
					Intent serviceIntent = InternalIntent.get(activity, ScanService.class);
					serviceBound = activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );
				}
			}
		}		
	}
	
	private synchronized void updateProgress(int prog, String status) {
		progress = prog;
		if (status != null) {
			statusText = status;
		}
	}
	
	void applyStatistics(ScanTask.ScanStatistics stat) {
		String status;
		// With a sub-item the status reads "main: sub"; without one, the main item text appears on
		// both sides of the colon.
		if ((stat.m_strSubScanning != null) && (stat.m_strSubScanning.length() > 0)) {
			status = stat.m_strScanning + ": " + stat.m_strSubScanning;
		} else {
			status = stat.m_strScanning + ": " + stat.m_strScanning;
		}

		// Nothing is posted to the UI thread unless the status text or the progress value has
		// changed.
		if (!statusText.equals(status) || stat.m_iProgress != getProgress()) {
			updateProgress(stat.m_iProgress, status);
		} else {
			return ;
		}
		
		Activity activity = getActivity();
		if (activity!=null) {
			activity.runOnUiThread(new ScanStartRunnable(this));
		}
	}
	
	synchronized void onScanStopped(boolean successful) {
		Activity activity = getActivity();
		// Only the change from scanning to stopped posts a UI refresh; repeated stop calls do
		// nothing.
		if (activity != null && scanning) {
			scanning = false;
			activity.runOnUiThread(new ScanStartRunnable(this));
		}
	}

	private void markResumed() {
		paused = false;
	}
	private void markPaused() {
		paused = true;
	}
	final boolean isPaused() {
		return paused;
	}	
	/**
	 * Mirrors onScanStopped: only the change from stopped to scanning sets the flag and posts
	 * ScanStartRunnable.
	 */
	final synchronized void beginScanning() {
		Activity activity = getActivity();
		if (activity != null && !scanning) {
			scanning = true;
			activity.runOnUiThread(new ScanStartRunnable(this));
		}
	}
	final synchronized boolean isScanning() {
		return scanning;
	}
	private synchronized int getProgress() {
		return progress;
	}
	/**
	 * Touches views, so it must run on the UI thread after onCreateView has looked them up.
	 */
	final void refreshScanUi() {
		Activity activity = getActivity();
		if (activity != null) {
			int scanType = 0;
			String scanTypeString = "";
			// OdsType defaults to 2 when unset. Values 0, 1 and 2 choose the quick, full and
			// custom abbreviations, and any other value leaves the label empty.
			scanType = VSMCfgParser.getIntValue(activity, "SETTINGS", "OdsType", 2);
			switch (scanType) {
			case 0:
				scanTypeString = activity.getApplicationContext().getString(R.string.vsm_ods_quick_scan_abbr);
				break;
			case 1:
				scanTypeString = activity.getApplicationContext().getString(R.string.vsm_ods_full_scan_abbr);
				break;
			case 2:
				scanTypeString = activity.getApplicationContext().getString(R.string.vsm_ods_custom_scan_abbr);
				break;
			}
			// While scanning, the status text, progress bar and cancel button are shown and the
			// summary is hidden. When idle, the summary is shown with the scan type appended and
			// the progress views are hidden.
			if (isScanning()) {
				titleView.setText(activity.getApplicationContext().getString(R.string.vsm_str_menu_item_scan_for_threats));
				summaryView.setVisibility(View.GONE);
				statusView.setText(statusText);	
				statusView.setVisibility(View.VISIBLE);
				progressBar.setProgress(getProgress());
				progressBar.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new ScanStopClickListener(this));
				cancelButton.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
			} else {
				titleView.setText(activity.getApplicationContext().getString(R.string.vsm_str_menu_item_scan_now));
				summaryView.setText(activity.getApplicationContext().getString(R.string.vsm_str_menu_item_scan_summary) +" "+ scanTypeString);
				summaryView.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Marks the fragment paused, unbinds while ignoring any exception, and clears the messengers
	 * and worker thread under lock, so updateOdsProgress sends nothing afterwards.
	 */
	final void releaseService() {
		synchronized(lock) {
			markPaused();
			if (serviceBound) {
				try {
					getActivity().unbindService(serviceConnection);
				} catch (Exception e) {
					;
				}
				serviceBound = false;
			}
			serviceMessenger = null;
			if (workerThread != null) {
				workerThread.quit();
				workerThread = null;
			}
			replyHandler = null;
			replyMessenger = null;
		}
	}
	/**
	 * Clears the flag and posts a UI refresh only if a scan was marked active.
	 */
	final synchronized void stopScanning() {
		if (scanning) {
			scanning = false;
			getActivity().runOnUiThread(new ScanStartRunnable(this));
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps the application context apart from the activity reference.
		appContext = getActivity().getApplicationContext();
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		titleView = (TextView) root.findViewById(R.id.title);
		summaryView = (TextView) root.findViewById(R.id.summary);
		
		statusView = (TextView) root.findViewById(R.id.status);

		progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
		
		cancelButton = (ImageButton) root.findViewById(R.id.cancel_button);
		progressLayout = (LinearLayout) root.findViewById(R.id.progress_layout);
		return root;
	}

	/** {@inheritDoc} */
	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrLayout = R.layout.scan_fragment;
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();
		// The release runs before stopScanning, so the binding and worker thread are gone before
		// the scanning flag is cleared.
		releaseService();
		stopScanning();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();		
		// Binding comes first, so the worker thread and reply messenger exist before the UI is
		// refreshed.
		bindScanService();
		refreshScanUi();
	}

	/**
	 * Sends message code 5 with replyMessenger as replyTo, so the service's answer is handled on
	 * the worker thread's looper. Holding the lock stops releaseService from clearing either
	 * messenger during the send, and nothing is sent while either one is null.
	 */
	protected void updateOdsProgress() {
		synchronized(lock) {
			if (serviceMessenger != null && replyMessenger != null) {
				Message message = Message.obtain();
				message.what = 5;
				message.replyTo = replyMessenger;
				try {
					serviceMessenger.send(message);
				} catch (RemoteException err) {
					Tracer.d("ScanFragment", "failed to send get scan statistics message to scan service");
				}
			}
		}
		return;
	}
}
