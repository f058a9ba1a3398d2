/*
 * Replaces the payment progress dialog with a generic purchase error message titled with the app
 * name. It keeps the returned dialog in the activity's static errDialog field, which the dialog's
 * OK handler later sets back to null before finishing.
 */
package com.ixsarix.activities;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.MessageUtils;

class PurchaseErrorRunnable implements Runnable {
    final EbizPaymentActivity activity;

    PurchaseErrorRunnable(EbizPaymentActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        activity.CloseProgressDialog(EbizPaymentActivity.mContext);
        String errMsg;
        errMsg = EbizPaymentActivity.mContext.getResources().getString(
                R.string.ws_purchase_error_common);
        String title = PolicyManager.getInstance(EbizPaymentActivity.mContext)
                .getAppName();
        EbizPaymentActivity.errDialog = MessageUtils.displayMessage(
                EbizPaymentActivity.mContext, title, errMsg,
                new PurchaseErrorOkListener(this));
    }
}
