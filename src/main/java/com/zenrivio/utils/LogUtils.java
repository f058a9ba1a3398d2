/*
 * Static front end to the event log: each method creates a new LogHelper on the "LOGDB" database
 * inside one shared lock, so clears, writes and trims made through this class run one at a time.
 * The log* helpers pick a string resource and pass their arguments, in the order of that string's
 * markers, to write, which inserts the row and then trims the table.
 */
package com.zenrivio.utils;

import android.content.Context;

import com.zenrivio.resources.R;

import java.util.Locale;

public class LogUtils {

	/**
	 * Maximum number of rows kept; write trims to this after every insert.
	 */
	private static int maxRecordCount = 100;
	
	/**
	 * Guards the LogHelper calls below so that one write and its trim finish before another
	 * starts.
	 */
	private static final Object lock = new Object();
	
    public static void clear(Context context)
    {
      synchronized (lock)
      {
        LogHelper helper = new LogHelper(context, "LOGDB");
        helper.clear(context);
      }
    }
  
    /**
     * Only the iterator's creation is locked; reading it with next happens outside the lock.
     */
    public static LogHelper.LogIterator getIterator(Context context)
    {
      synchronized (lock)
      {
        LogHelper helper = new LogHelper(context, "LOGDB");
        return helper.getIterator();
      }
    }
  
    public static LogHelper.LogIterator getIterator(Context context, Locale locale)
    {
      synchronized (lock)
      {
        LogHelper helper = new LogHelper(context, "LOGDB");
        return helper.getIterator(locale);
      }
    }
  
    /**
     * Arguments fill the resource string's %s or %d markers in the order given.
     */
    public static void logAttachDetected(Context context, String first, String second, String third, String fourth)
    {
      write(context, R.string.vsm_str_log_record_scan_infected_attach, new Object[] { first, second, third, fourth });
    }
  
    public static void logFileDeleteFail(Context context, String fileName)
    {
      write(context, R.string.vsm_str_log_record_file_delete_failed, new Object[] { fileName });
    }
  
    public static void logFileDeleteSucc(Context context, String fileName)
    {
      write(context, R.string.vsm_str_log_record_file_deleted, new Object[] { fileName });
    }
   
    public static void logFileDetected(Context context, String first, String second)
    {
      write(context, R.string.vsm_str_log_record_scan_infected_file, new Object[] { first, second });
    }
  
    public static void logMsgDeleteFail(Context context, String first, String second)
    {
      write(context, R.string.vsm_str_log_record_message_delete_failed, new Object[] { first, second });
    }
  
    public static void logMsgDeleteSucc(Context context, String first, String second)
    {
      write(context, R.string.vsm_str_log_record_message_deleted, new Object[] { first, second });
    }
  
    public static void logMsgDetected(Context context, String first, String second, String third)
    {
      write(context, R.string.vsm_str_log_record_scan_infected_msg, new Object[] { first, second, third });
    }
  
    public static void logPackageDeleteFail(Context context, String packageName)
    {
      write(context, R.string.vsm_str_log_record_package_delete_failed, new Object[] { packageName });
    }
  
    public static void logPackageDeleteSucc(Context context, String packageName)
    {
      write(context, R.string.vsm_str_log_record_package_deleted, new Object[] { packageName });
    }
  
    public static void logPackageDetected(Context context, String first, String second)
    {
      write(context, R.string.vsm_str_log_record_scan_infected_pkg, new Object[] { first, second });
    }
  
    public static void logPackageIgnored(Context context, String packageName)
    {
      write(context, R.string.vsm_str_log_record_package_ignored, new Object[] { packageName });
    }
  
    public static void logPackageScanned(Context context, String packageName)
    {
      write(context, R.string.vsm_str_log_record_scanned_pkg, new Object[] { packageName });
    }
    
    /**
     * Marker value that LogHelper.LogIterator.formatMessage replaces with the vsm_str_empty_value
     * text, so callers can log an absent value without passing null.
     */
    public static final String STR_EMPTY_VALUE = "$(VSMEMTPYSTR)";
    
    /**
     * Ignores a null context, so nothing is logged. Otherwise it inserts the entry, then deletes
     * the oldest rows beyond maxRecordCount.
     */
    public static void write(Context context, int stringId, Object... args)
    {
      if (context != null)
      {
        synchronized (lock)
        {
          LogHelper helper = new LogHelper(context, "LOGDB");
          helper.logWrite(context, stringId, args);
          helper.setLimit(maxRecordCount);
        }
      }
    }    
}
