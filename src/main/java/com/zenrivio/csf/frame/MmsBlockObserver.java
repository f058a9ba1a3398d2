/*
 * Forwards each MMS that the incoming MMS filter reports as blocked to CallLogService.add.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.csf.core.IncomingMMSFilter;
import com.zenrivio.utils.message.MMSMessage;

class MmsBlockObserver implements IncomingMMSFilter.Observer {
    private final CallLogService mService;
    
    MmsBlockObserver(CallLogService service)
    {
        mService = service;
    }

    public void onBlocked(MMSMessage mm) {
        mService.add(mm);
    }
}
