/*
 * Ends the payment screen, optionally after telling the user why. If a message should be shown,
 * run displays it in a dialog titled with the app name and leaves finishing to the dialog's OK
 * handler. Otherwise run finishes the activity at once.
 */
package com.ixsarix.activities;

import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;

class PaymentExitRunnable implements Runnable {
    final EbizPaymentActivity.EbizPaymentControlInterface controlInterface;
    final String message;
    final boolean showMessage;

    PaymentExitRunnable(EbizPaymentActivity.EbizPaymentControlInterface _control, String _message,
            boolean enable) {
        this.controlInterface = _control;
        this.message = _message;
        this.showMessage = enable;
    }

    @Override
    public void run() {
        DebugUtils.DebugLog("EbizPaymentActivity", "Exit payment error msg "
                + message);

        // Both conditions must hold: a null message, or showMessage set to false, skips the dialog
        // and finishes immediately.
        if ((this.showMessage == true) && (this.message != null)) {
            MessageUtils.displayMessage(EbizPaymentActivity.mContext,
                    PolicyManager.getInstance(EbizPaymentActivity.mContext)
                            .getAppName(), message, new PaymentExitOkListener(
                            this));
        }
        else {
            EbizPaymentActivity.ebizActivity.finish();
        }
    }
}
