/*
 * Forwards each group of SMS messages that the incoming SMS filter reports as blocked to
 * CallLogService.add.
 */
package com.zenrivio.csf.frame;

import android.telephony.SmsMessage;

import com.zenrivio.csf.core.IncomingSmsFilter;

class SmsBlockObserver implements IncomingSmsFilter.Observer {
    private final CallLogService mService;
    
    SmsBlockObserver(CallLogService service)
    {
        mService = service;
    }
    
    public void onBlocked(SmsMessage[] sms) {
        mService.add(sms);
    }
}
