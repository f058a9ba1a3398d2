/*
 * Dialog button handler with an empty body, so a click only gets the dialog's default behaviour of
 * closing.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class PaymentNoOpDialogListener implements OnClickListener {
    final PaymentActivity activity;

    PaymentNoOpDialogListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
