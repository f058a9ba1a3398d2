/*
 * Runs a scheduled update in the background: on start it starts UpdateService and binds to it
 * once, holding a wake lock from onCreate until onDestroy. finishSchedule resets the next schedule
 * time, records whether a missed update should be retried when the network returns, and stops this
 * service. Its onDestroy then asks UpdateService to stop and unbinds.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.sysbase.PowerManagerEx;
import com.zenrivio.vsmandroid.sysbase.ServiceEx;

public class UpdateSchedule extends ServiceEx {
	/**
	 * When set, onAppWillClose sends a cancel to the update service.
	 */
	boolean cancelPending = false;
	private boolean started = false;
	Messenger serviceMessenger = null;
	final Messenger clientMessenger = new Messenger(new UpdateScheduleHandler(this));
	private PowerManagerEx wakeLock = new PowerManagerEx();

	private void startScheduledUpdate() {
		// Both start callbacks come here; the started flag keeps repeated starts from binding
		// twice until onDestroy clears it.
		if (!started) {
			started = true;
			bindUpdateService();
		}
	}

	final void finishSchedule(boolean successful) {
		ScheduleTaskMgr.resetNextScheduleTime(this, "OsuNextTime",
				"OsuInterval");
		// A failure while the network is available leaves the missed flag as it was; only a
		// failure with no network sets it, and any success clears it.
		if (!successful) {
			if (!NetworkStateChangesReceiver.isNetworkAvailable(this)) {
				Tracer.d("UpdateSchedule",
						"Scheduled update fails due to network is unavailable, will try again when network becomes available");
				VSMCfgParser.setValue(this, "UPDATE",
						"ScheduledUpdateMissedInOutofRange", "true");
			}
		} else {
			VSMCfgParser.setValue(this, "UPDATE",
					"ScheduledUpdateMissedInOutofRange", "false");
		}

		this.stopSelf();
	}

	private final ServiceConnection serviceConnection = new UpdateScheduleServiceConnection(this);

	private void bindUpdateService() {
		Intent svc = InternalIntent.get(this, UpdateService.class);
		startService(svc);
		bindService(svc, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindUpdateService() {
		MessengerUtils.sendMessage(serviceMessenger, UpdateService.MSG_UPDATE_STOP,
				null, -1, -1, clientMessenger);
		try {
			// unbindService throws when not bound and the exception is swallowed, so onDestroy
			// still completes if binding never happened.
			unbindService(serviceConnection);
			
			serviceMessenger = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onAppWillClose() {
		if (cancelPending) {
			MessengerUtils.sendMessage(serviceMessenger, 
					UpdateService.MSG_UPDATE_CANCEL, null, -1, -1, null);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// keep the device awake for at most five minutes
		wakeLock.acquire(this, 300000L);

		if (!canCreate()) {
			return;
		}
	}

	@Override
	public void onDestroy() {
		unbindUpdateService();
		started = false;
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		startScheduledUpdate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startScheduledUpdate();
		// The system does not recreate this service if it is killed.
		return START_NOT_STICKY;
	}
}
