/*
 * Tracks in-app purchase requests from submission to a synchronized, confirmed result. execute
 * registers a request by id and submits a purchase whose developer payload joins this device id,
 * the configured affiliate-SKU string and the request id. When a purchase state change arrives,
 * onPurchaseChanged parses that payload back. Purchases from other devices or settings, and
 * order/state pairs already handled, are only acknowledged; all others start a synchronize
 * operation. The observer and runnable classes in this package read and change purchaseRequests,
 * processedPurchases and synchronizeOperations directly, so these collections are shared package
 * state.
 */
package com.zenrivio.purchase.google;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.purchase.PurchaseRequest;
import com.zenrivio.purchase.PurchaseRequest.State;
import com.zenrivio.purchase.PurchaseRequest.Type;
import com.zenrivio.purchase.google.BillingConsts.PurchaseState;
import com.zenrivio.purchase.google.BillingConsts.ResponseCode;
import com.zenrivio.purchase.google.BillingSecurity.VerifiedPurchase;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.DeviceIdUtils;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;

public class BillingControl {
    /**
     * Read once from configuration; SynchronizeResultRunnable compares it with each request's
     * failure count, and zero or below means failures never end a request.
     */
    final int syncRetryLimit;
    final Hashtable<String, BillingPurchaseRequest> purchaseRequests = new Hashtable<String, BillingPurchaseRequest>();
    /**
     * Entries are orderId + "." + purchaseState, added once a purchase in that state has been
     * synchronized.
     */
    final HashSet<String> processedPurchases = new HashSet<String>();
    final LinkedList<BillingSynchronizeOpreation> synchronizeOperations = new LinkedList<BillingSynchronizeOpreation>();
    private final Context context;
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static BillingControl instance = null;

    private BillingControl(Context context) {
        // Keeps the application context so the singleton does not hold a reference to the activity
        // that was passed in.
        this.context = context.getApplicationContext();
        ConfigManager cm = ConfigManager.getInstance(context);
        syncRetryLimit = cm.getIntegerConfig(Configuration.ODT_MAX_SYNC_RETRY_COUNT);
    }

    public static BillingControl getInstance(Context context) {
        if(instance == null) {
            instance = new BillingControl(context);
        }

        return instance;
    }

    public void execute(BillingPurchaseRequest req) {
        // Registered before submitting so that a later purchase notification carrying this id
        // resolves to the same request object.
        purchaseRequests.put(req.getRequestId(), req);
        BillingRequests.RequestPhrchase requestPhrchase = new BillingRequests.RequestPhrchase(
                        req.getProductId(), 
                        buildDeveloperPayload(req.getRequestId()),
                        new PurchaseResponseObserver(this, req));
        requestPhrchase.submit(context);
    }               

    /**
     * Turns a billing response code into the numeric result stored on a request; any code not
     * listed here, RESULT_ERROR for example, becomes 6.
     */
    int mapResponseCode(ResponseCode responseCode) {
        switch(responseCode) {
        case RESULT_OK:
            return 0;
        case RESULT_USER_CANCELED:
            return 1;
        case RESULT_SERVICE_UNAVAILABLE:
            return 5;
        case RESULT_BILLING_UNAVAILABLE:
            return 2;
        case RESULT_ITEM_UNAVAILABLE:
            return 4;
        default:
            return 6;
        }
    }       

    /**
     * Any state other than CANCELED or REFUNDED counts as Purchased.
     */
    Type convertPurchaseState(PurchaseState purchaseState) {
        switch(purchaseState) {
        case CANCELED:
            return PurchaseRequest.Type.Canceled;
        case REFUNDED:
            return PurchaseRequest.Type.Refunded;
        default:
            return PurchaseRequest.Type.Purchased;
        }
    }

