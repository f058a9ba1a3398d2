package com.zenrivio.purchase.amazon;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.zenrivio.debug.Tracer;

import java.util.Date;

/**
 * This task handles all the purchase of items
 * for the onPurchaseResponse callback
 */
class PurchaseTask extends AsyncTask
{
    /** Get the observer associated with this AsyncTask */
    final AmazonPurchaseObserver observer;
    
    /**
     * Constructs the AsyncTask for the purchase
     */
    PurchaseTask( final AmazonPurchaseObserver observer)
    {
        super();
        this.observer = observer;
    }
    
    /**
     * this processes the purchase and returns true if things went ok
     * @param responses
     * @return
     */
    protected Boolean processPurchase( PurchaseResponse... responses )
    {
        final PurchaseResponse purchaseResponse = responses[ 0 ];
        final String currentUserId = this.observer.activity.getCurrentUser();
        final SharedPreferences.Editor editor;
        String requestId;
        Receipt receipt;
        
        if (!purchaseResponse.getUserId().equals( currentUserId )) {
            //switch to the user of the purchase
            this.observer.activity.setCurrentUser(purchaseResponse.getUserId());
        }
        
        // fire an initiatePurchaseUpdatesRequest to get the updated data for the current user.
        final String offsetString = this.observer.getPreferences().getString("offset", Offset.BEGINNING.toString());
        final Offset savedOffsetObj = Offset.fromString(offsetString);
        PurchasingManager.initiatePurchaseUpdatesRequest(savedOffsetObj);
        editor = this.observer.getPreferencesEditor();
        switch (purchaseResponse.getPurchaseRequestStatus())
        {
            case SUCCESSFUL:
                // record the sku
                receipt = purchaseResponse.getReceipt();
                switch (receipt.getItemType())
                {
                    case CONSUMABLE:
                        Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - Type CONSUMABLE - NOT SUPPORTED");
                        break;
                    case ENTITLED:
                        editor.putBoolean(receipt.getSku(), true);
                        Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - Type ENTITLED - NOT SUPPORTED FOR MMS 2.3.1");
                        break;
                    case SUBSCRIPTION:
                        //only subscription model supported in this release
                        editor.putBoolean(receipt.getSku(), true);
                        editor.putLong("startDate", new Date().getTime());
                        Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - Type SUBSCRIPTION - SUPPORTED FOR MMS 2.3.1");
                        Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - call to update server");
                        this.observer.purchaseTokens.add(receipt.getPurchaseToken());//for batching the calls
                    break;
                    default:
                    break;
                }
                editor.commit();
                this.observer.logReceipt(purchaseResponse.getReceipt());//log the receipt 
                return true;
                
            case FAILED:
                this.observer.failedPurchase = true;
                Tracer.d( "AmazonPurchaseObserver","PurchaseAsyncTask - Failed purchase for request" + purchaseResponse.getRequestId());
            break;
            case INVALID_SKU:
                this.observer.failedPurchase = false;
                Tracer.d( "AmazonPurchaseObserver","PurchaseAsyncTask - Invalid Sku for request " + purchaseResponse.getRequestId());
            break;
            case ALREADY_ENTITLED:
                requestId = purchaseResponse.getRequestId();
                
                editor.commit();
                Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - Type ALREADY_ENTITLED - user tries to purchase again - request id" + requestId);
                this.observer.alreadyEntitled = true;//put back a flag so we can show full message
                return true;
            default:
            break;
        }//end of switch case
        return false;
    }
    
    /**
     * Handle the post processing on the UI thread
     * @param result
     */
    protected void finishPurchase( Boolean result )
    {
        super.onPostExecute(result);
        Tracer.d("AmazonPurchaseObserver", "PurchaseAsyncTask - onPostExecute ");
        //based on the flags set in the observer 
        //we initiate the server call only for successful results
        if (result && !this.observer.alreadyEntitled) {
            Tracer.d("AmazonPurchaseObserver", " Calling update in postexecute PurchaseAsyncTask - onPostExecute " + this.observer.purchaseTokens);
            this.observer.activity.showProcessingDialog();
            this.observer.activity.updateServer( this.observer.purchaseTokens, 0 );//update server
        } else if (result && this.observer.alreadyEntitled) {
            Tracer.d("AmazonPurchaseObserver", " Calling update in postexecute PurchaseAsyncTask - onPostExecute ALREADY_OWN_ITEM is " + this.observer.alreadyEntitled );
            this.observer.activity.showAlreadyEntitledDialog();//if already entitled show the dialog
        }
        if (!result && this.observer.failedPurchase) {
            this.observer.activity.showRetryDialog();
        } else if (!result) {
            this.observer.activity.showBuyOnPCDialog();
        }
    }
    
    @Override
    protected Object doInBackground( Object... params )
    {
        return this.processPurchase( (PurchaseResponse[])params );
    }

    @Override
    protected void onPostExecute( Object result )
    {
        this.finishPurchase((Boolean) result);
    }
}
