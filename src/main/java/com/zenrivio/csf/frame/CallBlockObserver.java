/*
 * Passes each number the incoming call filter reports as blocked to CallLogService.add, with 0 as
 * the second argument.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.csf.core.IncomingCallFilter;

class CallBlockObserver implements IncomingCallFilter.Observer
{
    private final CallLogService mService;
    
    CallBlockObserver(CallLogService service)
    {
        mService = service;
    }
    
    public void onBlocked(String number)
    {
        mService.add(number, 0);
    }
}
