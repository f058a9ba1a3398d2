/*
 * Keeps an event log in an SQLite table where each row holds the write time, a string resource id
 * and the call's arguments packed as "<length> <value> " pairs; the readable sentence is only
 * built when reading. logWrite inserts one row through a fresh writable database, and setLimit
 * then deletes the oldest rows beyond a given count. LogIterator opens its own readable database
 * and cursor, resolves each row's id against default or locale-specific Resources, and puts the
 * stored values in place of the %s and %d markers. LogRecordComparatorByTimeDesc orders the
 * resulting records newest first.
 */
package com.zenrivio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import com.zenrivio.resources.R;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.io.Serializable;
import java.util.Comparator;
/**
 * Stores log entries in the "log" table as a string resource id plus encoded parameters. Text is
 * resolved only when the entries are read back through LogHelper.LogIterator.
 */
public class LogHelper {
  /**
   * formatMessage finds the end of each length prefix by searching for this character, so it must
   * match the separator that logWrite writes after each length.
   */
  static final Byte SEPARATOR = (byte) 32;
  public static final String TABLE_COLUMN_ID = "id";
  public static final String TABLE_COLUMN_DATETIME = "datetime";
  public static final String TABLE_COLUMN_DESC = "description";
  public static final String TABLE_COLUMN_LEVEL = "level";
  public static final String TABLE_COLUMN_COUNTOFPARAM = "count";
  public static final String TABLE_COLUMN_PARAMS = "parameters";
  public static final String LOG_TABLE_NAME = "log";
  private Context context;

  /**
   * LogIterator reads this field directly to open its own readable database, separate from the
   * writable ones opened here.
   */
  LogDatabaseHelper dbHelper;

  public LogHelper(Context context, String dbName)
  {
      this.dbHelper = null;
      this.context = null;
      this.dbHelper = new LogDatabaseHelper(context, dbName);
      this.context = context;
  }

  /**
   * Returns 0 when the insert succeeds and -1 when SQLiteDatabase.insert reports no row id; the
   * caller does not close db.
   */
  private int insertRecord(SQLiteDatabase db, int descId, int cntOfParam, String params)
  {
    int i = 0;
    ContentValues rowValues = new ContentValues();
    long rowId = 0;

    rowValues.put("datetime", Long.valueOf(System.currentTimeMillis()));
    rowValues.put("description", Integer.valueOf(descId));
    // Every row is written with level 0; the level is never read back.
    rowValues.put("level", Integer.valueOf(0));
    rowValues.put("count", Integer.valueOf(cntOfParam));
    // A null params leaves the column unset, but logWrite always passes a string, which is empty
    // when there are no arguments.
    if (params != null)
    {
      rowValues.put("parameters", params);
    }

    rowId = db.insert("log", null, rowValues);
    if (rowId <= 0L)
    {
      i = -1;
    }

    return i;
  }

  /**
   * Deletes rows oldest first until at most records remain; if records is at least the row count,
   * nothing is deleted.
   */
  private void deleteOldRecords(SQLiteDatabase db, int records)
  {
    int i = 0;
    int totalRecords = 0;
    Cursor c = null;

    // Ascending datetime puts the oldest rows first, so the cursor walks them in deletion order.
    c = db.rawQuery("SELECT rowid, * FROM log ORDER BY datetime", null);
    if (c != null) {
	    try {
		      totalRecords = c.getCount();
		      c.moveToFirst();
		
		      // i counts the rows still left; with 103 rows and records = 100 the loop runs for i
		      // = 103, 102, 101 and deletes the three oldest rows.
		      i = totalRecords; for (int j = records; i > j; i--)
		      {
		        long recordRowId = c.getLong(0);
		        db.delete("log", "rowid = " + Long.toString(recordRowId), null);
		        if (!c.moveToNext())
		        {
		          break;
		        }
		      }
	    } catch (Exception e) {
	    	
	    }

	    // Reached even after an exception, because the catch swallows it, so the cursor is closed
	    // either way.
	    c.close();
    }
  }

  /**
   * Empties the table but keeps it; the database is closed before returning.
   */
  public void clear(Context context) {
	    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	    db.execSQL("DELETE from log");
	    db.close();
  }

  @Override
  public void finalize()
  {
    this.dbHelper.close();
  }

  /**
   * The returned iterator holds an open cursor and database until next returns null or close is
   * called.
   */
  public LogHelper.LogIterator getIterator()
  {
    return new LogHelper.LogIterator(this, this.context);
  }

  public LogHelper.LogIterator getIterator(Locale locale)
  {
    return new LogHelper.LogIterator(this, this.context, locale);
  }

