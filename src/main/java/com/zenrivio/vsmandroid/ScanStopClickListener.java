/*
 * Cancel-button handler that sends request 4 to the scan service, then calls releaseService and
 * stopScanning in that order; clicks from any other view do nothing.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.utils.MessengerUtils;

class ScanStopClickListener implements View.OnClickListener {

    final VsmScan scan;

    ScanStopClickListener(VsmScan scan) {
        this.scan = scan;
    }

    @Override
    public void onClick(View v) {
        if ((this.scan.cancelButton != null) && (v == this.scan.cancelButton)) {
            MessengerUtils.sendMessage(this.scan.serviceMessenger, 4,
                    null, -1, -1, null);

            this.scan.releaseService();

            this.scan.stopScanning();
        }
    }
}
