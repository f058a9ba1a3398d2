/*
 * Content observer that, on any change, posts the manage-data fragment's refreshRunnable to the UI
 * thread so the backup status is refreshed.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

class ManageDataObserver extends ContentObserver {
	final ManageDataMainEntryFragment fragment;
    ManageDataObserver(ManageDataMainEntryFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {                 
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the change is then dropped.
        if(activity != null){
            activity.runOnUiThread(fragment.refreshRunnable);
        }            
    }
}
