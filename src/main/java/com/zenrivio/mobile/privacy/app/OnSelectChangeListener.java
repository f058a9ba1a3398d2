package com.zenrivio.mobile.privacy.app;

/**
 * Listeners for events in {@link AppListAdapter}
 */
interface OnSelectChangeListener {
    /**
     * Called when the number of selected items is changed.
     */
    void onSelectChange();
}
