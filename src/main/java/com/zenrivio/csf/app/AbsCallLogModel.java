/*
 * Wraps each log entry as a CallLogItem, which resolves names through the device contacts storage.
 * An entry whose first argument is empty gets the anonymous-call label and position 0 instead of a
 * contacts lookup.
 */
package com.zenrivio.csf.app;

import android.content.Context;

import com.zenrivio.csf.frame.FirewallFrame.Service;
import com.zenrivio.resources.R;
import com.zenrivio.utils.log.LogData;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;

public class AbsCallLogModel extends AbsLogModel {

    private final ContactsStorage contacts;
    
    public AbsCallLogModel(Context ctx, Service srvs, int size) {
        super(ctx, srvs, size);
        contacts = ContactsStorageFactory.getContactsStorage(ctx);
    }

    @Override
    protected LogDataHolder wrapperLogData(LogData data) {
        return 0 == data.mArgs[0].length() ? 
               new CallLogItem(data, mContext.getString(R.string.csf_log_annoymous_call), 0) :
               new CallLogItem(data, contacts);
    }
}
