package com.ixsarix.commands;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.msslib.WSComponentManager;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Handles user updates such as email, PIN, the browser launch and subscription enums. If the
 * command came from the server, it also sends an ACK back.
 */
public class UserUpdateCommand extends WSBaseCommand {

    public static final CommandCreator CREATOR = new UserUpdateCommandCreator();
    public static boolean mActivatePointProduct = false;

    protected UserUpdateCommand(String commandType, Context context) {
        super(commandType, context);
    }

    @Override
    protected String smsCommandAck() {
        // An empty ACK, unlike UpgradeCommand, which returns null.
        return "";
    }

    @Override
    protected void internalCommandExecution() {
        String email = getValue(UserUpdateCommand.Keys.e.toString());
        if(email !=null) {
            mPolicyManager.setUserEmail(email);
            // The account email is changed as well only for a dummy account on an ISP
            // subscription.
            if(mPolicyManager.isDummyMcAfeeAccount() && ConfigManager.getInstance(mContext).isISPSubscription()) {
                mPolicyManager.setMcAfeeAccountEmail(email);
            }
        }

        String pin = getValue(UserUpdateCommand.Keys.p.toString());
        if(pin !=null) {
            mPolicyManager.setUserPIN(pin);
        }

        // Browser solution - start
        String lb = getValue(UserUpdateCommand.Keys.lb.toString());
        // Only the exact value "1" opens the browser. Any other value or a missing key does
        // nothing.
        if(lb !=null && lb.equals("1")) {
            try {
                String sUrl = ConfigManager.getInstance(mContext)
                        .getConfig(ConfigManager.Configuration.SERVER_DETECT_MOBILE_URL).getValue()
                        + NetworkManager.URLEncode(PhoneUtils.getPhoneIdentifier().replace('-', '~'));
                DebugUtils.DebugLog("UserUpdateCommand", "Hitting URL in the browser - " + sUrl);
                Uri uri = Uri.parse(sUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The context need not be an Activity, so the browser must be started in a new
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch(Exception ex){
                DebugUtils.ErrorLog("UserUpdateCommand", "Error in creating the BS command", ex);
            }
        }
        // Browser solution - end

        String ucs = getValue(UserUpdateCommand.Keys.ucs.toString());

        if(ucs != null) {
            // Same four-integer layout as UpgradeCommand: free, trial, paid, display.
            StringTokenizer tokenizer = new StringTokenizer(ucs, ",");
            try {
                ConfigManager cfgManager = ConfigManager.getInstance(mContext);
                cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_FREE_ENUM, Integer.parseInt(tokenizer.nextToken()));
                cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_TRIAL_ENUM, Integer.parseInt(tokenizer.nextToken()));
                cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_PAID_ENUM, Integer.parseInt(tokenizer.nextToken()));
                cfgManager.setIntegerConfig(ConfigManager.Configuration.MSS_DISPLAY_ENUM, Integer.parseInt(tokenizer.nextToken()));
                long subTimeLeft = mPolicyManager.subscriptionRemainingTime(false);
                WSComponentManager.update_SubscriptionChange(mContext, subTimeLeft);
            } catch(NumberFormatException e) {
                DebugUtils.ErrorLog("UserUpdateCommand", "Error in parsing mss enums", e);
            } catch(NoSuchElementException e) {
                DebugUtils.ErrorLog("UserUpdateCommand", "Error in parsing mss enums", e);
            }
        }
        
        // One-shot flag. Unlike UpgradeCommand, this one does not call ebizAccountID.
        if(mActivatePointProduct) {
            WSComponentManager.userActivated(mContext);
            mActivatePointProduct = false;
        }
        
        try {
            if(mDirection == Command.Direction.INCOMING_FROM_SERVER) {
                // A missing err key makes parseInt throw, and the exception is caught below.
                // Outgoing commands default err to "0".
                int iErrorCode = Integer.parseInt(getValue(UserUpdateCommand.Keys.err.toString()));
                UserUpdateCommand.UserUpdateError userUpdateError = UserUpdateCommand.UserUpdateError.getError(iErrorCode);
                // Only the two email errors show a toast and are stored. None and InvalidPin are
                // ignored here.
                if(userUpdateError == UserUpdateCommand.UserUpdateError.DuplicateEmail) {
                    MessageUtils.displayToast(mContext, Constants.ToastID.EMAIL_DUPLICATE);
                    mPolicyManager.setUserEmailError(userUpdateError);
                } else if(userUpdateError == UserUpdateCommand.UserUpdateError.InvalidEmail) {
                    MessageUtils.displayToast(mContext, Constants.ToastID.EMAIL_INVALID);
                    mPolicyManager.setUserEmailError(userUpdateError);
                }
            }
        } catch(Exception e) {
            DebugUtils.ErrorLog("UserUpdateCommand", "executeCommand", e);
        }

        // ACK the server if this command came from the server
        switch(mDirection) {
            case INCOMING_FROM_SERVER:
                setupAck(true);
                // Switching to OUTGOING_SERVER_ACK keeps executeCommand from releasing the command
                // counter. onResponded or onFailed releases it once the server answers.
                mDirection = Command.Direction.OUTGOING_SERVER_ACK;
                MMSServerInterface serverInterface = new MMSServerInterface(mContext, true);
                serverInterface.setServerResponseListener(this);
                serverInterface.addCommand(this);
                serverInterface.sendCommandsToServer();
                return;
        }

    }

    @Override
    public void populateKeysWithDefaultValues() {
        // Defaults for an outgoing update. err "0" maps to UserUpdateError.None.
        addKeyValue(UserUpdateCommand.Keys.err.toString(), "0");
        addKeyValue(UserUpdateCommand.Keys.ver.toString(), PhoneUtils.getApplicationVersion(mContext));
    }

    /**
     * Each constant's name is used as the field key in the command string.
     */
    public enum Keys {
        e, p, b, mc, lb, mp, ver, err, pkt64, ucs, gcm
    }

    /**
     * Error codes the server returns in the err key of a user update.
     */
    public enum UserUpdateError {
        None(0), DuplicateEmail(1), InvalidEmail(2), InvalidPin(3);

        int code;

        UserUpdateError(int _code) {
            this.code = _code;
        }

        /**
         * Any unrecognised code maps to None. For example, 7 gives None, so no error toast is shown.
         */
        public static UserUpdateError getError(int code) {
            UserUpdateError error;

            switch(code) {
                case 0:
                    error = None;
                    break;
                case 1:
                    error = DuplicateEmail;
                    break;
                case 2:
                    error = InvalidEmail;
                    break;
                case 3:
                    error = InvalidPin;
                    break;
                default:
                    error = None;
            }

            return error;
        }
    }
}
