package com.zenrivio.android.salive;

// encapsulate local state about component updates
// null hash will cause a recheck
class UpdateComponent
{
    /**
     * Hash and date are cleared while an update is being applied.
     */
    String name;
    String hash=null;
    /**
     * Epoch millis of the installed data; 0 means unknown.
     */
    long date;
    int status = -1;
    UpdateManager.UpdateListener listener;
}
