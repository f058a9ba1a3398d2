package com.ixsarix.commands;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandCreator;
import com.zenrivio.commands.Commands;
import com.zenrivio.debug.Tracer;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps command tokens to their creators.
 */
public class WSCommandFactory implements com.zenrivio.command.CommandFactory {
    /**
     * Static and shared by every factory. Keys are the lowercase form of each Commands constant.
     */
    private static final HashMap<String, CommandCreator> creators = new HashMap<String, CommandCreator>();
    Context appContext = null;

    static {
        creators.put(Commands.AUTHSIM.toString().toLowerCase(), AuthSimCommand.CREATOR);
        creators.put(Commands.BACKUP.toString().toLowerCase(), BackupCommand.CREATOR);
        creators.put(Commands.BS.toString().toLowerCase(), BuySubscriptionCommand.CREATOR);
        creators.put(Commands.CLU.toString().toLowerCase(), CluCommand.CREATOR);
        creators.put(Commands.DATAPOST.toString().toLowerCase(), DatapostCommand.CREATOR);
        creators.put(Commands.DC.toString().toLowerCase(), DisconnectCommand.CREATOR);
        creators.put(Commands.GP.toString().toLowerCase(), GetPaymentCommand.CREATOR);
        creators.put(Commands.HB.toString().toLowerCase(), HeartBeatCommand.CREATOR);
        creators.put(Commands.L.toString().toLowerCase(), LocationCommand.CREATOR);
        creators.put(Commands.LK.toString().toLowerCase(), LockCommand.CREATOR);
        creators.put(Commands.RESTORE.toString().toLowerCase(), RestoreCommand.CREATOR);
        creators.put(Commands.RESTORECOUNT.toString().toLowerCase(), RestoreCountCommand.CREATOR);
        creators.put(Commands.RESTOREDATASENT.toString().toLowerCase(), RestoreDataSent.CREATOR);
        creators.put(Commands.SQ.toString().toLowerCase(), StateQueryCommand.CREATOR);
        creators.put(Commands.SUB.toString().toLowerCase(), SubscriptionCommand.CREATOR);
        creators.put(Commands.ULK.toString().toLowerCase(), UnlockCommand.CREATOR);
        creators.put(Commands.TUP.toString().toLowerCase(), TupCommand.CREATOR);
        creators.put(Commands.UU.toString().toLowerCase(), UserUpdateCommand.CREATOR);
        creators.put(Commands.WIPE.toString().toLowerCase(), WipeCommand.CREATOR);
        creators.put(Commands.UPGRADE.toString().toLowerCase(), UpgradeCommand.CREATOR);
        creators.put(Commands.LWIPE.toString().toLowerCase(), LightWipeCommand.CREATOR);
    } // end of static

    public WSCommandFactory(Context context, AttributeSet attributeSet) {
        // Keeps the application context, so the commands it creates do not hold a shorter-lived
        // context.
        appContext = context.getApplicationContext();
    }

    /**
     * read the token and return the appropiate ixsarix command. Every
     * command has a unique token.
     *
     * @param token command token
     * @return Command object
     */
    @Override
    public Command createCommand(String token) {
        Tracer.d("WsCommand Factory", "Token " + token);
        // The lookup ignores case and surrounding spaces; for example, " UU " finds the "uu"
        // creator. Locale.US keeps lowercasing the same whatever the device locale.
        CommandCreator creator = creators.get(token.toLowerCase(Locale.US).trim());
        Command command = null;
        if (creator != null) {
            Tracer.d("WsCommand Factory", "creator !null ");
            // The creator receives the lowercased token, which is not trimmed.
            command = creator.newInstance(appContext, token.toLowerCase(Locale.US));
        }
        // Returns null for an unknown token.
        return command;
    }
}
