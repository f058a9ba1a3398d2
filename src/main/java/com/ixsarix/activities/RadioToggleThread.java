/*
 * Background thread that waits 4000 ms and then switches the radio on through the call manager's
 * telephony object. An interruption or any failure in that call is logged and ends the thread.
 */
package com.ixsarix.activities;

import com.ixsarix.utils.DebugUtils;

class RadioToggleThread extends Thread {
    final LockPhone.callManager callManager;

    RadioToggleThread(LockPhone.callManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public void run() {
        try {
            sleep(4000);
            callManager.telephony.setRadio(true);
            DebugUtils.DebugLog("LockPhone", "Itelephone.toggleRadioOnOff() started after 3sec break");
        } catch (Exception e) {
            DebugUtils.ErrorLog("LockPhone", "turnonoffradio ", e);
        }

    }
}
