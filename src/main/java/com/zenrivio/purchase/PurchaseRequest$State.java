package com.zenrivio.purchase;

/**
 * Finished is the only state the manager acts on, so it must be set last.
 */
public enum PurchaseRequest$State {
    Requesting, Authorized, Synchronizing, Synchronized, Finished
}
