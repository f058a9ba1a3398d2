package com.zenrivio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 * Stores log entries in the "log" table as a string resource id plus encoded parameters. Text is
 * resolved only when the entries are read back through LogHelper$LogIterator.
 */
public class LogHelper {
  /**
   * This is a space, the delimiter that logWrite puts after each length and each value.
   * formatMessage searches for it.
   */
  static final Byte SEPARATOR = (byte) 32;
  public static final String TABLE_COLUMN_ID = "id";
  public static final String TABLE_COLUMN_DATETIME = "datetime";
  public static final String TABLE_COLUMN_DESC = "description";
  public static final String TABLE_COLUMN_LEVEL = "level";
  public static final String TABLE_COLUMN_COUNTOFPARAM = "count";
  public static final String TABLE_COLUMN_PARAMS = "parameters";
  public static final String LOG_TABLE_NAME = "log";
  /**
   * Kept so that iterators can resolve resource ids against it.
   */
  private Context context;

  LogDatabaseHelper dbHelper;

  public LogHelper(Context context, String dbName)
  {
      this.dbHelper = null;
      this.context = null;
      this.dbHelper = new LogDatabaseHelper(context, dbName);
      this.context = context;
  }

  private int insertRecord(SQLiteDatabase db, int descId, int cntOfParam, String params)
  {
    int i = 0;
    ContentValues rowValues = new ContentValues();
    long rowId = 0;

    rowValues.put("datetime", Long.valueOf(System.currentTimeMillis()));
    rowValues.put("description", Integer.valueOf(descId));
    // The level is always stored as 0.
    rowValues.put("level", Integer.valueOf(0));
    rowValues.put("count", Integer.valueOf(cntOfParam));
    if (params != null)
    {
      rowValues.put("parameters", params);
    }

    rowId = db.insert("log", null, rowValues);
    // Returns -1 when the insert fails and 0 when it succeeds.
    if (rowId <= 0L)
    {
      i = -1;
    }

    return i;
  }

  private void deleteOldRecords(SQLiteDatabase db, int records)
  {
    int i = 0;
    int totalRecords = 0;
    Cursor c = null;

    // Rows come oldest first, so the loop removes the earliest entries. With 105 rows and records
    // = 100, the first 5 rows are deleted.
    c = db.rawQuery("SELECT * FROM log ORDER BY datetime", null);
    if (c != null) {
	    try {
		      totalRecords = c.getCount();
		      c.moveToFirst();
		
		      i = totalRecords; for (int j = records; i > j; i--)
		      {
		        int dateTimeIndex = c.getColumnIndex("datetime");
		        long recordTime = c.getLong(dateTimeIndex);
		        db.delete("log", "datetime = " + Long.toString(recordTime), null);
		        if (!c.moveToNext())
		        {
		          break;
		        }
		      }
	    } catch (Exception e) {
	    	
	    }

	    c.close();
    }
  }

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

  public LogHelper$LogIterator getIterator()
  {
    return new LogHelper$LogIterator(this, this.context);
  }

  public LogHelper$LogIterator getIterator(Locale locale)
  {
    return new LogHelper$LogIterator(this, this.context, locale);
  }

  public void logWrite(Context context, int descId, Object... params)
  {
    int cntOfParam = 0;
    StringBuffer sb = new StringBuffer();

    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    if (db != null)
    {
      String s;
      if (params.length > 0) {
        // Each value is written as "<length> <value> ". For example, "abc" and 7 give "3 abc 1 7
        // ". The length prefix lets values contain spaces.
        for (int i = 0; i < params.length; i++) {
          s = params[i].toString();
          sb.append(s.length() + " " + s + " ");
          cntOfParam++;
        }

      }

      // With no params the stored string is empty and the count is 0, so the reader skips
      // formatting.
      insertRecord(db, descId, cntOfParam, sb.toString());

      db.close();
    }
  }

  /**
   * Trims the table to at most the given number of rows, dropping the oldest.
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

}
