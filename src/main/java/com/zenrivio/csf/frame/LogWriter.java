/*
 * Carries one log entry to the owner's handler. The timestamp is fixed when the writer is built,
 * which is the moment add() is called, unless an explicit time is given. run() writes the entry to
 * the owner's storage and notifies listeners only when storage returns a record.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.log.LogData;

class LogWriter implements Runnable {
    final AbsFirewallLog mOwner;
    private final int mType;
    private final int mLevel;
    private final int mCode;
    private final Object[] mArgs;
    private final long mTimestamp;
    
    LogWriter(AbsFirewallLog owner, int type, int level, int action, Object... params) {
        mOwner = owner;
        mTimestamp = System.currentTimeMillis();
        mType = type;
        mLevel = level;
        mCode = action;
        mArgs = params;
    }
    
    LogWriter(AbsFirewallLog owner, long time, int type, int level, int action, Object... params) {
        mOwner = owner;
        mTimestamp = time;
        mType = type;
        mLevel = level;
        mCode = action;
        mArgs = params;
    }
    
    public void run() {
        try {
            LogData log = mOwner.mLogStorage.add(mTimestamp, mType, mLevel, mCode, mArgs);
            if (log != null) {
                FirewallLog.OnChangeListener[] listeners = mOwner.getAllOnChangeListeners();
                if (listeners == null) return;
                for (FirewallLog.OnChangeListener listener: listeners) {
                    listener.onAdded(log);
                }
            }
        } catch (Exception e) {
            Tracer.i("AbsFirewallLog", "LogWriter::run(" + mOwner.getStorageDBName()+ ")", e);
        }
    }
}
