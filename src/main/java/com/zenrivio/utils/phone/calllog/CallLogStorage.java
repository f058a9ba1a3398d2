/*
 * Reads the system call log through the ContentResolver of the application context, giving number,
 * cached name, number type, date and call type for calls whose number is longer than two
 * characters. isEmpty applies the same length filter in SQL, so it agrees with getLogs, and the
 * register methods attach observers to the call log URI.
 */
package com.zenrivio.utils.phone.calllog;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.zenrivio.debug.Tracer;

import java.util.LinkedList;
import java.util.List;

public class CallLogStorage {
    private final Context context;

    public CallLogStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each kept entry is inserted at the head, so the list runs in reverse of the provider's
     * order. Any exception, such as a null number, ends the loop and the entries collected so far
     * are returned.
     */
    public List<CallLogStorage.CallLog> getLogs() {
        List<CallLogStorage.CallLog> logs = new LinkedList<CallLogStorage.CallLog>();

        Cursor c = context.getContentResolver().query(
            android.provider.CallLog.Calls.CONTENT_URI, null, null, null, null);

        if (c != null) {
            try {
                int number_col = c.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
                int name_col = c.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
                int numbertype_col = c.getColumnIndex(android.provider.CallLog.Calls.CACHED_NUMBER_TYPE);
                int time_col = c.getColumnIndex(android.provider.CallLog.Calls.DATE);
                int calls_type_col = c.getColumnIndex(android.provider.CallLog.Calls.TYPE);

                while (c.moveToNext()) {
                    CallLogStorage.CallLog logEntry = new CallLogStorage.CallLog();
					logEntry.mNumber = c.getString(number_col);

					 // Numbers of two characters or fewer are skipped, the same rule isEmpty uses.
					 if (logEntry.mNumber.length() > 2) {
						logEntry.mName = c.getString(name_col);
						logEntry.mNumber = c.getString(number_col);
						logEntry.mNumberType = c.getInt(numbertype_col);
						logEntry.mTime = c.getLong(time_col);
						logEntry.mCallType = c.getInt(calls_type_col);
						logs.add(0, logEntry);
					 }
                }
            } catch (Exception ex) {
                Tracer.d("CallLogStorage", "getLogs()", ex);
            }

            c.close();
        }
        return logs;
    }

    public boolean isEmpty() {
        boolean empty = true;
        // Only rows with a number longer than two characters count; a null cursor also reports
        // empty.
        String selection = "length(" + android.provider.CallLog.Calls.NUMBER + ")" + " > 2";
        Cursor c = context.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,
            new String[]{android.provider.CallLog.Calls.NUMBER}, selection , null, null);
        
        if ((c != null) && (0 < c.getCount())) {
            empty = false;
        }
        if (c != null) {
            c.close();
        }

        return empty;
    }

    /**
     * Passing true means changes to URIs under the call log URI also notify the observer.
     */
    public void registerContentObserver(ContentObserver observer) {
        context.getContentResolver().registerContentObserver(
            android.provider.CallLog.Calls.CONTENT_URI, true, observer);
    }

    public void unregisterContentObserver(ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    public static class CallLog {
        public String mNumber;
        public String mName;
        public int mNumberType;
        public long mTime;
        public int mCallType;
    }
}
