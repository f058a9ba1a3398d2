/*
 * Static helpers that build registration-side commands through CommandManager and dispatch them.
 * Lock and wipe commands are queued with BaseWSService.addCommandToExecute and then handled
 * locally by starting a service with a HANDLE_NEW_REQ intent carrying a count of 1. AUTHSIM, email
 * and direct sends go out through a fresh MMSServerInterface. The buddy and mobile-code UU updates
 * go through CommandManager.sendCommand, and one helper opens the buy page in a browser instead.
 */
package com.zenrivio.mss.registration.commands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.BaseWSService;
import com.zenrivio.commandService.MMSServerInterface;
import com.ixsarix.network.NetworkManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.SDK5Utils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class RegCommandWrapper {
	/**
	 * Sent in the AUTHSIM s field when the caller reports that no SIM is present.
	 */
	public static final String NO_SIM_IMSI = "nosim";

	public static void lockPhone(Context context, boolean notifyServer) {
		// Records a source entity id of 0 in the lr field.
		lockPhone(context, notifyServer, 0);
	}

	/**
	 * Creates Wrapper lock command and sends it to application module
	 */
	public static void lockPhone(Context context, boolean notifyServer,
			int sourceEntityID) {
		final RegPolicyManager rp = RegPolicyManager.getInstance(context);

		// Nothing happens on a device that is not activated.
		if (rp.isActivated()) {
			Tracer.d("RegCommandWrapper", "The phone is about to be locked"); // $NON-NLS-1$
			String lockMessage = rp.getLockMessage();

			// A {0} placeholder in the lock message is filled with the buddy numbers. If none are
			// saved, an account email from RegPolicyManager or the device setup email is used
			// instead.
			if (lockMessage.contains("{0}")) {
				// Getting all the buddy numbers.

				String buddyNumbers = rp.getBuddyNumersAsString(true, true);
				if (buddyNumbers.equals("")) {
					Tracer.d("RegCommandWrapper", "buddy numbers are null");
					// use an email address instead of buddy numbers
                    if (RegPolicyManager.getInstance(context).isDummyMcAfeeAccount())  {
                        buddyNumbers = RegPolicyManager.getInstance(context).getMcAfeeAccountEmail();
                    } else {
						buddyNumbers = SDK5Utils.getSetupEmailAddress(context);
					}
				}
				lockMessage = StringUtils.populateResourceString(lockMessage,
						new String[] { buddyNumbers });
			}

			final boolean alarmOnLock = rp.getAlarmOnLockPolicy();
			final Command lockCmd = CommandManager.getInstance(context)
					.createCommand(Commands.LK.toString());

			lockCmd.putField("m", lockMessage);
			lockCmd.putField("a",
					alarmOnLock ? "1" : "0"); // $NON-NLS-1$
			lockCmd.putField("lr", "" + sourceEntityID); // $NON-NLS-1$

			// Without server notification the command is marked as coming in from the server.
			if (!notifyServer) {
				lockCmd.setDirection(Command.Direction.INCOMING_FROM_SERVER);
			}

			// The command is queued before the service starts, so it is waiting when the service
			// handles the new-request intent.
			BaseWSService.addCommandToExecute(lockCmd);
			final Intent intent = QuaveVexIntents.HANDLE_NEW_REQ
					.getIntentObj(context);
			intent.putExtra(QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM
					.toString(), 1);
			context.startService(intent);
		}
	}

	/**
	 * Creates AUTHSIM command and sends it to MSS Server
	 */
	public static void sendAuthSIMForced(Context context, boolean alertSim,
			boolean sendLocation, boolean fSendNoSIMImsi, BaseWSService wsserv) {
		final Command authSimCommand = CommandManager.getInstance(context)
				.createCommand(Commands.AUTHSIM.toString());
		authSimCommand.putField("il",
				sendLocation ? "1" : "0");
		if (CommonPhoneUtils.isTablet(context)) {
			authSimCommand.putField("fa", "1");
		}

		if(fSendNoSIMImsi){
			authSimCommand.putField("s",NO_SIM_IMSI);
		}

		// Each call creates its own server interface with locateOnAlert off and sends at once.
		final MMSServerInterface mmssi = new MMSServerInterface(context, false);
		mmssi.addCommand(authSimCommand);
		mmssi.sendCommandsToServer();
	}

	public static void sendBuddyUUtoServer(Context context) {
		final Command uuCmd = CommandManager.getInstance(context).createCommand(
				Commands.UU.toString());

		// set the buddy numbers extracted from saved buddy info string
		String strBuddyInfoForUU = RegPolicyManager.getInstance(context).getBuddyInfoForUU();
		uuCmd.putField("b", strBuddyInfoForUU);
		 CommandManager.getInstance(context).sendCommand(uuCmd, null);
	}

	public static void sendCommandToServer(Context context, Command execCmd,
			boolean locateOnAlert) {
		final MMSServerInterface mmssi = new MMSServerInterface(context,
				locateOnAlert);
		mmssi.addCommand(execCmd);
		mmssi.sendCommandsToServer();
	}

	public static void sendEmailToServer(Context context) {

		final MMSServerInterface mmssi = new MMSServerInterface(context, true);
		final Command uuCmd = CommandManager.getInstance(context).createCommand(
				Commands.UU.toString());
		uuCmd.putField("e", StateManager
				.getInstance(context).getUserEmail());
		mmssi.addCommand(uuCmd);
		mmssi.sendCommandsToServer();
	}

	public static void sendMobileCodeUUtoServer(Context context) {
		final Command uuCmd = CommandManager.getInstance(context).createCommand(
				Commands.UU.toString());

		uuCmd.putField("mc", CommonPhoneUtils
				.getPhoneIdentifier());
		CommandManager.getInstance(context).sendCommand(uuCmd, null);
	}

	/**
	 * Launches registered Browser and points to MSS BuyServer
	 * 
	 * @param c
	 *            - context
	 *            @param a - Activity
	 */
	public static void startBSCommandInBrowser(Context c, Activity a) {

		try {
			String strUrl = null;

			final ConfigManager cm = ConfigManager.getInstance(c);

			// Hyphens in the phone identifier become '~' before URL encoding. The encryption key
			// id and this identifier fill the first two placeholders of the buy URL template.
			final String pinfo = CommonPhoneUtils.getPhoneIdentifier().replace(
					'-', '~');
			final String encId = cm.getConfig(
					ConfigManager.Configuration.ENC_KEY_ID).toString();
			strUrl = StringUtils.populateResourceString(cm.getConfig(
					ConfigManager.Configuration.SERVER_BUY_URL).getValue(),
					new String[] { encId,
							NetworkManager.URLEncode(pinfo) });

			if (cm
					.getBooleanConfig(ConfigManager.Configuration.ADD_LOGINPARAM_TO_SERVER_BUY_URL)) {
				String login = RegPolicyManager.getInstance(c)
				.getPhoneEmail();
				// A stored email that is not valid falls back to the device setup email.
				if (!StringUtils.isValidEmailString(login)) {		
					login = SDK5Utils.getSetupEmailAddress(c);
				}
				Tracer
						.d("RegCommandWrapper",
								"Before altering login param in buy URL is - "
										+ strUrl);
				final String strUrlLowrCase = strUrl.toLowerCase()
						.toString();
				// The search ignores case, but the splice works on the original string. The
				// encoded login goes straight after the six characters of "login=", e.g.
				// "?login=&x=1" becomes "?login=<encoded>&x=1", and a URL without login= is left
				// unchanged.
				final int offset = strUrlLowrCase.indexOf("login=");
				if (offset >= 0) {
					final String loginParam = NetworkManager.URLEncode(login);
					strUrl = strUrl.substring(0, offset + 6) + loginParam
							+ strUrl.substring(offset + 6);
				}
			}
			Tracer.d("RegCommandWrapper",
					"Hitting URL in the browser - " + strUrl);
			a.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(strUrl)));
		} catch (final Exception e) {
			Tracer.e("RegCommandWrapper", "Exception in sending BS to server",
					e);
		}
	}

	public static void wipeData(Context context, boolean snapshot,
			boolean wipeSD) {
		final Command wipeCommand = CommandManager.getInstance(context)
				.createCommand(Commands.WIPE.toString());

		// bu carries the snapshot flag and wbf the SD-wipe flag, each as 1 or 0. As in lockPhone,
		// the command is queued and run locally through the service.
		wipeCommand.putField("bu", snapshot ? "1"
				: "0");
		wipeCommand.putField("wbf", wipeSD ? "1"
				: "0");

		BaseWSService.addCommandToExecute(wipeCommand);

		final Intent intent = QuaveVexIntents.HANDLE_NEW_REQ
				.getIntentObj(context);
		intent.putExtra(QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1);

		context.startService(intent);
	}

}