    private String getAffIdSku() {
        String affidSku = getAffIdSkuConfig();
        // The result sits between dots in the developer payload, so it must contain no dot for
        // parseRequestId to split the payload into exactly three parts.
        affidSku = affidSku.replace(',', '_').replace('-', '_');
        return affidSku;
    }

    /**
     * For example, device id abc, setting x-1 and request 42 produce abc.x_1.42; parseRequestId
     * reverses this.
     */
    private String buildDeveloperPayload(String requestId) {
        StringBuilder devPayload = new StringBuilder();
        String devId = DeviceIdUtils.getDeviceId(context);
        devPayload.append(devId).append(".");
        devPayload.append(getAffIdSku()).append(".");
        devPayload.append(requestId);
        return devPayload.toString();
    }

    /**
     * Returns the third token only when there are exactly three dot-separated parts and the first
     * two match this device and the current affiliate-SKU value; otherwise it returns null, and
     * any exception (a null payload, for example) also yields null.
     */
    private String parseRequestId(String devPayload) {
        String requestId = null;
        try {
            String tokens[] = devPayload.split("\\.");
            if(tokens.length != 3
                            || !DeviceIdUtils.getDeviceId(context).equals(tokens[0])
                            || !getAffIdSku().equals(tokens[1])) {
                return requestId;
            }
            requestId = tokens[2];
        } catch(Exception e) {}
        return requestId;
    }

    public void onPurchaseChanged(VerifiedPurchase purchase) {
        DebugUtils.DebugLog("BillingControl", "onPurchaseChanged(" + purchase.developerPayload + ", "
                        + purchase.notificationId + ", " + purchase.orderId + ", " + purchase.purchaseState
                        + ")");

        String requestId = parseRequestId(purchase.developerPayload);
        DebugUtils.DebugLog("BillingControl", "onPurchaseChanged, requestId = " + requestId);
        // Such purchases get a confirmation with no request attached, so no request changes state.
        if(TextUtils.isEmpty(requestId)
                        || processedPurchases.contains(purchase.orderId + "." + purchase.purchaseState)) {
            confirmNotification(purchase.notificationId, null);
        } else {
            BillingPurchaseRequest request = purchaseRequests.get(requestId);
            // A purchase whose id was not registered through execute in this instance gets a new
            // request under the parsed id.
            if(request == null) {
                request = new BillingPurchaseRequest(purchase.productId, requestId);
                purchaseRequests.put(requestId, request);
            }
            synchronizePurchase(request, purchase);
        }
    }

    private void synchronizePurchase(BillingPurchaseRequest request, VerifiedPurchase purchase) {
        // While a request is synchronizing, further notifications for it start no second
        // operation.
        if(State.Synchronizing != request.getState()) {
            request.setState(State.Synchronizing);

            SynchronizeResponseObserver observer = new SynchronizeResponseObserver(this,
                            request, purchase);

            BillingSynchronizeOpreation operation = new BillingSynchronizeOpreation(
                            context, purchase, observer);
            // Stays in the list until SynchronizeResultRunnable removes it after the result
            // arrives.
            synchronizeOperations.add(operation);
            operation.start();
        }               
    }

    /**
     * request may be null; ConfirmResponseObserver then only acknowledges the notification and
     * finishes no request.
     */
    void confirmNotification(String notificationId, BillingPurchaseRequest request) {
        String[] ary = new String[1];

        ary[0] = notificationId;
        new BillingRequests.ConfirmNotifications(ary, new ConfirmResponseObserver(this, request)).submit(context);
    }

    private String getAffIdSkuConfig() {
        // Tablets read a separate configuration key, so the payload built and the payload checked
        // both depend on this device type.
        boolean isTablet = PolicyManager.getInstance(context).isTablet();
        Configuration configuration = isTablet ? Configuration.AFFID_SKU_PAIR_TAB
                        : Configuration.AFFID_SKU_PAIR;
        ConfigManager configurations = ConfigManager.getInstance(context);
        return configurations.getStringConfig(configuration);
    }
}
