/*
 * Static helpers that build commands through CommandManager and dispatch them in one of several
 * ways. Some commands are queued in WSCommandService, and the service is then started with
 * HANDLE_NEW_REQ and an extra of 1. Others go straight to the server through an
 * MMSServerInterface. Auth-SIM commands are sent as SMS or handed to a connectivity receiver.
 * Lock, wipe and location requests are queued, user updates and subscription go straight to the
 * server, and unlock calls executeCommand directly. Both auth-SIM methods share one static
 * AuthSimReceiver and set its interface and service again on every non-SMS call.
 */
package com.ixsarix.commands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.zenrivio.command.Command;
import com.zenrivio.command.Command.Direction;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.BaseWSService;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.core.services.WSCommandService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.network.SMSManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.SDK5Utils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class CommandWrapper {

    /**
     * A single receiver for the whole process: the auth-SIM methods register it for
     * CONNECTIVITY_ACTION after giving it the server interface and service to use.
     */
    public static AuthSimReceiver authSimBroadcastReceiver = new AuthSimReceiver();

    /**
     * Lock the phone with the configured lock message.
     * 
     * @param context
     * @param notifyServer false to handle the lock as a command received from the server
     */
    public static void lockPhone(Context context, boolean notifyServer) {
        // Delegates with notifyServerAndAck 0, which ends up as the lr key "0".
        lockPhone(context, notifyServer, 0);
    }
    
    public static void wipeData(Context context) {
        WipeCommand wipeCommand = (WipeCommand) CommandManager.getInstance(context).createCommand(
                Commands.WIPE.toString());
        // The command is queued before the service is started, so it is already waiting when the
        // HANDLE_NEW_REQ intent arrives.
        WSCommandService.addCommandToExecute(wipeCommand);
        context.startService(QuaveVexIntents.HANDLE_NEW_REQ.getIntentObj(context).putExtra(
                QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1));
    }

    public static void lockPhone(Context context, boolean notifyServer, int notifyServerAndAck) {
        PolicyManager policyManager = PolicyManager.getInstance(context);
        // If the policy is not activated, nothing happens: no command is created or queued.
        if (policyManager.isActivated() == false) {
            return;
        }
        DebugUtils.DebugLog("CommandWrapper", "The phone is about to be locked");

        String lockMessage = policyManager.getLockMessage();
        // A {0} placeholder is filled with the buddy numbers. When there are none, the account
        // email is used for a dummy account, and the device's setup email otherwise.
        if (lockMessage.contains("{0}")) {
            String buddyNumbers = policyManager.getBuddyNumersAsString(true, true);
            if (buddyNumbers.equals("")) {
                DebugUtils.DebugLog("CommandWrapper", "buddy numbers are null");

                if (PolicyManager.getInstance(context).isDummyMcAfeeAccount()) {
                    buddyNumbers = PolicyManager.getInstance(context).getMcAfeeAccountEmail();
                } else {
                    buddyNumbers = SDK5Utils.getSetupEmailAddress(context);
                }
            }
            lockMessage = StringUtils.populateResourceString(lockMessage,
                    new String[] {
                        buddyNumbers
                    });
        }
        boolean soundAlarm = policyManager.getAlarmOnLockPolicy();
        CommandManager mgr = CommandManager.getInstance(context);
        LockCommand lkCmd = (LockCommand) mgr.createCommand(Commands.LK.toString());

        lkCmd.addKeyValue(LockCommand.Keys.m.toString(), lockMessage);
        lkCmd.addKeyValue(LockCommand.Keys.a.toString(), soundAlarm ? "1" : "0");
        // lr carries the int as decimal text, so 2 becomes "2".
        lkCmd.addKeyValue(LockCommand.Keys.lr.toString(), notifyServerAndAck + "");
        // With notifyServer false, the lock is marked as received from the server instead of
        // keeping the direction the command was created with.
        if (notifyServer == false)
            lkCmd.setDirection(Direction.INCOMING_FROM_SERVER);
        WSCommandService.addCommandToExecute(lkCmd);
        context.startService(QuaveVexIntents.HANDLE_NEW_REQ.getIntentObj(context).putExtra(
                QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1));
    }

    /**
     * Unlike the policy-driven overload, this one skips the activation check and the {0}
     * substitution, and it never changes the direction.
     */
    public static void lockPhone(Context context, String message, boolean soundAlarm,
            int notifyServerAndAck) {

        CommandManager mgr = CommandManager.getInstance(context);
        LockCommand lkCmd = (LockCommand) mgr.createCommand(Commands.LK.toString());
        DebugUtils.DebugLog("CommandWrapper", "The phone is about to be locked");

        lkCmd.addKeyValue(LockCommand.Keys.m.toString(), message);
        lkCmd.addKeyValue(LockCommand.Keys.a.toString(), soundAlarm ? "1" : "0");
        lkCmd.addKeyValue(LockCommand.Keys.lr.toString(), notifyServerAndAck + "");
        WSCommandService.addCommandToExecute(lkCmd);
        context.startService(QuaveVexIntents.HANDLE_NEW_REQ.getIntentObj(context).putExtra(
                QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1));

    }

    public static void unlockPhone(Context context) {
        CommandManager mgr = CommandManager.getInstance(context);
        UnlockCommand unlockCommand = (UnlockCommand) mgr.createCommand(Commands.ULK.toString());
        // The unlock runs directly, not through the queue; only after it returns are the
        // unsafe-SIM time reset to 0 and the latest contact id reset to -1.
        unlockCommand.executeCommand();
        DebugUtils.DebugLog("CommandWrapper", "Phone unlock, setting unsafe sim inserted time to 0");
        PolicyManager.getInstance(context).setUnsafeSimInsertedTime(0L);
        PolicyManager.getInstance(context).setLatestContantID(-1);
    }

    /**
     * Differs from sendAuthSIM by also setting fa to "1" on tablets.
     */
    public static void sendAuthSIMForced(Context context, boolean sendOverSMS,
            boolean isDeviceLocked, boolean hasNoSIM, BaseWSService service) {
        DebugUtils.DebugLog("CommandWrapper", "Sending auth SIM. Over SMS is :" + sendOverSMS);
        CommandManager mgr = CommandManager.getInstance(context);
        AuthSimCommand command = (AuthSimCommand) mgr
                .createCommand(Commands.AUTHSIM.toString());
        command.addKeyValue(AuthSimCommand.Keys.il.toString(), isDeviceLocked ? "1" : "0");
        if (PhoneUtils.isTablet(context)) {
            command.addKeyValue(AuthSimCommand.Keys.fa.toString(), "1");
        }
        if (hasNoSIM) {
            // With no SIM present, s is set to the fixed value "nosim".
            command.addKeyValue(AuthSimCommand.Keys.s.toString(), AuthSimCommand.NO_SIM_IMSI);
        }
        MMSServerInterface msi = new MMSServerInterface(context, false);
        msi.addCommand(command);
        // Over SMS, the command is split into one or more strings, and each is formatted for the
        // server and texted to the getMOMSISDN number. The service is told the operation ended
        // only if no exception is thrown along the way.
        if (sendOverSMS) {
            try {
                String[] cmdStrings = command.toStringOverSMS();
                for (String string : cmdStrings) {
                    string = MMSServerInterface.formatCmdsForServer(context, string, true);
                    SMSManager.sendSMS(string, WSConfigManager.getInstance(context)
                            .getMOMSISDN(), context, true);
                }
                if (service != null) {
                    service.operationEnded("CommandWrapper", "Send AUTH SIM");
                }
            } catch (Exception e) {
                DebugUtils.ErrorLog("CommandWrapper", "", e);
            }
        } else {
            // Nothing is sent at this point. The prepared interface and service are handed to the
            // shared receiver, which is then registered for connectivity changes.
            authSimBroadcastReceiver.setServerInterface(msi);
            authSimBroadcastReceiver.setService(service);
            context.registerReceiver(authSimBroadcastReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));

        }
    }

    public static void sendAuthSIM(Context context, boolean sendOverSMS,
            boolean isDeviceLocked, boolean hasNoSIM, BaseWSService service) {
        DebugUtils.DebugLog("CommandWrapper", "Sending auth SIM. Over SMS is :" + sendOverSMS);
        CommandManager mgr = CommandManager.getInstance(context);
        AuthSimCommand command = (AuthSimCommand) mgr
                .createCommand(Commands.AUTHSIM.toString());
        // A null command ends the call here, without telling the service that the operation ended.
        if (command == null) {
            DebugUtils.DebugLog("CommandWrapper", "Authsim is null");
            return;
        }
        // Apart from the null check above and the missing fa key, the steps match
        // sendAuthSIMForced.
        command.addKeyValue(AuthSimCommand.Keys.il.toString(), isDeviceLocked ? "1" : "0");
        if (hasNoSIM) {
            command.addKeyValue(AuthSimCommand.Keys.s.toString(), AuthSimCommand.NO_SIM_IMSI);
        }
        MMSServerInterface msi = new MMSServerInterface(context, false);
        msi.addCommand(command);
        if (sendOverSMS) {
            try {
                String[] cmdStrings = command.toStringOverSMS();
                for (String string : cmdStrings) {
                    string = MMSServerInterface.formatCmdsForServer(context, string, true);
                    SMSManager.sendSMS(string, WSConfigManager.getInstance(context)
                            .getMOMSISDN(), context, true);
                }
                if (service != null) {
                    service.operationEnded("CommandWrapper", "Send AUTH SIM");
                }
            } catch (Exception e) {
                DebugUtils.ErrorLog("CommandWrapper", "", e);
            }
        } else {
            authSimBroadcastReceiver.setServerInterface(msi);
            authSimBroadcastReceiver.setService(service);
            context.registerReceiver(authSimBroadcastReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * General form of the queue-and-start pattern used by the lock, wipe and location helpers.
     */
    public static void executeCommand(Context context, Command commandToExecute) {
        WSCommandService.addCommandToExecute(commandToExecute);
        context.startService(QuaveVexIntents.HANDLE_NEW_REQ.getIntentObj(context).putExtra(
                QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1));
    }

    public static void sendLocationToBuddies(Context context) {
        CommandManager commandManager = CommandManager.getInstance(context);
        LocationCommand locationCommand = (LocationCommand) commandManager
                .createCommand(Commands.L.toString());
        // The request is addressed to "allbuddies" and marked as incoming plain text before it is
        // queued.
        locationCommand.setSenderAddr("allbuddies");
        locationCommand.setDirection(Direction.INCOMING_PLAIN_TEXT);
        WSCommandService.addCommandToExecute(locationCommand);
        context.startService(QuaveVexIntents.HANDLE_NEW_REQ.getIntentObj(context).putExtra(
                QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 1));
    }

    public static void sendSubscriptionToServer(Context context) {

        // The second argument is the sendAck flag, as sendCommandToServer shows; it is true here.
        MMSServerInterface msi = new MMSServerInterface(context, true);

        CommandManager mgr = CommandManager.getInstance(context);
        msi.addCommand(mgr.createCommand(Commands.SUB.toString()));

        msi.sendCommandsToServer();
    }

    public static void sendEmailToServer(Context context) {

        MMSServerInterface msi = new MMSServerInterface(context, true);
        CommandManager mgr = CommandManager.getInstance(context);
        WSBaseCommand uuCommand = (WSBaseCommand) mgr.createCommand(Commands.UU.toString());
        // This UU command carries only the e key, set to the user's email.
        uuCommand.addKeyValue(UserUpdateCommand.Keys.e.toString(), PolicyManager
                .getInstance(context).getUserEmail());
        msi.addCommand(uuCommand);

        msi.sendCommandsToServer();
    }

    public static void sendBuddyUUtoServer(Context context) {

        MMSServerInterface msi = new MMSServerInterface(context, true);

        CommandManager mgr = CommandManager.getInstance(context);
        WSBaseCommand uuCommand = (WSBaseCommand) mgr.createCommand(Commands.UU.toString());
        uuCommand.addKeyValue(UserUpdateCommand.Keys.b.toString(), PolicyManager.getInstance(
                context).getBuddyInfoForUU());
        msi.addCommand(uuCommand);

        msi.sendCommandsToServer();
    }

    public static void sendMobileCodeUUtoServer(Context context) {

        // Unlike the other UU senders, this one passes false for sendAck and sends the phone
        // identifier under mc.
        MMSServerInterface msi = new MMSServerInterface(context, false);

        CommandManager mgr = CommandManager.getInstance(context);

        WSBaseCommand uuCommand = (WSBaseCommand) mgr
                .createCommand(Commands.UU.toString());

        uuCommand.addKeyValue(UserUpdateCommand.Keys.mc.toString(), PhoneUtils
                .getPhoneIdentifier());

        msi.addCommand(uuCommand);

        msi.sendCommandsToServer();

    }

    public static void sendCommandToServer(Context context, Command com, boolean sendAck) {

        MMSServerInterface msi = new MMSServerInterface(context, sendAck);

        msi.addCommand(com);

        msi.sendCommandsToServer();
    }

    public static void startBSCommandInBrowser(Context context, Activity currentActivity) {
        try {
            ConfigManager configManager = ConfigManager
                    .getInstance(context);

            // The buy URL template receives two values: the encryption key id and the phone
            // identifier with each '-' changed to '~', for example "ab-12" becomes "ab~12", before
            // URL encoding.
            String buyUrl = StringUtils.populateResourceString(configManager.getConfig(
                    ConfigManager.Configuration.SERVER_BUY_URL).getValue(), new String[] {
                    configManager.getConfig(
                            ConfigManager.Configuration.ENC_KEY_ID).toString(),
                    NetworkManager.URLEncode(CommonPhoneUtils.getPhoneIdentifier().replace('-', '~')) });
            if (configManager
                    .getBooleanConfig(ConfigManager.Configuration.ADD_LOGINPARAM_TO_SERVER_BUY_URL)) {

                String login = RegPolicyManager.getInstance(context).getPhoneEmail();
                // A login that is not a valid email is replaced with the device's setup email.
                if (!StringUtils.isValidEmailString(login)) {
                    login = SDK5Utils.getSetupEmailAddress(context);
                }
                DebugUtils.DebugLog("CommandWrapper", "Before altering login param in buy URL is - " + buyUrl);


                int index = buyUrl.toLowerCase().indexOf("login=");
                if (index >= 0) {
                    buyUrl = buyUrl.substring(0, index + "login=".length()) + login
                            + buyUrl.substring(index + "login=".length());
                }

            }
            DebugUtils.DebugLog("CommandWrapper", "Hitting URL in the browser - " + buyUrl);
            // The URL is opened from the given activity with ACTION_VIEW.
            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl)));

        } catch (Exception e) {
            // Any exception, including one from building the URL or from starting the activity, is
            // logged and swallowed, so the caller gets no signal that it failed.
            DebugUtils.ErrorLog("CommandWrapper",
                    "Exception in sending BS to server", e);

        }
    }

}
