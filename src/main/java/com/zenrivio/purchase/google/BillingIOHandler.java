/*
 * Serializes traffic to the market billing service on a Handler. Requests are queued in order; the
 * service is bound on demand, and once connected the queue is sent head first, with requests that
 * expect a later broadcast filed by request id. Response, notify and purchase-information
 * broadcasts are matched to those filed requests or passed to BillingControl as verified
 * purchases. When the queue drains, an unbind is scheduled a minute later, and any new request
 * cancels it. Unbinding or a failed bind fails every queued request with
 * RESULT_BILLING_UNAVAILABLE.
 */
package com.zenrivio.purchase.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.zenrivio.purchase.google.BillingConsts.ResponseCode;
import com.zenrivio.purchase.google.BillingSecurity.VerifiedPurchase;
import com.ixsarix.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

public class BillingIOHandler extends Handler
{

    /**
     * 1 minute
     */
    private static final long unbindService_delay = 60000;

    private static final int MSG_UNBIND_SERVICE = 201;

    private final Context context;

    /**
     * The head stays queued until sendRequest succeeds for it.
     */
    private final LinkedList<BillingRequests.BaseRequest> pendingRequests = new LinkedList<BillingRequests.BaseRequest>();

    /**
     * Requests already sent that wait for a response broadcast, keyed by getRequestId() as it
     * reads after handleReturn.
     */
    private final Hashtable<Long, BillingRequests.BaseRequest> pendingResponses = new Hashtable<Long, BillingRequests.BaseRequest>();

    private static BillingIOHandler instance;

    /**
     * Set as soon as binding starts, before the connection is live, which is why
     * sendPendingRequests also checks isConnected.
     */
    private MarketServiceConnection marketService;

    private BillingIOHandler(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /**
     * Created on first use and bound to the application context; every later call returns the same
     * handler.
     */
    public static BillingIOHandler getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new BillingIOHandler(context);
        }

