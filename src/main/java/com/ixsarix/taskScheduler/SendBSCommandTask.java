/*
 * Sends a subscription-purchase command to the server and arms a retry five minutes out on each
 * run. execute sets the retry alarm before sending, so a lost or failed reply still leads to
 * another attempt. executeAfterServerResponds then runs the returned commands and checks the er
 * code of the first BuySubscriptionCommand. The policy manager's pending-response flag records
 * whether a purchase reply is still awaited.
 */
package com.ixsarix.taskScheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.command.Command;
import com.zenrivio.commandService.BaseWSService;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.commands.BuySubscriptionCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

public class SendBSCommandTask extends ClientServerTask {

	private PolicyManager policyManager;
	private BaseWSService service;
	private Command command;
	private ConfigManager configManager;
	public static final String TAG = "SendBSCommandTask";
	private long retryInterval = 5 * 60 * 1000; // 5 minutes

	public SendBSCommandTask(Context context, BaseWSService service,
			Command command) {
		super(context);
		this.service = service;
		this.command = command;
		policyManager = PolicyManager.getInstance(context);
		configManager = ConfigManager.getInstance(context);
	}

	/**
	 * FLAG_NO_CREATE only looks up an existing PendingIntent, so nothing is cancelled when no
	 * matching alarm is pending. Intent matching ignores extras, so the BSCMD extra does not
	 * affect which alarm is found.
	 */
	public static void cancelTask(Context context, Intent intent,
			Class<?> classObj) {

		Tracer.d(TAG, "cancel SendBSCommandTask .... ");
		// Cancel current pending alarm, if any
		intent.setClass(context, classObj);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT);

		if (pendingIntent != null) {
			AlarmManager alarmManger = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManger.cancel(pendingIntent);
			pendingIntent.cancel();
		}

	}

	@Override
	public void execute() {
		Tracer.d(TAG, "SendBSCommandTask is starting .... ");
		service.operationStart(TAG, "SendBSCommandTask is starting .... "
				+ command);
		Tracer.d(TAG, "Command = " + command);
		long product = configManager.getIntegerConfig(Configuration.LICENSE_TYPE); 

		// License type 3 clears the pending flag and returns without sending or scheduling a
		// retry.
		if (product == 3) {
			policyManager.setPendingResponseFromServer(false);
			return;
		}
		// Arming the retry before sending keeps a later attempt queued even if the send or its
		// reply fails.
		scheduleNextTask();
		mSCM.sendCommandToServer(command, false);

	}

	@Override
	public boolean executeAfterServerResponds(Context context,
			String urlString, Command[] commands) {
		boolean stopService = true;

		Tracer.d(TAG, "Reply from server = " + urlString);
		// urlString must be non-null; an empty reply returns false without touching the pending
		// flag.
		if (!urlString.isEmpty()) {
			// Proceed only if the string is non-empty

			boolean success = false;
			boolean commandExecuted = false;

			if (commands != null) {
				for (Command cm : commands) {
					if (cm != null) {
						// Every WSBaseCommand in the reply is executed, not just the first, while
						// only the first BuySubscriptionCommand decides success.
						if (cm instanceof WSBaseCommand) {
							((WSBaseCommand) cm).executeCommand();
						}

						if (!commandExecuted) {

							if (cm instanceof BuySubscriptionCommand) {
								commandExecuted = true;
								String er = ((BuySubscriptionCommand) cm)
										.getField(BuySubscriptionCommand.Keys.er
												.toString());

								if (er != null) {
									try {
										int success_code = Integer.valueOf(er);
										Tracer.d(TAG,
												"BuySubscriptionCommand response in  -  value of reply string "
														+ success_code);
										// er codes 0 and 4 count as success; any other number, or
										// a non-numeric er caught below, leaves success false.
										if (0 == success_code
												|| 4 == success_code) {
											success = true;
										}

										Tracer.d(TAG, " success code - er = "
												+ er);

									} catch (Exception e) {
										Tracer.e(TAG, "er = " + er, e);
									}
								}
							}
						}

					}
				}
			}
			// A failure, including a reply with no BuySubscriptionCommand, marks the response as
			// still pending and returns false; the alarm armed in execute stays set.
			if (!success) {
				Tracer.d(TAG,
						"Schedule after 5 minutes is starting .... ");
				stopService = false;
				policyManager.setPendingResponseFromServer(true);

			} else {
				// Reset purchase in progress once the server returns a success code.
				policyManager.setPendingResponseFromServer(false);
				service.operationEnded(TAG, "SendBSCommandTask ended");
				Tracer.d(TAG,
						"server responded with success for purchase -- -  returning ");
			}
		} else {
			stopService = false;
		}
		return stopService;
	}

	@Override
	public void scheduleNextTask() {
		Tracer.d(TAG, "start scheduleNextTask .... ");
		// The retry carries the command, as the first alarm did.
		setupAlarmForNextTask(QuaveVexIntents.SEND_BS_COMMAND
				.getIntentObj(mContext).putExtra("BSCMD", command.toString()), retryInterval);
	}
}
