/*
 * Runnable that captures a payment control interface, a control code and a visibility flag at
 * construction, so these values are on hand when it is later posted and run.
 */
package com.ixsarix.activities;

class ControlStateRunnable implements Runnable {
    final EbizPaymentActivity.EbizPaymentControlInterface controlInterface;
    final int code;
    final boolean visible;

    ControlStateRunnable(EbizPaymentActivity.EbizPaymentControlInterface _control, int _code,
            boolean enable) {
        this.controlInterface = _control;
        this.code = _code;
        this.visible = enable;
    }

    @Override
    public void run() {
        int controlCode = code;
        if (visible) {
        }
    }
}
