/*
 * Response handler for the check-activation-code request whose work is all in updateUI. It stops
 * the manager's timeout thread, parses the reply into the manager's command, saves credentials,
 * picks the next state and then clears the manager's isbTask reference. A successful check goes to
 * state 7 when dynamic branding is done, or to state 13 when it is not. A rejected code clears the
 * stored code and goes to state 23, and a non-zero errorId or a missing command goes to state 16.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.command.ISBResponseHandler;
import com.zenrivio.debug.Tracer;
import com.zenrivio.registration.storage.RegPolicyManager;

class CheckActivationCodeResponseHandler implements ISBResponseHandler {

    final ActivationManager manager;

    CheckActivationCodeResponseHandler(ActivationManager manager) {
        this.manager = manager;
    }

    @Override
    public String performInBackground(Context context, String arguments) {
        return null;
    }

    // If your task need to show some Progress bar to user, you may override
    // following method to show your progress
    @Override
    public void updateProgressBar(Integer progress) {
    }

    @Override
    public void updateUI(String resultToDisplay, Long errorId) {

        manager.cancelTimeOutThread();

        if (errorId == 0L && manager.checkActivationCodeCommand != null) {

            Tracer.d("ActivationManager", "CheckActivationCodeCommand cmd = "
                    + resultToDisplay);

            manager.checkActivationCodeCommand
                    .populateKeysFromJson(resultToDisplay);

            // The policy manager is fetched here if missing because both the success and the
            // failure branches below dereference it.
            if (manager.regPolicyManager == null)
                manager.regPolicyManager = RegPolicyManager
                        .getInstance(manager.context);

            if (manager.checkActivationCodeCommand.isCommandSuccess()) {

                manager.checkActivationCodeCommand.saveAccountCredentials();

                if (manager.regPolicyManager.isDynamicBrandingDone()) {
                    manager.regPolicyManager
                            .setHasIxsaRixAccount(manager.checkActivationCodeCommand
                                    .hasWSAccount());
                    manager.setNewState(7);
                } else {
                    manager.setNewState(13);
                }
            } else {
                // error in command.
                manager.regPolicyManager.setActivationCode("");
                manager.setNewState(23);
            }
        } else {
            // connection failure or in progress failure
            manager.setNewState(16);
        }

        // Cleared on every path, including connection failures and rejected codes.
        manager.isbTask = null;
    }

}
