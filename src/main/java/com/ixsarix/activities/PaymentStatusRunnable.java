/*
 * Applies one payment status code to the payment screen. Each run first closes the progress
 * dialog. Code 11 then shows a new "checking for update" progress dialog, and 12 shows the check
 * error message. Code 13 picks a success or error message from the stored license type. Any other
 * code only closes the progress dialog; the OK handlers of the messages finish the activity.
 */
package com.ixsarix.activities;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.ODTUtils;

class PaymentStatusRunnable implements Runnable {
    final EbizPaymentActivity activity;
    final int code;

    PaymentStatusRunnable(EbizPaymentActivity _activity, int _code) {
        this.activity = _activity;
        this.code = _code;
    }

    @Override
    public void run() {
        activity.CloseProgressDialog(EbizPaymentActivity.mContext);
        switch (code) {
            case 11:
                activity.ShowProgressDialog(
                        EbizPaymentActivity.mContext,
                        PolicyManager.getInstance(EbizPaymentActivity.mContext)
                                .getAppName(), activity
                                .getString(R.string.ws_payment_check_for_update));
                break;
            case 12:
                MessageUtils.displayMessage(EbizPaymentActivity.mContext,
                        Constants.DialogID.PAYMENT_CHECK_ERROR,
                        new PaymentErrorOkListener(this));
                break;
            case 13: {
                // Starts as the error dialog; only license types 3 and 4 switch it to the success
                // dialog.
                Constants.DialogID dialogId = Constants.DialogID.PAYMENT_CHECK_ERROR;
                ConfigManager configManager = ConfigManager
                        .getInstance(EbizPaymentActivity.mContext);
                switch (configManager
                        .getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE)) {
                    case 3:
                    case 4:
                        // Records the purchase before the success message is shown.
                        ODTUtils.purchaseSucceeded(EbizPaymentActivity.mContext);
                        dialogId = Constants.DialogID.PAYMENT_UPDATE_SUCCESS;
                        break;
                    default:
                        // Any other license type keeps the error dialog: for example, type 1 logs
                        // this line and then shows PAYMENT_CHECK_ERROR with the update OK handler.
                        DebugUtils
                                .DebugLog("EbizPaymentActivity",
                                        "Server is not updated with new lic please try again later dialog");
                        break;
                }
                MessageUtils.displayMessage(EbizPaymentActivity.mContext,
                        dialogId, new PaymentUpdateOkListener(this));
            }
            break;
        }
    }
}
