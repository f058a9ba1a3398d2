/*
 * Holds up to five finished purchase requests, newest first, so lookups can reach requests no
 * longer running.
 */
package com.zenrivio.purchase;

import java.util.Iterator;
import java.util.LinkedList;

class PurchaseRequestQueue {

	private final int maxSize = 5;
	private final LinkedList<PurchaseRequest> requests;

	PurchaseRequestQueue() {
		requests = new LinkedList<PurchaseRequest>();
	}

	public PurchaseRequest findRequest(String requestId) {
		PurchaseRequest request;

		Iterator<PurchaseRequest> it = requests.iterator();

		while (it.hasNext()) {
			request = it.next();

			// Searches from newest to oldest and returns the first id match, or null.
			if (request.getRequestId().equals(requestId)) {
				return request;
			}
		}

		return null;

	}

	public void addRequest(PurchaseRequest request) {
		requests.addFirst(request);

		// A sixth entry evicts the oldest one, at the tail.
		if (requests.size() > maxSize) {
			requests.removeLast();
		}
	}
}
