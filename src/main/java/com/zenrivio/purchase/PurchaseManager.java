/*
 * Tracks purchase requests through one eagerly built singleton. A request comes from the factory
 * and is registered as running before it is submitted. Each state change reported through
 * onRequestUpdated keeps it running until Finished, when it moves into a capped history of
 * finished requests. Observers hear every change after this bookkeeping.
 */
package com.zenrivio.purchase;

import android.content.Context;

import com.ixsarix.utils.DebugUtils;

import java.util.Hashtable;
import java.util.LinkedList;

public class PurchaseManager {
	private static final PurchaseManager instance = new PurchaseManager();
	private LinkedList<PurchaseManager.Observer> observers = new LinkedList<PurchaseManager.Observer>();
	/**
	 * Running requests keyed by request id; hasRunningRequest reports whether this map is
	 * non-empty.
	 */
	private final Hashtable<String, PurchaseRequest> requestsById;
	private final PurchaseRequestQueue requestQueue;

	protected PurchaseManager() {
		requestsById = new Hashtable<String, PurchaseRequest>();
		requestQueue = new PurchaseRequestQueue();
	}

	public static PurchaseManager getInstance() {
		return instance;
	}

	public void addObserver(PurchaseManager.Observer anObserver) {
		observers.add(anObserver);
	}

	/**
	 * Searches running requests first, then recent finished ones, and returns null if neither
	 * holds the id.
	 */
	public PurchaseRequest getRequest(String requestId) {
		PurchaseRequest request = requestsById.get(requestId);

		if (request == null) {
			request = requestQueue.findRequest(requestId);
		}

		return request;
	}

	public boolean hasRunningRequest() {
		return !requestsById.isEmpty();
	}

	public void onRequestUpdated(PurchaseRequest request) {
		DebugUtils.DebugLog("PurchaseManager",
		"onRequestUpdated(" + request.getRequestId() 
		+ ", " + request.getProductId()
		+ ", " + request.getState() + ", " + request.getResult() + ")");
		if (!requestsById.contains(request.getRequestId())) {
			requestsById.put(request.getRequestId(), request);
		}

		// A finished request leaves the running map and becomes the newest history entry, so
		// getRequest still finds it until five newer requests finish.
		if (PurchaseRequest.State.Finished == request.getState()) {
			requestsById.remove(request.getRequestId());
			requestQueue.addRequest(request);
		}

		for (PurchaseManager.Observer observer : this.observers) {
			observer.onRequestStateChanged(request);
		}
	}
	
	public void removeObserver(PurchaseManager.Observer anObserver) {
		observers.remove(anObserver);
	}

	/**
	 * Registering before submit lets state changes made during submission find the request already
	 * running.
	 */
	public PurchaseRequest request(Context context, String productId) {
		PurchaseRequest request = PurchaseRequestFactory.createRequest(productId);
		requestsById.put(request.getRequestId(), request);
		request.submit(context);
		DebugUtils.DebugLog("PurchaseManager", 
				"submited request(" + request.getRequestId()
				+ ", " + request.getProductId() + ")");

		return request;
	}

    public interface Observer {
    	void onRequestStateChanged(PurchaseRequest request);
    }
}
