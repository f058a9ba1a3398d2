package com.zenrivio.network;

/**
 *  Network Error list
 */ 
public enum NetworkError{
    NO_ERROR, //No error state
    NOT_AVAILABLE, // If network connection is not available
    LIGHT_WEIGHT_POLLING_ERROR,
    TIMEOUT,
    WS_ERROR,
    /**
     * Fallback for any failure that none of the constants above matches.
     */
    UNKNOWN // Unknown error
}
