package com.zenrivio.purchase.amazon;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.amazon.inapp.purchasing.SubscriptionPeriod;
import com.zenrivio.debug.Tracer;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This task handles the onPurchaseUpdatesResponse callback
 * and stores the entitlements, subscription state and offset in the preferences
 */
class PurchaseUpdatesTask extends AsyncTask
{
    /** Get the observer associated with this AsyncTask */
    final AmazonPurchaseObserver observer;
    
    /**
     * Constructs the AsyncTask for the Purchase update process
     */
    PurchaseUpdatesTask( final AmazonPurchaseObserver observer)
    {
        super();
        this.observer = observer;
    }
    
    
    /**
     * this processes all purchase updates and returns true if things went ok
     * updates of another user than the current one are ignored
     * @param purchaseUpdatesResponses
     * @return
     */
    protected Boolean processPurchaseUpdates( final PurchaseUpdatesResponse... purchaseUpdatesResponses )
    {
        final PurchaseUpdatesResponse response = purchaseUpdatesResponses[ 0 ];
        final SharedPreferences.Editor editor = this.observer.getPreferencesEditor();
        final String purchasesRequestUserId = response.getUserId();
        final String currentUserId = this.observer.activity.getCurrentUser();
        
        if (!purchasesRequestUserId.equals(currentUserId)) {
            //user switchover case, not handled
            return false;
        }//end of different user case
        //reset the entitlement of the revoked skus
        final Iterator<String> revokedSkus = response.getRevokedSkus().iterator();
        while (revokedSkus.hasNext()) {
            final String sku1 = revokedSkus.next();
            Tracer.d( "AmazonPurchaseObserver","Revoked Sku:" + sku1);//restore to false 
            editor.putBoolean(sku1, false);
            editor.commit();
        }//end of revoked sku handling
        switch( response.getPurchaseUpdatesRequestStatus() )
        {
            case FAILED:
                Tracer.d( "AmazonPurchaseObserver","PurchaseUpdatesAsyncTask - Failed ");  
            break;
            case SUCCESSFUL:
                //keep only the subscription periods with the latest start date
                SubscriptionPeriod previousSubscriptionPeriod = null;
                LinkedList<SubscriptionPeriod> subscriptions=new LinkedList<SubscriptionPeriod>();
                String purchaseToken;
                for ( final Receipt currentReceipt : response.getReceipts() ) 
                {
                    final String sku = currentReceipt.getSku();
                    switch(currentReceipt.getItemType()) 
                    {
                        case ENTITLED:
                            Tracer.d( "AmazonPurchaseObserver","PurchaseUpdatesAsyncTask - Type ENTITLED - NOT SUPPORTED FOR MMS 2.3.1");
                            //log it and put the boolean back into the editor
                            editor.putBoolean(sku, true);
                            editor.commit();
                        break;
                        case SUBSCRIPTION:
                            purchaseToken = currentReceipt.getPurchaseToken();
                            Tracer.d( "AmazonPurchaseObserver","PurchaseUpdatesAsyncTask - Adding puchase token from PurchaseUpdatesAsyncTask "+purchaseToken);
                            final SubscriptionPeriod subscriptionPeriod = currentReceipt.getSubscriptionPeriod();
                            
                            final Date currentStartDate = subscriptionPeriod.getStartDate();
                            Tracer.d( "AmazonPurchaseObserver","PurchaseUpdatesAsyncTask - Type SUBSCRIPTION - SUPPORTED FOR MMS 2.3.1");
                            if( previousSubscriptionPeriod == null || currentStartDate.after( previousSubscriptionPeriod.getStartDate() ) )
                            {
                                subscriptions.clear();
                                subscriptions.add( subscriptionPeriod );
                                previousSubscriptionPeriod = subscriptionPeriod;
                            }
                            else if ( currentStartDate.equals( previousSubscriptionPeriod.getStartDate() ) ) 
                            {
                                subscriptions.add(currentReceipt.getSubscriptionPeriod());
                            }
                        break;
                        default:
                        break;
                    }//end of item type
                    this.observer.logReceipt( currentReceipt );
                }//end of for loop to iterate through all receipts
                
                if ( previousSubscriptionPeriod != null) {
                    // iterate over all subscriptions for this latest date range to figure out entitlement date range.
                    boolean isActiveSubscription = true;
                    final Iterator<SubscriptionPeriod> iterator = subscriptions.iterator();
                    while (iterator.hasNext()) {
                        final SubscriptionPeriod subscription1 = iterator.next();
                        if (subscription1.getEndDate() != null)
                        {
                            isActiveSubscription = false;
                            break;
                        }
                    }
                    editor.putBoolean("hasSubscription", isActiveSubscription);
                    editor.commit();
                }
    
                final Offset offset = response.getOffset();
                editor.putString("offset", offset.toString());
                editor.commit();
                final String token = offset.toString();
                if (response.isMore()) {
                    Tracer.d( "AmazonPurchaseObserver","Initiating Another Purchase Updates with offset: " + token);
                    PurchasingManager.initiatePurchaseUpdatesRequest(offset);
                }
                return true;
            default:
            break;
        }//end of switch
        return false;    
    }//end of purchase updates handling
    
    
    /**
     * Handle the post processing on the UI thread
     * @param result
     */
    protected void finishPurchaseUpdates( Boolean result )
    {
        super.onPostExecute( result );
        if (result) {
            Tracer.d( "AmazonPurchaseObserver", "onPostExecute- update server with the receipt details" );
        } else {
            Tracer.d( "AmazonPurchaseObserver", "onPostExecute- failed" );
        } // this occurs upon a failed request
    }
    
    @Override
    protected Object doInBackground( Object... params )
    {
        return this.processPurchaseUpdates( (PurchaseUpdatesResponse[])params );
    }

    @Override
    protected void onPostExecute( Object result )
    {
        this.finishPurchaseUpdates( (Boolean)result );
    }
}
