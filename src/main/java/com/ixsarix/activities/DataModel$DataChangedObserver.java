package com.ixsarix.activities;

/**
 * onPreAsyncAction and onPostAsyncAction run on the UI thread around each AsyncAction.
 */
public interface DataModel$DataChangedObserver {
    public void onDataChanged();

    public void onPostAsyncAction();

    public void onPreAsyncAction();
}
