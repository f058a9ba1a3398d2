/*
 * Runs a backup of contacts, SMS and call logs under a partial wake lock, then schedules the next
 * run. startServiceForAutoBackupIfRequired checks whether the next backup slot after the last
 * backup has passed. If it has, it takes the wake lock, records the time and starts
 * SchedulerService with the auto-backup intent, and execute then does the backup and releases the
 * lock. The receiver and wake lock are static, so they are shared by every instance and by the
 * static helpers. setAutoBackupTask also sets an inexact alarm, but only below SDK 4.
 */
package com.ixsarix.taskScheduler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.zenrivio.commandService.BaseWSService;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.ixsarix.backup.BackupManager;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.core.QuaveVexReceiver;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.DateUtils;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class AutoBackupTask extends TaskBase {

	private Context context;
	private BackupManager backupManager;
	BaseWSService service;

	/**
	 * Null means not registered. setAutoBackupTask registers it only once, and
	 * cancelAutoBackupTask resets it to null so it is never unregistered twice.
	 */
	private static QuaveVexReceiver receiver = null;

	/**
	 * A single lock shared by all callers. acquireWakeLock skips a second acquire while it is
	 * held, so one releaseWakeLock call frees it.
	 */
	static PowerManager.WakeLock wakeLock = null;

	public AutoBackupTask(Context context, BaseWSService service) {
		super(context);
		this.context = context;
		backupManager = BackupManager.getInstance(context, null);

		this.service = service;
	}

	/**
	 * Each caller flag is ANDed with its feature switch. For example, contacts passed as true with
	 * EBackup_Contacts disabled is skipped. SMS and call logs also need telephony hardware, but
	 * the notification check does not test for it.
	 */
	private void backupSelectedData(Context c, boolean contactsBackupEnabled, boolean smsBackupEnabled,
			boolean CallLogsbackupEnabled, boolean notifEnable) {

		int icon_id = 0;
		NotificationTray ntfyTray = null;

		if (!WSFeatureConfig.EBackup_CallLogs.isEnabled(mContext)) {
			CallLogsbackupEnabled = false;
		}

		if (!WSFeatureConfig.EBackup_Sms.isEnabled(mContext)) {
			smsBackupEnabled = false;
		}

		if (!WSFeatureConfig.EBackup_Contacts.isEnabled(mContext)) {
			contactsBackupEnabled = false;
		}

		// The start notification is shown only if at least one type is still selected after the
		// feature checks.
		if (notifEnable && (contactsBackupEnabled || CallLogsbackupEnabled || smsBackupEnabled)) {
			String title = mContext.getString(R.string.ws_auto_backup_notification_start);
			icon_id = mContext.getResources().getInteger(R.integer.ws_ntf_autobackup_progress_prior);
			ntfyTray = NotificationTray.getInstance(mContext);
			ntfyTray.notify(icon_id, title);
		}

		if (contactsBackupEnabled) {
			backupManager.getCountAndBackupData(DataTypes.CONTACTS, false);
		}

		if (PhoneUtils.hasTelephonyHardware(mContext) && smsBackupEnabled)
			backupManager.getCountAndBackupData(DataTypes.SMS, false);

		if (PhoneUtils.hasTelephonyHardware(mContext) && CallLogsbackupEnabled)
			backupManager.getCountAndBackupData(DataTypes.CALL_LOGS, false);

		// ntfyTray is non-null only when the start notification was posted, so the end message
		// reuses the same icon_id.
		if (ntfyTray != null) {
			String title = mContext.getString(R.string.ws_auto_backup_notification_ended);
			ntfyTray.notify(icon_id, title);
		}

	}

	public static void acquireWakeLock(Context context) {
		if (wakeLock != null && wakeLock.isHeld()) {
			DebugUtils.DebugLog("AutoBackupTask", "backup wake lock already held");
		} else {
			DebugUtils.DebugLog("AutoBackupTask", "Acquired backup wake lock");
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// acquire() with no timeout holds the lock until releaseWakeLock is called.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Backup");
			wakeLock.acquire();
		}
	}

	public static void cancelAutoBackupTask(Context context) {
		if (receiver != null) {
			// Unregisters through the application context, matching how setAutoBackupTask
			// registered the receiver.
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
		// The alarm is only set below SDK 4, so it is only cancelled there.
		if (PhoneUtils.getSDKVersion(context) < 4)
			TaskBase.cancelTask(context, QuaveVexIntents.AUTO_BACKUP_TASK.getIntentObj(context),
					SchedulerService.class);
	}

	public static void releaseWakeLock() {
		DebugUtils.DebugLog("AutoBackupTask", "Releasing backup wake lock");
		if (wakeLock != null && wakeLock.isHeld()) {
			DebugUtils.DebugLog("AutoBackupTask", "Released backup wake lock");
			wakeLock.release();
		}
	}

	public static void scheduleNextAutoBackupTask(Context context) {

		PolicyManager manager = PolicyManager.getInstance(context);
		if (!manager.isAutoBackupEnabled()) {
			return;
		}

		AutoBackupTask.setAutoBackupTask(context);
	}

	public static void setAutoBackupTask(Context context) {

		PolicyManager manager = PolicyManager.getInstance(context);

		if (receiver == null) {
			receiver = new QuaveVexReceiver();
			context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}

		if (PhoneUtils.getSDKVersion(context) < 4) {
			// The alarm time is the next auto-backup slot after the current time.
			TaskBase
					.setInexactServiceAlarm(context, QuaveVexIntents.AUTO_BACKUP_TASK, SchedulerService.class, 1,
							DateUtils.getNextDateAsLong(manager.getAutoBackupTime(), System.currentTimeMillis()), true);
		}
	}

	/**
	 * Synchronized so concurrent callers cannot both see the slot as due. The backup is due once
	 * now is past the next slot after the last backup time.
	 */
	public static synchronized void startServiceForAutoBackupIfRequired(Context context) {

		PolicyManager manager = PolicyManager.getInstance(context);

		if (!manager.isAutoBackupEnabled()) {
			return;
		}
		if (!NetworkManager.isConnected(context)) {
			return;
		}
		long lastBackUpTime = manager.getLastAutoBackupTime();
		long nextAutoBackupTime = DateUtils.getNextDateAsLong(manager.getAutoBackupTime(), lastBackUpTime);

		if (System.currentTimeMillis() > nextAutoBackupTime) {

			acquireWakeLock(context);

			DebugUtils.DebugLog("AutoBackupTask", "Starting auto backup");
			// Recorded before the service starts, so a repeat call right away computes a later
			// slot and returns without starting another backup.
			manager.setLastAutoBackupTime(System.currentTimeMillis());

			context.startService(QuaveVexIntents.AUTO_BACKUP_TASK.getIntentObj(context).setClass(context,
					SchedulerService.class));
		}
	}

	@Override
	public void execute() {

		service.operationStart("AutoBackupTask", "Autobackup starting ....");

		// If startServiceForAutoBackupIfRequired already holds the lock, this call only logs.
		acquireWakeLock(context);
		PolicyManager manager = PolicyManager.getInstance(context);
		if (manager.isAutoBackupEnabled()) {
			PolicyManager pmObj = PolicyManager.getInstance(context);
			backupSelectedData(context, pmObj.isAutoBackupContactsEnabled(), pmObj.isAutoBackupSMSEnabled(),
					pmObj.isAutoBackupCallLogsEnabled(), pmObj.isAutoBackupNotificationEnabled());

			// Stamped again after the backup finishes, so the next slot is measured from
			// completion.
			pmObj.setLastAutoBackupTime(System.currentTimeMillis());

			// Runs only while auto backup is enabled. When it is disabled, execute schedules
			// nothing further.
			scheduleNextTask();
		}
		releaseWakeLock();

		service.operationEnded("AutoBackupTask", "Autobackup starting ....");
	}

	@Override
	public void scheduleNextTask() {
		AutoBackupTask.scheduleNextAutoBackupTask(context);
	}
}
