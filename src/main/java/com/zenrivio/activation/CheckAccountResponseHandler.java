package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.command.ISBResponseHandler;
import com.zenrivio.debug.Tracer;

class CheckAccountResponseHandler implements ISBResponseHandler {

    final ActivationManager manager;

    CheckAccountResponseHandler(ActivationManager manager) {
        this.manager = manager;
    }

    /**
     * Nothing runs in the background; all the work happens in updateUI.
     */
    @Override
    public String performInBackground(Context context, String arguments) {
        return "";
    }

    // If your task need to show some Progress bar to user, you may override
    // following method to show your progress
    @Override
    public void updateProgressBar(Integer progress) {
    }

    @Override
    public void updateUI(String resultToDisplay, Long errorId) {
        Tracer.d("ActivationManager", "Json Object Check Account " + errorId);
        manager.cancelTimeOutThread();

        // errorId must not be null, because comparing it to 0L unboxes it. Any nonzero errorId, or
        // a missing command, leads to state 16.
        if (errorId == 0L && manager.checkAccountCommand != null) {
            manager.checkAccountCommand.populateKeysFromJson(resultToDisplay);

            if (manager.checkAccountCommand.isCommandSuccess(resultToDisplay)) {

                manager.checkAccountCommand.saveAccountCredentials();

                // Credentials are saved before moving to state 6.
                manager.setNewState(6);
            } else {
                // error in check acccount response
                manager.setNewState(22);
            }

        } else {
            // connection failure or in progress failure
            manager.setNewState(16);
        }

        // Cleared on every path, success or failure.
        manager.isbTask = null;
    }
}
