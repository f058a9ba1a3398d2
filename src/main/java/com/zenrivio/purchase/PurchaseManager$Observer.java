package com.zenrivio.purchase;

/**
 * Called on every state change, after the manager has moved a finished request into history.
 */
public interface PurchaseManager$Observer {
	void onRequestStateChanged(PurchaseRequest request);
}
