/*
 * Cancel-button click handler: the clicked view's id is the upload item id, which it passes to the
 * upload manager's cancel.
 */
package com.ixsarix.activities;

import android.view.View;

class CancelButtonListener2 implements View.OnClickListener {
    final UploadMediaMenuAdapter adapter; //NOPMD

    CancelButtonListener2(UploadMediaMenuAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        final int itemId = view.getId();
        adapter.activity.uploadManager.cancel(itemId);
    }
}
