package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.command.ISBResponseHandler;
import com.zenrivio.debug.Tracer;

class GetLicensesResponseHandler implements ISBResponseHandler {

    final ActivationManager manager;

    GetLicensesResponseHandler(ActivationManager manager) {
        this.manager = manager;
    }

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
        // resultToDisplay may be null. Logging is then skipped, but populateKeysFromJson still
        // receives it when errorId is 0.
        if (null != resultToDisplay) {
            Tracer.d("ActivationManager", "Json Object GetLicences" + errorId
                    + " job" + resultToDisplay.toString());
        }

        manager.cancelTimeOutThread();

        // errorId must not be null, because comparing it to 0L unboxes it. Failures lead to state
        // 16.
        if (errorId == 0L && manager.getLicensesCommand != null) {
            manager.getLicensesCommand.populateKeysFromJson(resultToDisplay);
            // Licenses are replaced before state 20 is set, and state 20 shows the licenses
            // screen.
            manager.licenses = manager.getLicensesCommand.retrieveLicenses();
            manager.setNewState(20);
        } else {
            // connection failure or in progress failure
            manager.setNewState(16);
        }

        manager.isbTask = null;
    }

}
