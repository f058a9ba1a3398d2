/*
 * Main-thread handler for the scan service's replies to ScanProgress. It drives the screen only
 * through ScanProgress's state, text and button methods, and reads its scanStatistics and
 * scanState. Start replies set scan ownership, 2024 to 2026 end the scan with a result string,
 * 2029 applies polled statistics, and 2030 wraps up.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.resources.R;
import com.zenrivio.utils.MessengerUtils;

class ScanProgressHandler extends Handler {
    final ScanProgress progress;

    ScanProgressHandler(ScanProgress progress) {
        super();
        this.progress = progress;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2001: {
                // 2001 means this client started the scan and so owns it. If the app is forbidden,
                // the screen shows state 4 and message 4 asks the service to cancel the scan.
                this.progress.updateButtonsForState(3);
                this.progress.isScanOwner = true;
                if (VSMGlobal.isAppForbidden(this.progress)) {
                    this.progress.updateButtonsForState(4);
                    MessengerUtils.sendMessage(this.progress.serviceMessenger, 4, null, -1, -1, null);
                }
                return;
            }
            case 2002: {
                // The service sends 2002 when a client joins a scan that is already running, so
                // this screen is not the owner.
                this.progress.updateButtonsForState(3);
                this.progress.isScanOwner = false;
                return;
            }
            case 2022: {
                if (this.progress.scanStatistics != null) {
                    this.progress.resetScanningText();
                    return;
                }
                return;
            }
            case 2023: {
                this.progress.updateButtonsForState(4);
                this.progress.resetScanningText();
                return;
            }
            case 2024: {
                // Completed, canceled and failed results share finishScan and differ only in the
                // result string.
                this.progress.finishScan(R.string.vsm_str_scan_result_completed, ((ScanTask.ScanStatistics) message.obj));
                return;
            }
            case 2025: {
                this.progress.finishScan(R.string.vsm_str_scan_result_canceled, ((ScanTask.ScanStatistics) message.obj));
                return;
            }
            case 2026: {
                this.progress.finishScan(R.string.vsm_str_scan_result_failed, ((ScanTask.ScanStatistics) message.obj));
                return;
            }
            case 2029: {
                // Statistics are applied only while the screen is in state 3 and already holds
                // statistics; replies in other states, or with no object, are dropped.
                if ((message.obj != null) && ((this.progress.scanStatistics != null) && (this.progress.scanState == 3))) {
                    this.progress.applyStatistics(((ScanTask.ScanStatistics) message.obj));
                    return;
                }
                return;
            }
            case 2030: {
                // Completion forces progress to 100, shows state 5 and stops the service. It
                // releases the wake lock last, the same lock ScanProgressConnection releases on
                // disconnect.
                this.progress.setProgressValue(100);
                this.progress.updateButtonsForState(5);
                this.progress.stopScanService();
                if (this.progress.scanStatistics != null) {
                    this.progress.resetScanningText();
                }
                this.progress.wakeLock.release();
                return;
            }
            default: {
                return;
            }
        }
    }
}
