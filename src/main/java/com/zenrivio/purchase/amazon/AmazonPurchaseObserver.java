package com.zenrivio.purchase.amazon;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.Receipt;
import com.zenrivio.debug.Tracer;
import com.ixsarix.activities.AmazonPurchaseActivity;

import java.util.HashSet;
import java.util.Set;

/** The observer class where we do all the handling for the Amazon IAP callbacks*/
public class AmazonPurchaseObserver extends BasePurchasingObserver
{
    /** Display activity for purchase*/
    final AmazonPurchaseActivity activity;
    
    /** Application context of the purchase activity */
    final Context appContext;
    public Set<String> purchaseTokens;
    boolean failedPurchase = true;
    boolean alreadyEntitled = true;

    public AmazonPurchaseObserver( AmazonPurchaseActivity activity )
    {
        super( activity );
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        this.purchaseTokens = new HashSet<String>();
        this.failedPurchase = false;
        this.alreadyEntitled = false;
    }

    /**
     * Gets the shared preferences of the current user,
     * so that the observer and the AsyncTasks
     * share the same preferences. 
     * @return Shared Preferences
     */
    final SharedPreferences getPreferences()
    {        
        return this.activity.getSharedPreferences( this.activity.getCurrentUser(), Context.MODE_PRIVATE );
    }
    
    /**
     * This function logs the receipt
     * @param receipt
     */
    final void logReceipt( final Receipt receipt)
    {
        Tracer.d( "AmazonPurchaseObserver", String.format("Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
                receipt.getItemType(),
                receipt.getSku(),
                receipt.getSubscriptionPeriod())
        );
    }
    
    /**
     * Get the class shared preferences editor
     * @return the editor for the shared preferences
     */
    final SharedPreferences.Editor getPreferencesEditor()
    {
        return this.getPreferences().edit();
    }
    
    /**
     * Response recieved when GetUserIdRequest is called 
     * This gives us the Amazon user Id for this Amazon device
     * We would need the getUserId in onPurchaseResponse call
     * therefore we set it as the current user of the activity if available 
     */
    @Override
    public void onGetUserIdResponse(final GetUserIdResponse response)
    {
        Tracer.d( "AmazonPurchaseObserver","onGetUserIdResponse recieved: Response -" + response);   
        Tracer.d( "AmazonPurchaseObserver","RequestId:" + response.getRequestId());
        Tracer.d( "AmazonPurchaseObserver","IdRequestStatus:" + response.getUserIdRequestStatus());
        //the response is handled in an async task
        new GetUserIdTask(this).execute( new GetUserIdResponse[]{ response } ); 
    }
    
    /**
     * Response received when the itemDataRequest is called
     */
    @Override
    public void onItemDataResponse(final ItemDataResponse itemDataResponse)
    {
        Tracer.d( "AmazonPurchaseObserver", "onItemDataResponse recieved" );
        Tracer.d( "AmazonPurchaseObserver", "ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus() );
        Tracer.d( "AmazonPurchaseObserver", "ItemDataRequestId" + itemDataResponse.getRequestId() ); 
        //just log the response for the moment
        new ItemDataTask(this).execute( new ItemDataResponse[]{ itemDataResponse } );
    }
    
    /**
     * Response received when purchaseRequest is called
     */
    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse)
    {
        Tracer.d( "AmazonPurchaseObserver", "onPurchaseResponse recieved" );
        Tracer.d( "AmazonPurchaseObserver", "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
        new PurchaseTask(this).execute( new PurchaseResponse[]{ purchaseResponse } );
    }

    
    /**
     * Response received for onPurchaseUpdate
     * This is the request all unfulfilled receipts, 
     * so we can fulfill the purchases or revoke purchases
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse)
    {
        Tracer.d( "AmazonPurchaseObserver", "onPurchaseUpdatesRecived recieved: Response -" + purchaseUpdatesResponse);
        Tracer.d( "AmazonPurchaseObserver", "PurchaseUpdatesRequestStatus:" + purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus());
        Tracer.d( "AmazonPurchaseObserver", "RequestID:" + purchaseUpdatesResponse.getRequestId());
        new PurchaseUpdatesTask(this).execute( new PurchaseUpdatesResponse[]{ purchaseUpdatesResponse } );
    }
    
    /**
     * Called when the SDK is available; only logs the response.
     */
    @Override
    public void onSdkAvailable(final boolean isSandboxMode)
    {
        Tracer.d( "AmazonPurchaseObserver", "onSdkAvailable recieved: Response -" + isSandboxMode );
        Tracer.d( "AmazonPurchaseObserver", "Release build. So disabling the SDK tester environment -");
    }
}
