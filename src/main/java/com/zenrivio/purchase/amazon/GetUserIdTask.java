package com.zenrivio.purchase.amazon;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.zenrivio.debug.Tracer;

/**
 * This async task sets the user Id as the current user of the activity
 * for the onGetUserCall so that it does not hold up the UI thread
 */
class GetUserIdTask extends AsyncTask
{    
    /** Get the observer associated with this AsyncTask */
    final AmazonPurchaseObserver observer;
    
    /**
     * Constructs the AsyncTask for Getting the UserId
     */
    GetUserIdTask( final AmazonPurchaseObserver observer)
    {
        super();
        this.observer = observer;
    }
    
    /**
     * Stores the user id of a successful response as the current user
     * @param responses
     * @return true if the user id was received
     */
    protected Boolean processUserId( GetUserIdResponse... responses )
    {
        final GetUserIdResponse response = responses[ 0 ];
        
        if( response.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL)
        {
            String userId = response.getUserId(); 
            this.observer.activity.setCurrentUser( userId );
            return true;
        }
        else
        {
            Tracer.d("AmazonPurchaseObserver", "onGetUserIdResponse: Unable to get user ID.");  
            return false;
        }
    }
    
    /**
     * Handle OnPostExecute - on the UI Thread
     * requests the purchase updates from the saved offset
     * @param result
     */
    protected void finishUserIdCheck( Boolean result )
    {
        super.onPostExecute(result);
        if ( result )
        {
            final String offsetString = this.observer.appContext.getSharedPreferences(this.observer.activity.getCurrentUser(), Context.MODE_PRIVATE).getString("offset", Offset.BEGINNING.toString());
            final Offset savedOffsetObj = Offset.fromString(offsetString);
            PurchasingManager.initiatePurchaseUpdatesRequest(savedOffsetObj);
        }
    }

    @Override
    protected Object doInBackground( Object... params )
    {
        return this.processUserId( (GetUserIdResponse[])params );
    }

    @Override
    protected void onPostExecute( Object result )
    {
        this.finishUserIdCheck((Boolean) result);
    }
}