  /**
   * Each argument is stored as its toString length, a separator and the text, followed by another
   * separator; the length prefix lets a value contain separators itself.
   */
  public void logWrite(Context context, int descId, Object... params)
  {
    int cntOfParam = 0;
    StringBuffer sb = new StringBuffer();

    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    if (db != null)
    {
      String s;
      if (params.length > 0) {
        for (int i = 0; i < params.length; i++) {
          // Every element must be non-null; LogUtils.STR_EMPTY_VALUE is the marker that
          // formatMessage turns into the empty-value text.
          s = params[i].toString();
          // For the arguments "a.b" and "x" this builds "3 a.b 1 x ".
          sb.append(s.length() + " " + s + " ");
          cntOfParam++;
        }

      }

      insertRecord(db, descId, cntOfParam, sb.toString());

      db.close();
    }
  }

  /**
   * Run after each write by LogUtils, this keeps only the newest records rows.
   */
  public void setLimit(int records)
  {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    if (db != null)
    {
      deleteOldRecords(db, records);

      db.close();
    }
  }

    /**
     * One readable log entry: formatted time, epoch milliseconds and the finished message text.
     */
    public static class LogRecord
      {
        public String m_time;
        public long m_timelong;
        public String m_contents;

        public LogRecord(long datetime, String message)
        {
          // The text follows SimpleDateFormat's default locale and time zone.
          this.m_time = formatTime(datetime);
          this.m_contents = message;
          this.m_timelong = datetime;
        }

        /**
         * Builds a record from an already formatted time, so m_timelong is left at 0.
         */
        public LogRecord(String time, String message)
        {
          this.m_time = time;
          this.m_contents = message;
          this.m_timelong = 0L;
        }

        private String formatTime(Long time) {
          Date date = new Date(time.longValue());

          SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
          String dateText = formatter.format(date);

          return dateText;
        }
      }

    /**
     * Walks all log rows in table order, since the query has no ORDER BY, and turns each row into a
     * LogHelper.LogRecord with localized text. Call next until it returns null, which also closes the
     * cursor and the database.
     */
    public static class LogIterator
      {
        private SQLiteDatabase database;
        private Cursor cursor;
        private Context context;
        private Resources resources;

        /**
         * With a null context resources stays null, so readRecord gets no text and the first next
         * call returns null.
         */
        protected LogIterator(LogHelper helper, Context context)
        {
          this.database = null;
          this.cursor = null;
          this.context = null;
          this.resources = null;

          this.context = context;
          if (this.context != null) {
            this.resources = context.getResources();
          }
          this.database = helper.dbHelper.getReadableDatabase();

          // No ORDER BY, so rows come back in whatever order SQLite returns them.
          this.cursor = this.database.rawQuery("SELECT * FROM log", null);
          this.cursor.moveToFirst();
        }

        /**
         * Builds Resources for the given locale; if that fails for any reason, it falls back to
         * the context's own resources.
         */
        protected LogIterator(LogHelper helper, Context context, Locale locale)
        {
          this.database = null;
          this.cursor = null;
          this.context = null;
          this.resources = null;

          this.context = context;
          if (this.context != null)
            try
            {
              this.resources = getResources(this.context, locale);
            }
            catch (Exception e)
            {
              this.resources = context.getResources();
            }
          this.database = helper.dbHelper.getReadableDatabase();

          this.cursor = this.database.rawQuery("SELECT * FROM log", null);
          this.cursor.moveToFirst();
        }

        /**
         * Returns null when the description id does not resolve or the parameters do not fit the
         * message; next treats that null as the end of the walk.
         */
        private LogHelper.LogRecord readRecord()
        {
          LogHelper.LogRecord record = null;

          int idIndex = this.cursor.getColumnIndex("description");
          int id = this.cursor.getInt(idIndex);
          int timeIndex = this.cursor.getColumnIndex("datetime");
          Long datetime = Long.valueOf(this.cursor.getLong(timeIndex));
          int countIndex = this.cursor.getColumnIndex("count");
          int count = this.cursor.getInt(countIndex);

          String message = null;
          // A missing id, or null resources, throws here; the exception leaves message null.
          try {
        	  message = this.resources.getString(id);
          } catch (Exception ex) {
    	  
          }
          if (message == null) {
            record = null;
          }
          else {
            // Rows with no parameters use the resource text unchanged, even if it contains %
            // markers.
            if (count > 0) {
              int paramsIndex = this.cursor.getColumnIndex("parameters");
              String params = this.cursor.getString(paramsIndex);
              message = formatMessage(message, params);
            }

            record = new LogHelper.LogRecord(datetime.longValue(), message);
          }

          return record;
        }

