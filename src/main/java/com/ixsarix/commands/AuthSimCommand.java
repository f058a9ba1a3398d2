package com.ixsarix.commands;

import android.content.Context;

import com.zenrivio.command.Command.Direction;
import com.zenrivio.command.CommandCreator;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.PhoneUtils;

/**
 * Reports SIM and lock state to the server. No SMS reply is sent for it.
 */
public class AuthSimCommand extends WSBaseCommand {
    public static final String NO_SIM_IMSI = "nosim";

    public static final CommandCreator CREATOR = new AuthSimCommandCreator();

    public static enum Keys {
        ver, il, al, i, s, fa, f
    }

    protected AuthSimCommand(String id, Context context) {
        super(id, context);
    }

    @Override
    protected String smsCommandAck() {
        // Shouldn't send any reply for this command
        return null;
    }

    @Override
    protected void internalCommandExecution() {
        // Server requested a forced SIM authentication, sent back over SMS
        if (getValue(Keys.f.toString()).equals("1")
                && (mDirection == Direction.INCOMING_FROM_SERVER)) {
            // Only a server-originated command with f equal to "1" triggers a resend, forced and
            // over SMS. It carries the current lock state, and no service is passed, so none is
            // notified.
            CommandWrapper.sendAuthSIMForced(mContext, true, mPolicyManager.isDeviceLocked(), false, null);
        }
    }

    @Override
    public void populateKeysWithDefaultValues() {
        // Outgoing messages
        String ver = PhoneUtils.getApplicationVersion(mContext);
        addKeyValue(Keys.ver.toString(), ver);

        /*
         * Indicates if the device is already in locked state:
         * 1 = Device is locked
         * 0 = No device lock
         */
        addKeyValue(Keys.il.toString(), mPolicyManager.isDeviceLocked() ? "1" : "0");
        // Flags use the same "1"/"0" string form as il.
        addKeyValue(Keys.al.toString(), mPolicyManager.getAutoLockOnSIMChangePolicy() ? "1" : "0");
        String id = DeviceIdUtils.getDeviceId(mContext);
        addKeyValue(Keys.i.toString(), id);
        // CommandWrapper may also set s to NO_SIM_IMSI when no SIM is present.
        addKeyValue(Keys.s.toString(), mPolicyManager.getCurrentSIM());
    }

}
