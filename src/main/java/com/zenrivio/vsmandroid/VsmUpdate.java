/*
 * Runs the update progress entry: on resume it binds UpdateService and starts a HandlerThread
 * whose UpdateHandler receives the service's replies, and on pause it unbinds and stops that
 * thread. Status codes arrive through onUpdateStatus; applyStatus stores the status text and
 * progress, and a redraw is posted to the UI thread only when the progress changes. refreshView
 * shows or hides the progress views according to updateRunning, and at 100 percent it sends the
 * disconnect message and queues PROGRESS_END_MSG after POLL_TIMEOUT milliseconds. stateLock guards
 * the binding fields, while the fragment's own monitor guards progress and updateRunning.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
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
import com.zenrivio.utils.MessengerUtils;

/**
 * Fragment for update UI
 *
 */
public class VsmUpdate extends EntryFragment implements View.OnClickListener {
	private static final String TAG = "UpdateFragment";

	private static final int PROGRESS_START_MSG = 918;
	/**
	 * Sent to replyHandler after POLL_TIMEOUT ms once progress reaches 100; UpdateHandler handles
	 * it.
	 */
	private static final int PROGRESS_END_MSG = 919;
	private static final int POLL_DELAY = 350;
	private static final int POLL_TIMEOUT = 5000;

	/**
	 * A nonzero resource id takes priority over statusText in refreshView.
	 */
	private int statusResId = 0;
	private String statusText = null;
	private TextView titleText = null;
	private TextView summaryText = null;
	TextView statusView = null;
	private ProgressBar progressBar = null;
	ImageButton cancelButton = null;
	private int progress = 0;
	private boolean updateRunning = false;
	private LinearLayout progressLayout;

	// Service binding
	private boolean serviceBound = false;
	Messenger servicePeer = null;
	/**
	 * Guards servicePeer, replyMessenger, the reply thread and the bound flag against the binder
	 * and UI threads.
	 */
	Object stateLock = new Object();
	/**
	 * Set during unbinding and cleared during binding; isUnbinding exposes it to the connection
	 * and handler code.
	 */
	private boolean unbinding = false;

	/**
	 * Sent with every message to the service, so replies arrive on replyThread rather than on the
	 * UI thread.
	 */
	Messenger replyMessenger = null;
	Handler replyHandler = null;
	private HandlerThread replyThread = null;

	private final ServiceConnection serviceConnection = new UpdateServiceConnection(this);

	/**
	 * Progress is reset to 0 so a new session starts from an empty bar.
	 */
	private void bindUpdateService() {
		this.progress = 0;

		Context ctx = this.getActivity();
		synchronized (this.stateLock) {
			// in UI thread
			this.clearUnbinding();

			// The reply thread is created once and reused until unbindUpdateService quits it; it
			// is named after the package.
			if (this.replyThread == null) {
				this.replyThread = new HandlerThread(ctx.getPackageName());
				this.replyThread.setPriority(VSMGlobal.getThreadPriority());
				this.replyThread.start();
				this.replyHandler = new UpdateHandler(this,
						this.replyThread.getLooper());
				this.replyMessenger = new Messenger(this.replyHandler);
			}

			// bindService's return value is kept, so a refused bind leaves serviceBound false and
			// a later resume tries again.
			if (!this.serviceBound) {
				Tracer.i(TAG, "bind update service");
				if (ctx != null) {
					this.serviceBound = ctx.bindService(
							InternalIntent.get(ctx, UpdateService.class),
							this.serviceConnection, Context.BIND_AUTO_CREATE);
				}
			}
		}
	}

	/**
	 * Returns without doing anything once the fragment is detached from its activity.
	 */
	final void onUpdateStatus(final int status, final Object obj) {
		FragmentActivity ctx = this.getActivity();
		if (ctx == null) {
			return;
		}

		// Only a change in progress triggers a redraw; a new status with the same progress waits
		// for the next progress change.
		if (this.applyStatus(ctx, status, obj)) {
			this.getActivity().runOnUiThread(new UpdateRefreshRunnable(this));
		}
	}

	/**
	 * Codes 3003 to 3006 take the progress from obj when it is not null; 3007, 3008, 3009 and 3012
	 * force 100; other codes change nothing. For example, with progress at 40, code 3004 with obj
	 * 40 returns false, while obj 55 sets 55 and returns true.
	 */
	private synchronized boolean applyStatus(Context ctx, int status,
			Object obj) {
		boolean bRet = false;
		int newProgress = this.progress;
		switch (status) {
		case 3003: {
			this.statusResId = R.string.vsm_str_update_status_connecting;
			if (obj != null) {
				newProgress = ((Integer) obj).intValue();
			}
			break;
		}
		case 3004: {
			this.statusResId = R.string.vsm_str_update_status_downloading;
			if (obj != null) {
				newProgress = ((Integer) obj).intValue();
			}
			break;
		}
		case 3005: {
			this.statusResId = R.string.vsm_str_update_status_installing;
			if (obj != null) {
				newProgress = ((Integer) obj).intValue();
			}
			break;
		}
		case 3006: {
			this.statusResId = R.string.vsm_str_update_status_canceling;

			if (obj != null) {
				newProgress = ((Integer) obj).intValue();
			}
			break;
		}
		// A non-null obj is a version string that is appended to the text; statusResId is set to 0
		// so refreshView shows statusText.
		case 3007: {
			if (obj != null) {
				this.statusResId = 0;
				String strVer = (String) obj;
				this.statusText = ctx
						.getString(R.string.vsm_str_update_result_new_package)
						+ strVer;
				newProgress = 100;
			} else {
				this.statusResId = R.string.vsm_str_update_result_no_new_package;
				newProgress = 100; // Show full
			}
			break;
		}
		case 3008: {
			this.statusResId = R.string.vsm_str_update_result_canceled;
			newProgress = 100; // Show full
			break;
		}
		case 3009:
		case 3012: {
			this.statusResId = R.string.vsm_str_update_result_failed;
			newProgress = 100; // Show full
			break;
		}

		default:
			break;
		}

		if (this.progress != newProgress) {
			this.progress = newProgress;
			bRet = true;
		}
		return bRet;
	}

