/*
 * Handles scan service replies for ScanSchedule. 2001 marks the schedule running and, if the app
 * is forbidden, asks the service to cancel with message 4. Completed, canceled and failed results
 * (2024 to 2026) all reset the schedule and stop. Other ids go to the default Handler.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.utils.MessengerUtils;

class ScheduleScanHandler extends Handler {
    final ScanSchedule schedule;

    ScheduleScanHandler(ScanSchedule schedule) {
        super();
        this.schedule = schedule;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2001: {
                this.schedule.running = true;
                if (VSMGlobal.isAppForbidden(this.schedule)) {
                    MessengerUtils.sendMessage(this.schedule.serviceMessenger, 4, null, -1, -1, null);
                    return;
                }

                return;
            }
            case 2024: {
                this.schedule.resetScheduleAndStop();
                return;
            }
            case 2025: {
                this.schedule.resetScheduleAndStop();
                return;
            }
            case 2026: {
                this.schedule.resetScheduleAndStop();
                return;
            }
            default: {
                super.handleMessage(message);
                return;
            }
        }
    }
}
