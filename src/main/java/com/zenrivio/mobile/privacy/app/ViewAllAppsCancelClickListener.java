/*
 * Click handler that asks the bound scan service to cancel its scan; with no binder the click does
 * nothing.
 */
package com.zenrivio.mobile.privacy.app;

import android.view.View;

class ViewAllAppsCancelClickListener implements View.OnClickListener {
    final ViewAllAppsEntryFragment fragment;

    ViewAllAppsCancelClickListener(ViewAllAppsEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.scanBinder != null) {
            fragment.scanBinder.cancelScan();
        }
    }
}