	private void unbindUpdateService() {
		synchronized (this.stateLock) {
			// in UI thread
			this.markUnbinding();
			// Any exception from unbindService is ignored, and serviceBound is still cleared.
			if (this.serviceBound) {
				try {
					this.getActivity().unbindService(this.serviceConnection);
				} catch (Exception e) {
				}
				this.serviceBound = false;
			}
			this.servicePeer = null;

			// Quitting the thread stops UpdateHandler from receiving further replies; the next
			// bind creates a new thread.
			if (this.replyThread != null) {
				this.replyThread.quit();
				this.replyThread = null;
			}
			this.replyHandler = null;
			this.replyMessenger = null;
		}
	}

	/**
	 * Synchronized on the fragment, like startRunning; the redraw is posted only when the flag
	 * actually changes.
	 */
	final synchronized void stopRunning() {
		Activity act = this.getActivity();
		if (act==null) {
			return;
		}
		
		if (this.updateRunning) {
			this.updateRunning = false;
			act.runOnUiThread(new UpdateRefreshRunnable(this));
		}
	}

	final boolean isUnbinding() {
		return this.unbinding;
	}

	private void clearUnbinding() {
		this.unbinding = false;
	}

	/**
	 * Only the false-to-true transition posts a redraw, so calling this again is a no-op.
	 */
	final synchronized void startRunning() {
		Activity act = this.getActivity();
		if (act==null) {
			return;
		}
		
		if (!this.updateRunning) {
			this.updateRunning = true;
			act.runOnUiThread(new UpdateRefreshRunnable(this));
		}
	}

	private void markUnbinding() {
		this.unbinding = true;
	}

	final synchronized boolean isRunning() {
		return this.updateRunning;
	}

	/**
	 * Reads progress through the synchronized getter, because applyStatus writes it from the reply
	 * thread.
	 */
	final void refreshView() {
		if (isRunning()) {
			Tracer.i(TAG, "create running update view");
			if (this.statusResId != 0 && this.statusView != null) {
				Activity ctx = this.getActivity();
				if (ctx != null) {
					String status = ctx.getString(this.statusResId);
					this.statusView.setText(status);
					this.statusView.setVisibility(View.VISIBLE);
				}
			} else if (this.statusText != null && this.statusView != null) {
				this.statusView.setText(this.statusText);
				this.statusView.setVisibility(View.VISIBLE);
			}

			this.progressBar.setProgress(this.getProgress());
			this.progressBar.setVisibility(View.VISIBLE);
			// At 100 percent the cancel button is made invisible instead of gone, so the layout
			// keeps its space.
			if (100 == this.getProgress() )
			{
				this.cancelButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				this.cancelButton.setVisibility(View.VISIBLE);
				this.cancelButton.setOnClickListener( new UpdateCancelClickListener(this) );
			}
			this.progressLayout.setVisibility(View.VISIBLE);
			
			// Completion sends the disconnect message and delays the end message by 5000 ms, so
			// the final state stays visible during that time.
			if ( 100 == this.getProgress() )
			{
				disconnectUpdateService();
				this.replyHandler.sendEmptyMessageDelayed(PROGRESS_END_MSG, POLL_TIMEOUT);
			}
		} else {
			// When no update is running, all progress views are removed from the layout.
			this.statusView.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			this.progressLayout.setVisibility(View.GONE);
		}
	}

	private synchronized int getProgress() {
		return this.progress;
	}

	/**
	 * Sends only while both a service peer and a reply messenger exist; otherwise the call does
	 * nothing.
	 */
	protected void connectUpdateService() {
		synchronized (this.stateLock) {
			if (this.servicePeer != null && this.replyMessenger != null) {
				// message 2: connect
				MessengerUtils.sendMessage(servicePeer,
						2, null, 0, -1,
						this.replyMessenger);
			}
		}
		return;
	}

	/**
	 * Requires the same peer and messenger as connectUpdateService; refreshView calls it when
	 * progress reaches 100.
	 */
	protected void disconnectUpdateService() {
		synchronized (this.stateLock) {
			if (this.servicePeer != null && this.replyMessenger != null) {
				// message 1: disconnect
				MessengerUtils.sendMessage(servicePeer,
						1, null, -1, -1,
						this.replyMessenger);
			}
		}
		return;
	}

	// -----------------------------------------------------
	// android life cycle
	// -----------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		this.titleText = (TextView) v.findViewById(R.id.title);
		this.summaryText = (TextView) v.findViewById(R.id.summary);
		this.statusView = (TextView) v.findViewById(R.id.status);
		this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
		this.cancelButton = (ImageButton) v.findViewById(R.id.cancel_button);
		this.progressLayout = (LinearLayout) v.findViewById(R.id.progress_layout);
		// The summary line is hidden from creation onward; only the status and progress views
		// change later.
		this.summaryText.setVisibility(View.GONE);
		return v;
	}

	@Override
	protected void onInitializeAttributes(Activity ctx) {
		super.onInitializeAttributes(ctx);
		this.mAttrLayout = R.layout.update_fragment;
	}

	/**
	 * Unbinding first stops service replies; stopRunning then posts one redraw that hides the
	 * progress views.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.unbindUpdateService();
		this.stopRunning();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Binding resets progress to 0 before refreshView draws the current running state.
		this.bindUpdateService();
		this.refreshView();
	}
}
