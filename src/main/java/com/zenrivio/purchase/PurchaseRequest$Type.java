package com.zenrivio.purchase;

/**
 * Defaults to Purchased. Changing it sends no notification.
 */
public enum PurchaseRequest$Type {
	Purchased, Canceled, Refunded
}
