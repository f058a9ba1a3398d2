/*
 * Runs a scheduled scan as a service by starting and binding ScanService, holding a 30-minute wake
 * lock from onCreate until onDestroy. Every start request goes through startScheduledScan, which
 * binds at most once per service lifetime. onDestroy sends message 3 with replyMessenger, unbinds
 * and clears the flag. resetScheduleAndStop recomputes the next run from the OssNextTime and
 * OssInterval settings and stops the service. onAppWillClose sends message 4 while running is set.
 */
package com.zenrivio.vsmandroid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Messenger;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsmandroid.sysbase.PowerManagerEx;
import com.zenrivio.vsmandroid.sysbase.ServiceEx;

public class ScanSchedule
	extends ServiceEx
{
	/**
	 * Only read in this class. While it is true, onAppWillClose sends message 4 to the service.
	 */
	boolean running = false;

	/**
	 * Makes repeated start requests bind only once until onDestroy clears the flag.
	 */
	private boolean scheduleStarted = false;

	/**
	 * ScanService messenger
	 */
	Messenger serviceMessenger = null;

	/**
	 * Reply messenger
	 */
	final Messenger replyMessenger = new Messenger(new ScheduleScanHandler(this));

	/**
	 * Wake lock
	 */
	private PowerManagerEx wakeLock = new PowerManagerEx();

	private final ServiceConnection serviceConnection;

	public ScanSchedule()
	{
		serviceConnection = new ScheduleScanConnection(this);
	}

	/**
	 * 重做下次扫描定时并停止自己的调度任务
	 */
	final void resetScheduleAndStop()
	{
		ScheduleTaskMgr.resetNextScheduleTime(this,
					 "OssNextTime",
					 "OssInterval");
		this.stopSelf();
	}

	/**
	 * Start scanning the scheduled targets.
	 */
	private void startScheduledScan()
	{
		if (!scheduleStarted)
		{
			scheduleStarted = true;
			bindScanService();
		}
	}

	/**
	 * Bind with the scan service.
	 */
	private void bindScanService()
	{
		Intent intent = InternalIntent.get(this, ScanService.class);

		startService(intent);
		// Unlike ScanProgress, the bind result is not checked, because the wake lock here was
		// already taken in onCreate.
		bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Notify the scan service and unbind from it.
	 */
	private void unbindScanService()
	{
		MessengerUtils.sendMessage(serviceMessenger,
				3, null, -1, -1, replyMessenger);
		try
		{
			unbindService(serviceConnection);
			serviceMessenger = null;
		}
		catch (Exception ignored)
		{
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.vsmandroid.sysbase.ServiceEx#onAppWillClose()
	 */
	@Override
	public void onAppWillClose()
	{
		if (running)
		{
			MessengerUtils.sendMessage(serviceMessenger,
					4, null, -1, -1, null);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.vsmandroid.sysbase.ServiceEx#onCreate()
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Taken before canCreate is checked and released only in onDestroy.
		wakeLock.acquire(this, 1000 * 60 * 30); // 30 minutes.

		if (!canCreate())
		{
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.vsmandroid.sysbase.ServiceEx#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		unbindScanService();
		scheduleStarted = false;

		wakeLock.release();

		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId)
	{
		startScheduledScan();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		startScheduledScan();
		// With START_NOT_STICKY, the system does not restart the service after it is killed unless
		// a new intent arrives.
		return Service.START_NOT_STICKY;
	}
}
