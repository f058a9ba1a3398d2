/*
 * Runs a data backup triggered by the server or on the device. It first checks that the backup
 * feature is enabled, then takes a class-wide lock and holds a partial wake lock. It reads six
 * "1"/"0" flags and asks the backup manager to count and back up contacts, SMS and call logs as
 * selected. The outcome is recorded with setupAck, false when there is no network. When the
 * command came from the server, this object is turned into an outgoing ack and posted back before
 * the wake lock is released.
 */
package com.ixsarix.commands;

import android.content.Context;
import android.os.PowerManager;

import com.zenrivio.command.Command.Direction;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.debug.Tracer;
import com.ixsarix.backup.BackupManager;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.DebugUtils;

public class BackupCommand extends WSBaseCommand {
	// Synching object
	public static Object backupSyncObj = new Object();

	public static final CommandCreator CREATOR = new BackupCommandCreator();

	public enum Keys {
		c, a, m, cl, p, v
	}

	protected BackupCommand(String id, Context context) {
		super(id, context);
		setThreaded(true);
		
	}

	@Override
	protected String smsCommandAck() {
		return "";
	}

	@Override
	protected void internalCommandExecution() {

		if (!WSFeatureConfig.EMainMenu_BackupData
				.isEnabled(mContext)) {
			Tracer.d("BackupCommand", "Backup feature not enabled");
			return;
		}
		// backupSyncObj is static, so only one backup runs at a time across all BackupCommand
		// instances; a second command waits here until the first has queued its ack.
		synchronized (backupSyncObj) {
			PowerManager pm = (PowerManager) mContext
					.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wl = pm
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BaseService");
			wl.acquire();

			// A flag is true only for the exact string "1"; the defaults set in
			// populateKeysWithDefaultValues are "0", so a key the server did not send means skip.
			boolean bc = getValue(Keys.c.toString()).equals("1");
			boolean ba = getValue(Keys.a.toString()).equals("1");
			boolean bm = getValue(Keys.m.toString()).equals("1");
			boolean bcl = getValue(Keys.cl.toString()).equals("1");
			boolean bp = getValue(Keys.p.toString()).equals("1");
			boolean bv = getValue(Keys.v.toString()).equals("1");
			
			// Without a connection nothing is backed up and the ack is set to false, but the
			// server ack below is still sent.
			if(!NetworkManager.isConnected(mContext)) {
				setupAck(false);
				DebugUtils.DebugLog("BackupCommand", "Data not available");
				
			}
			else {
				BackupManager bkupMgr = BackupManager.getInstance(mContext, null);
				// Flag c selects contacts, m selects SMS and cl selects call logs; they run in
				// that order, and the ack becomes true once these calls return.
				if(bc)
					bkupMgr.getCountAndBackupData(DataTypes.CONTACTS, true);
				if(bm)
					bkupMgr.getCountAndBackupData(DataTypes.SMS, true);
				if(bcl)
					bkupMgr.getCountAndBackupData(DataTypes.CALL_LOGS, true);
				// Pictures and videos are not backed up
				DebugUtils.DebugLog("BackupCommand", "All data sent");
				setupAck(true);
			}
			
			// Send back an ACK when the command came from the server
			switch (mDirection) {
				case INCOMING_FROM_SERVER:
					// The direction is switched before the command is added, so this same object
					// goes out as the ack instead of a new command, and it also receives the
					// server's response.
					mDirection = Direction.OUTGOING_SERVER_ACK;
					MMSServerInterface msi = new MMSServerInterface(mContext, true);
					msi.addCommand(this);
					msi.setServerResponseListener(this);
					msi.sendCommandsToServer();
					break;
				default:
					break;
			}
			// Released only after the ack has been handed to the server interface, still inside
			// the synchronized block, so the device stays awake for the whole run.
			if (wl != null && wl.isHeld()) {
				wl.release();
			}	
		}		
	}

	@Override
	public void populateKeysWithDefaultValues() {
		// All six flags default to "0", so a command created without server values backs up
		// nothing.
		addKeyValue(BackupCommand.Keys.c.toString(), "0");
		addKeyValue(BackupCommand.Keys.a.toString(), "0");
		addKeyValue(BackupCommand.Keys.m.toString(), "0");
		addKeyValue(BackupCommand.Keys.cl.toString(), "0");
		addKeyValue(BackupCommand.Keys.p.toString(), "0");
		addKeyValue(BackupCommand.Keys.v.toString(), "0");
	}

}
