package com.zenrivio.securityscancontrol;

import android.content.Context;
import com.zenrivio.utils.LogHelper;
import com.zenrivio.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provide the API of Log control.
 */
public class SSControl_Log {
    private Context context = null;
    /**
     * Class initialization. 
     * 
     * @param c  A valid Android application context  
     */
    public SSControl_Log(Context c) {
        context = c;
    }

    /**
     * Get log list. 
     * 
     * @param loc   Locale object          
     * @return List<SecurityScanLog>  Log list
     */
    List<SecurityScanLog> getLogs(Locale loc)
    {
        // Never returns null; each record becomes one SecurityScanLog, in iteration order.
        List<SecurityScanLog> ret = new ArrayList<SecurityScanLog>();
        // The iterator may be null, and an empty list is returned then.
        LogHelper.LogIterator iterator = LogUtils.getIterator(this.context, loc);
        if (null != iterator) {
            LogHelper.LogRecord record; 
            // next() returning null marks the end of the log.
            while (null != (record = iterator.next())) {
                SecurityScanLog log = new SecurityScanLog(
                        record.m_timelong, record.m_contents);
                if (null != ret) {
                    ret.add(log);
                }
            }
            iterator.close();
        }
        return ret;
    }
}