        return instance;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case MSG_UNBIND_SERVICE:
                unbindMarketService();
                break;
        }
    }

    /**
     * Processes the broadcast on this handler's thread.
     */
    public void handleBroadcast(Intent intent)
    {
        post(new BillingBroadcastTask(this, intent));
    }

    public void handleRequest(BillingRequests.BaseRequest request)
    {
        // Cancels any scheduled unbind so the connection stays up for this request.
        removeMessages(MSG_UNBIND_SERVICE);
        pendingRequests.add(request);

        if(marketService == null)
        {
            bindMarketService();
        }

        // Returns at once if the connection is not live yet; the request stays queued.
        sendPendingRequests();
    }

    final void sendPendingRequests()
    {
        if(marketService == null || !marketService.isConnected())
        {
            return;
        }

        // Sends in order and stops at the first failure, leaving that request at the head; a
        // failed send may already have rebound, or unbound and cleared the queue.
        for(;;)
        {
            BillingRequests.BaseRequest request = pendingRequests.peek();
            if(request == null)
            {
                break;
            }

            if(sendRequest(request))
            {
                pendingRequests.remove();
            }
            else
            {
                break;
            }

        }

        // Only an empty queue schedules the unbind, sixty seconds out.
        if(pendingRequests.isEmpty())
        {
            sendMessageDelayed(obtainMessage(MSG_UNBIND_SERVICE), unbindService_delay);

        }
    }

    private void bindMarketService()
    {
        if(marketService == null)
        {
            DebugUtils.DebugLog("BillingIOHandler", "bindMarketService");
            marketService = new MarketServiceConnection(this);
            boolean errorHappend = false;
            try
            {
                Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
                // errorHappend is true only when bindService reports that binding started; false,
                // or an exception, drops the connection and fails the whole queue.
                errorHappend = context.bindService(intent, marketService, Context.BIND_AUTO_CREATE);
            }
            catch(Exception exc)
            {
                DebugUtils.ErrorLog("BillingIOHandler", "bindMarketService", exc);
            }

            if(!errorHappend)
            {
                marketService = null;
                failPendingRequests(BillingConsts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
            }

        }
    }

    /**
     * Requests the purchase information for the notification in the intent.
     */
    void handleNotify2(Intent intent)
    {
        DebugUtils
                        .DebugLog("BillingIOHandler",
                                        "handleNotify(" + intent.getStringExtra("notification_id") + ")");
        String notificationId = intent.getStringExtra("notification_id");

        String[] notifyIds = new String[1];
        notifyIds[0] = notificationId;
        new BillingRequests.GetPurchaseInformation(notifyIds, null).submit(context);
    }

    void onServiceConnected(MarketServiceConnection connection)
    {
        marketService = connection;

        // Sent directly, bypassing the queue; its observer receives the result.
        sendRequest(new BillingRequests.CheckBillingSupported(new ResponseCodeObserver(this)));
    }

    /**
     * Returns true once the service call itself succeeded, even if the returned bundle carries an
     * error code; handleReturn interprets that bundle.
     */
    private boolean sendRequest(BillingRequests.BaseRequest request)
    {
        try
        {
            Bundle request_bundle = request.makeRequestBundle(context);
            Bundle response = marketService.service.sendBillingRequest(request_bundle);
            DebugUtils.DebugLog("BillingIOHandler", "sendPendingRequest("
                            + request.getRequestMethod() + ")");
            DebugUtils.DebugLog("BillingIOHandler", "sendPendingRequest return ("
                            + response.getInt("RESPONSE_CODE") + ", "
                            + response.getLong("REQUEST_ID", BillingConsts.BILLING_RESPONSE_INVALID_REQUEST_ID)
                            + ")");
            request.handleReturn(context, response);
            // Only requests that expect a response broadcast are kept for handleResponseCode2.
            if(request.waitResponse())
            {
                pendingResponses.put(request.getRequestId(), request);
            }
            return true;

        }
        catch(RemoteException exc)
        {
            // A RemoteException drops this connection and binds again, keeping the queue intact.
            marketService = null;
            bindMarketService();
            DebugUtils.ErrorLog("BillingIOHandler", "sendBillingRequest", exc);
        }
        catch(Exception exc)
        {
            // Any other exception unbinds, which also fails and clears every queued request.
            unbindMarketService();
            DebugUtils.ErrorLog("BillingIOHandler", "sendBillingRequest", exc);
        }
        return false;
    }

    final void unbindMarketService()
    {
        if(marketService != null)
        {
            DebugUtils.DebugLog("BillingIOHandler", "unbindMarketService");
            try
            {
                // IllegalArgumentException is ignored, covering a connection that is no longer
                // registered with the context.
                context.unbindService(marketService);
            }
            catch(IllegalArgumentException ignore)
            {

            }
            marketService = null;
        }

        // Runs even when nothing was bound, so queued requests are always told billing is
        // unavailable.
        failPendingRequests(BillingConsts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
    }

    void onServiceDisconnected(MarketServiceConnection connection)
    {
        // A disconnect from a connection already replaced is ignored; rebinding happens only if
        // requests are still waiting.
        if(connection == marketService)
        {
            marketService = null;

            if(!pendingRequests.isEmpty())
            {
                bindMarketService();
            }
        }
    }

    void handleResponseCode2(Intent intent)
    {
        DebugUtils.DebugLog("BillingIOHandler", "handleResponseCode("
                        + intent.getLongExtra("request_id",BillingConsts.BILLING_RESPONSE_INVALID_REQUEST_ID)
                        + ", "
                        + intent.getIntExtra("response_code",BillingConsts.ResponseCode.RESULT_ERROR.ordinal())
                        + ")");

        // The stored request is looked up and removed; a broadcast whose id matches no sent
        // request is ignored.
        long requestId = intent.getLongExtra("request_id",BillingConsts.BILLING_RESPONSE_INVALID_REQUEST_ID);
        BillingRequests.BaseRequest request = pendingResponses.get(requestId);
        if(request != null)
        {
            pendingResponses.remove(requestId);

            // A missing response_code falls back to RESULT_ERROR's ordinal, and the int is mapped
            // back through ResponseCode.valueOf.
            ResponseCode responseCode = ResponseCode.valueOf(intent
                            .getIntExtra("response_code",
                            		ResponseCode.RESULT_ERROR.ordinal()));
                    
            request.handleResponse(context, responseCode);
        }
    }

    final void handlePurchaseInformation2(Intent intent)
    {
        DebugUtils.DebugLog("BillingIOHandler", "handlePurchaseInformation("
                        + intent.getStringExtra("inapp_signed_data")
                        + ", "
                        + intent.getStringExtra("inapp_signature")
                        + ")");

        java.util.ArrayList< VerifiedPurchase> purchases = BillingSecurity.verifyPurchase(
                        intent.getStringExtra("inapp_signed_data"),
                        intent.getStringExtra("inapp_signature"));
        // A null result from BillingSecurity drops the broadcast without notifying BillingControl.
        if(purchases == null) return;

        for(VerifiedPurchase purchase : purchases)
        {
            BillingControl.getInstance(context).onPurchaseChanged(purchase);
        }
    }

    /**
     * Notifies each queued request with the given code and then empties the queue; requests in
     * pendingResponses are left alone.
     */
    private void failPendingRequests(ResponseCode response)
    {
        for(BillingRequests.BaseRequest request : pendingRequests)
        {
            request.handleResponse(context, response);
        }

        pendingRequests.clear();
    }
}
