/*
 * Handles a server reply about an app update. It reads the package size from sz and stops if that
 * value is 0 or cannot be parsed. It then picks a download URL and stores it in the policy
 * manager. The configured CLU_URL is used unless it is empty, or unless it names a play or market
 * store while the com.android.vending package is absent; in those cases the server's url key is
 * used. If the policy manager reports the app as updated, that flag is cleared before a
 * CluNotifyThread is started for this command. Outgoing, the command carries only asp.
 */
package com.ixsarix.commands;

import android.content.Context;

import com.zenrivio.command.Command.Direction;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.ApplicationUtils;
import com.ixsarix.utils.DebugUtils;

public class CluCommand extends WSBaseCommand {
    public static final String TAG = "CluCommand";

    public static final CommandCreator CREATOR = new CluCommandCreator();

    public static enum Keys {
        ver, sz, sv, url, asp, m
    }

    public CluCommand(String id, Context context) {
        super(id, context);
        // The direction is fixed at construction as an outgoing server command.
        mDirection = Direction.OUTGOING_SERVER_CMD;
    }

    @Override
    protected String smsCommandAck() {
        // Shouldn't send any reply for this command
        return null;
    }

    @Override
    protected void internalCommandExecution() {
        int pacSize = 0;

        DebugUtils.DebugLog(TAG, "Dispaly updated verions message...");

        try {
            // A missing or non-numeric sz ends execution here, after logging, so no URL is stored.
            pacSize = Integer.parseInt(getValue(Keys.sz.toString()));
        } catch (Exception e) {
            DebugUtils.ErrorLog(TAG,
                    "Exception catched while parsing packet size integer", e);
            return;
        }

        if (pacSize == 0) {

            DebugUtils.DebugLog(TAG, "No update. Quiting...");
            return;
        }

        String clu_url = ConfigManager.getInstance(
                mContext).getStringConfig(ConfigManager.Configuration.CLU_URL);

        // The store check is case-insensitive: a configured URL containing "Market" is treated the
        // same as one containing "market".
        if (clu_url.equals("")
                // Use the server's url if none is configured, or if the configured one
                // points to a store that isn't installed
                || ((clu_url.toLowerCase().contains(
                        "play") || clu_url.toLowerCase().contains(
                        "market")) && !ApplicationUtils.isAppExist(
                        mContext, "com.android.vending"))) {
            clu_url = getValue(Keys.url.toString());
        }

        Tracer.d(TAG, "url " + clu_url);

        // The chosen URL is saved even when no notification follows.
        mPolicyManager.setCLU_URL(clu_url);

        if (mPolicyManager.isAppUpdated()) {
            mPolicyManager.setUpdatedAppState(false);
            Thread t = new CluNotifyThread(this);
            t.start();
        }

    }

    @Override
    public void populateKeysWithDefaultValues() {
        // Tablets send the tablet affiliate/SKU pair and phones send the standard one, both under
        // the same asp key.
        if (mPolicyManager.isTablet()) {
            addKeyValue(
                    Keys.asp.toString(),
                    ConfigManager.getInstance(mContext).getStringConfig(
                            ConfigManager.Configuration.AFFID_SKU_PAIR_TAB));
        } else {
            addKeyValue(
                    Keys.asp.toString(),
                    ConfigManager.getInstance(mContext).getStringConfig(
                            ConfigManager.Configuration.AFFID_SKU_PAIR));
        }
    }
}
