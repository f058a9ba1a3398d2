/*
 * Cancels the restore of one data type when a row's cancel button is clicked.
 */
package com.ixsarix.activities;

import android.view.View;

class CancelButtonListener implements View.OnClickListener
{
    final RestoreMenuAdapter adapter;

    CancelButtonListener(final RestoreMenuAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(final View view)
    {
        // RestoreMenuAdapter sets this id to the row's menu id, and that id is used here as the
        // index into dataTypes.
        int idx = view.getId();

        adapter.activity.restoreManager.cancel( adapter.activity.dataTypes[idx] );
    }
}
