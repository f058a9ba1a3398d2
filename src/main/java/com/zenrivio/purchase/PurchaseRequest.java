/*
 * Base for the purchase of one product, holding its request id, state, type and numeric result,
 * with submit supplied by subclasses. Every setState call reports the request to the
 * PurchaseManager singleton, which decides whether it is still running. setResult and setType
 * notify nobody, so result and type must be set before the state change that announces them.
 */
package com.zenrivio.purchase;

import android.content.Context;

import java.util.Random;

public abstract class PurchaseRequest {
    public static final int PURCHASE_RESULT_OK = 0;
    public static final int PURCHASE_RESULT_ERROR_CANCELED = 1;
    public static final int PURCHASE_RESULT_ERROR_UNAVAILABLE = 2;
    public static final int PURCHASE_RESULT_ERROR_SYNCHRONIZATION = 3;
    public static final int PURCHASE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int PURCHASE_RESULT_ERROR_NETWORK = 5;
    public static final int PURCHASE_RESULT_ERROR_UNKNOWN = 6;
    /**
     * Request IDs are composed of a random seed and the request counter.
     */
    private static final Integer sessionSeed = new Random().nextInt();
    /**
     * Shared by all requests built with the product-only constructor; with a seed of 42 the first
     * two ids would be "42-0" and "42-1".
     */
    private static Long requestCounter = new Long(0);
    private String requestId;
    private String productId;

    /**
     * New requests start as Requesting, Purchased and PURCHASE_RESULT_OK until changed.
     */
    private PurchaseRequest.State state = PurchaseRequest.State.Requesting;
    private PurchaseRequest.Type type = PurchaseRequest.Type.Purchased;
    private int result = PURCHASE_RESULT_OK;

    public PurchaseRequest(String productId) {
        // Locked on the class because the counter is static and the increment replaces a boxed
        // Long, which two threads could otherwise interleave and so hand out the same counter
        // value twice.
        synchronized (PurchaseRequest.class) {
            requestId = sessionSeed.toString() + "-" + requestCounter.toString();
            requestCounter++;
        }

        this.productId = productId;
    }

    /**
     * Constructor for recreating a PurchaseRequest with a known request ID.
     */
    public PurchaseRequest(String anId, String aRequestId) {
        // Takes the product id first and the request id second, and leaves the counter untouched.
        requestId = aRequestId;
        productId = anId;
    }

    public String getProductId() {
        return productId;
    }

    public String getRequestId() {
        return requestId;
    }
    
    public int getResult(){
    	return result;
    }
    
    public PurchaseRequest.State getState() {
        return state;
    }

    public PurchaseRequest.Type getType() {
        return type;
    }

    public abstract void submit(Context context);

    public void setResult(int result) {
        this.result = result;
    }
    
    /**
     * Each call, even with an unchanged state, runs the manager's bookkeeping and observers before
     * returning.
     */
    public void setState(PurchaseRequest.State state) {
        this.state = state;
        PurchaseManager.getInstance().onRequestUpdated(this);
    }

    public void setType(PurchaseRequest.Type type) {
        this.type = type;
    }

    public enum State {
        Requesting, Authorized, Synchronizing, Synchronized, Finished
    }

    public enum Type {
    	Purchased, Canceled, Refunded
    }
}
