package com.zenrivio.android.salive;

/*
 * The Cache Entry class describes individual cache entries.
 */
class CacheEntry {
    final Cache cache;
    SDKQueryResponse response;
    long timestamp;
    
    CacheEntry(Cache cache, SDKQueryResponse response) {
        this.cache = cache;
        this.response = response;
        // The timestamp is wall-clock time, so changing the system clock shifts an entry's
        // apparent age.
        this.timestamp = System.currentTimeMillis();
    }
}
