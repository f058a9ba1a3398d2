package com.zenrivio.mobile.privacy.app;

/**
 * Implemented by the untrusted app activity, which closes when the count reaches zero.
 */
interface AppListChangeListener {
    /**
     * Called when the list is changed.
     * 
     * @param count Current size of the list.
     */
    void onListChange(int count);
}
