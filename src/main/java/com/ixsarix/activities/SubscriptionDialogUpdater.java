/*
 * Runnable that replaces the subscription key screen's dialog with the one chosen by dialogId. A
 * showing progress dialog is dismissed first. Then 11 shows a server-check progress dialog, 12 a
 * no-internet error, 13 a payment success message, and 14 the pending error held in the static
 * SubscriptionKeyActivity.dialogId.
 */
package com.ixsarix.activities;

import com.zenrivio.resources.R;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MessageUtils;

class SubscriptionDialogUpdater implements Runnable
{
    final SubscriptionKeyActivity activity;
    final int dialogId;
    
    SubscriptionDialogUpdater(final SubscriptionKeyActivity activity, final int dialogId)
    {
        this.activity = activity;
        this.dialogId = dialogId;
    }
    
    public void run()
    {
        // Only the progress dialog is dismissed here; a dialog held in dialog2 stays as it is.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        
        switch(this.dialogId)
        {            
            case 11:
                // Showing the progress dialog
                activity.progressDialog = ProgressDialog.show(activity, activity.getText(R.string.ws_sub_key_title),
                        activity.getText(R.string.ws_sub_key_server_check));
                break;
                
            case 12:
                activity.dialog2 = MessageUtils.displayMessage(activity, Constants.DialogID.ERROR_NO_INTERNET, null);
                break;
            
            case 13:
                activity.dialog2 = MessageUtils.displayMessage(activity,Constants.DialogID.PAYMENT_UPDATE_SUCCESS,
                        new SubscriptionSuccessListener(this));
                break;

            case 14:
                    // Only when a dialog is pending
                if (SubscriptionKeyActivity.dialogId != null )
                {
                    // Case 14 shows its message through activity.activity, and its listener clears
                    // the pending id when a button is clicked.
                    activity.dialog2 = MessageUtils.displayMessage(activity.activity, SubscriptionKeyActivity.dialogId,
                    						new SubscriptionErrorListener(this));
                }
                break;              
        }

    }



}
