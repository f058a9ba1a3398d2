/*
 * Shows the payment web view once it is called for. It cancels the activity's timeout thread,
 * closes the progress dialog, then makes the static web view visible, in that order. It reaches
 * the activity through the control interface's activity field.
 */
package com.ixsarix.activities;

import android.view.View;

import com.ixsarix.utils.DebugUtils;

class ShowPaymentRunnable implements Runnable {
    final EbizPaymentActivity.EbizPaymentControlInterface controlInterface;

    ShowPaymentRunnable(EbizPaymentActivity.EbizPaymentControlInterface _control) {
        this.controlInterface = _control;
    }

    @Override
    public void run() {
        DebugUtils.DebugLog("EbizPaymentActivity",
                "EbizShowPayment  close progress dialog");
        controlInterface.activity.mTimeoutThread.cancelThread();
        controlInterface.activity.CloseProgressDialog(EbizPaymentActivity.mContext);
        EbizPaymentActivity.webView.setVisibility(View.VISIBLE);
    }
}
