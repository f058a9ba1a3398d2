/*
 * Backs up contacts, SMS and call logs while holding a partial wake lock.
 * startServiceForInitialBackup sends the INIT_BACKUP_TASK intent to SchedulerService when a
 * network is connected. execute wraps the backup between operationStart and operationEnded on the
 * owning service. The wake lock is a static field shared by every instance, so acquire and release
 * act on one lock across tasks.
 */
package com.ixsarix.taskScheduler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.zenrivio.commandService.BaseWSService;
import com.ixsarix.backup.BackupManager;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class InitialBackupTask extends TaskBase {
	static PowerManager.WakeLock wakeLock;
	private BackupManager backupManager;
	private Context context;
	BaseWSService service;

	public InitialBackupTask(Context context, BaseWSService service) {
		super(context);
		this.context = context;
		backupManager = BackupManager.getInstance(context, null);
		this.service = service;
	}

	/**
	 * Each type is backed up only if its feature toggle is enabled; SMS and call logs also need
	 * telephony hardware, so a device without it backs up contacts at most.
	 */
	private void performInitialBackup() {
		boolean smsSelected = WSFeatureConfig.EBackup_Sms.isEnabled(mContext);
		boolean contactsSelected = WSFeatureConfig.EBackup_Contacts
				.isEnabled(mContext);
		boolean callLogsSelected = WSFeatureConfig.EBackup_CallLogs
				.isEnabled(mContext);
		// The state is written before the first notifyChange, and a second notification follows
		// the backups, so observers of the backup URI are told both at the start and at the end.
		PolicyManager.getInstance(context).setInitialBackupState(2);
		ContentResolver contentResolver = mContext.getApplicationContext()
				.getContentResolver();
		Uri uri = Uri.parse("content://" + mContext.getPackageName()
				+ "/ws/backup");
		contentResolver.notifyChange(uri, null);
		if (contactsSelected) {
			backupManager.getCountAndBackupData(DataTypes.CONTACTS, false);
		}
		if (PhoneUtils.hasTelephonyHardware(mContext)) {
			if (smsSelected) {
				backupManager.getCountAndBackupData(DataTypes.SMS, false);
			}
			if (callLogsSelected) {
				backupManager.getCountAndBackupData(DataTypes.CALL_LOGS, false);
			}
		}
		contentResolver.notifyChange(uri, null);
	}

	public static void acquireWakeLock(Context context) {
		// A lock that is already held is not replaced; otherwise a new lock is created and
		// acquired without a timeout, so it stays held until releaseWakeLock.
		if (wakeLock != null && wakeLock.isHeld()) {
			DebugUtils.DebugLog("InitialBackupTask",
					"backup wake lock already held");
		} else {
			DebugUtils.DebugLog("InitialBackupTask",
					"Acquired backup wake lock");
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Backup");
			wakeLock.acquire();
		}
	}

	public static void releaseWakeLock() {
		DebugUtils.DebugLog("InitialBackupTask", "Releasing backup wake lock");
		// Does nothing when no lock exists or it is already released, so calling it twice is
		// harmless.
		if (wakeLock != null && wakeLock.isHeld()) {
			DebugUtils.DebugLog("InitialBackupTask", "Released backup wake lock");
			wakeLock.release();
		}
	}
	
	public static synchronized void startServiceForInitialBackup(
			Context context) {
		// With no connection the intent is not sent, and nothing here retries it.
		if (NetworkManager.isConnected(context)) {
			DebugUtils.DebugLog("InitialBackupTask", "Starting inital backup");
			Intent serviceIntent = QuaveVexIntents.INIT_BACKUP_TASK
					.getIntentObj(context);
			serviceIntent.setClass(context, SchedulerService.class);
			context.startService(serviceIntent);
		}
	}

	@Override
	public void execute() {
		service.operationStart("InitialBackupTask", "Initial backup starting ....");
		acquireWakeLock(context);
		try {
			performInitialBackup();
		} finally {
			releaseWakeLock();
		}
		service.operationEnded("InitialBackupTask", "Initial backup starting ....");
	}

	@Override
	public void scheduleNextTask() {
	}
}
