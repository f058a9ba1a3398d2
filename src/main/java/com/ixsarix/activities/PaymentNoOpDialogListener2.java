/*
 * Second empty dialog button handler; clicking it leaves all payment activity state untouched and
 * just lets the dialog close.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class PaymentNoOpDialogListener2 implements OnClickListener {
    final PaymentActivity activity;

    PaymentNoOpDialogListener2(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