        /**
         * Copies message, replacing each %s or %d with the next "<length> <value> " entry from
         * params; any other character after % is dropped together with the % and consumes no
         * entry. Returns null when params runs out.
         */
        private String formatMessage(String message, String params)
        {
          // start of the next "<length> <value> " entry in params
          int i = 0;
          int messageLength = message.length();
          StringBuffer fmtMessage = new StringBuffer();

          int prevPos = 0;
    			// Example: message "Deleted %s from %s", params "3 a.b 1 x ": the first entry
    			// gives length 3 and "a.b" and moves i to 6; the second gives "x" and moves i to
    			// 10, so the result is "Deleted a.b from x".
    			for (int pos = message.indexOf('%', prevPos); pos != -1;) {
          	if (prevPos < pos) {
              fmtMessage.append(message.substring(prevPos, pos));
          	}
    				char formatFlag = message.charAt(pos + 1);
    	  
    				switch (formatFlag) {
    				case 'd':
    				case 's':
    					// string
    					int paramsPos = params.indexOf(LogHelper.SEPARATOR, i);
    					// No separator left means there are fewer stored values than markers.
    					if (paramsPos == -1) {
    						// incorrect params
    						return null;
    					}
        	
    					// cut param
    					int l = Integer.valueOf(params.substring(i, paramsPos));
    					// Skips the separator so the value starts right after the length prefix.
    					paramsPos++;
    					String param = params.substring(paramsPos, paramsPos + l);

    					if (param.equals(LogUtils.STR_EMPTY_VALUE)) {
    						// null param
    						param = context.getResources().getString(
    								R.string.vsm_str_empty_value);
    					}

    					fmtMessage.append(param);

    					// Moves i past the value and its trailing separator to the start of the
    					// next entry.
    					i = paramsPos + l + 1;
    				}

          	// Moves past both the % and the flag character, whatever the flag was.
          	prevPos = pos + 2;
          	pos = message.indexOf('%', prevPos);
          }

          // Appends any text after the last marker.
          if (prevPos <= messageLength - 1)
            fmtMessage.append(message.substring(prevPos, messageLength));

          return fmtMessage.toString();
        }

        /**
         * Closes the cursor and database opened by the constructor and clears the context.
         */
        public void close()
        {
          if (this.cursor != null)
          {
            this.cursor.close();
            this.cursor = null;
          }
          if (this.database != null)
          {
            this.database.close();
          }

          this.context = null;
        }

        @Override
        public void finalize()
          throws Throwable
        {
          close();
          super.finalize();
        }

        /**
         * Builds a separate AssetManager over the app's own package file through reflection, then
         * wraps it in Resources with a copy of the current configuration whose locale is replaced.
         * Reflection failures are thrown to the caller.
         */
        public Resources getResources(Context context, Locale locale)
          throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
        {
          Constructor constructor = AssetManager.class.getDeclaredConstructor(new Class[0]);
          Method method = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[] { String.class });

          AssetManager assetManager = (AssetManager)constructor.newInstance(new Object[0]);

          method.invoke(assetManager, new Object[] { context.getApplicationInfo().sourceDir });

          Configuration configuration = new Configuration(context.getResources().getConfiguration());
          configuration.locale = locale;

          return new Resources(assetManager, context.getResources().getDisplayMetrics(), configuration);
        }

        /**
         * Returns the record at the cursor and advances; when rows run out or a row cannot be
         * rendered it returns null and closes everything.
         */
        public LogHelper.LogRecord next()
        {
          LogHelper.LogRecord record = null;
          if ((this.cursor != null) && (!this.cursor.isAfterLast())) {
            record = readRecord();
            this.cursor.moveToNext();
          }

          if (record == null) {
            close();
          }
          return record;
        }
      }

    /**
     * Compares the formatted m_time strings; with the yyyy/MM/dd HH:mm:ss pattern, string order
     * follows time order, and the sign is flipped so newer records sort first.
     */
    public static class LogRecordComparatorByTimeDesc
        implements Serializable, Comparator<LogHelper.LogRecord>
      {
        @Override
        public int compare(LogHelper.LogRecord logRecord1, LogHelper.LogRecord logRecord2)
        {
          int result = 0;

          // If either record is null, the two count as equal and the result stays 0.
          if (logRecord1 != null && logRecord2 != null) {
            result = logRecord1.m_time.compareTo(logRecord2.m_time);
          }

          return (result * -1);
        }
      }
}
