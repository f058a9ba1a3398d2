/*
 * Handles the server's reply to the upgrade command. It logs the reply and runs the first returned
 * command when that entry is an UpgradeCommand; a null, empty or differently typed array is
 * ignored.
 */
package com.ixsarix.dataStorage;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.debug.Tracer;
import com.ixsarix.commands.UpgradeCommand;
import com.ixsarix.managers.ExecuteAfterServerResponse;

final class UpgradeResponseHandler implements ExecuteAfterServerResponse {
    @Override
    @SuppressWarnings("unused")
    public boolean executeAfterServerResponds(Context context,
            String serverResp, Command[] command) {
        Tracer.d("WSConfigManager", "Upgrade command: Server reply: " + serverResp);
        if (command != null && command.length > 0 && command[0] != null
                && command[0] instanceof UpgradeCommand) {
            // Run the upgrade command returned by the server
            ((UpgradeCommand) command[0]).executeCommand();
        }
        // Returns true whether or not a command was run.
        return true;
    }
}
