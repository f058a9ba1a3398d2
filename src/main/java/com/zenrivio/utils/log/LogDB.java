/*
 * Stores log records in SQLite, one row per entry with time, catalog, level, message id and
 * arguments, and keeps the table trimmed to a row limit that is itself persisted in a one-column
 * cfg table. Every public operation locks mOpenHelper, opens the database, works and closes the
 * helper before unlocking, so calls from different threads run one at a time. Arguments are
 * flattened into one text column by packageArguments and split again by unpackageArguments on
 * reading. Each insert and each limit change ends with trimLogSize deleting the oldest rows.
 */
package com.zenrivio.utils.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrivio.debug.Tracer;

import java.util.LinkedList;
import java.util.List;

public class LogDB implements LogStorage {

    /**
     * Separator searched for when unpacking; it is the same character FIELD_SEPARATOR_STR writes,
     * so packing and unpacking agree.
     */
    protected static final Byte FIELD_SEPARATOR_BYTE = 0x20;
    protected static final String FIELD_SEPARATOR_STR = " ";
    protected static final int DATABASE_VERSION = 3;
    protected static final String LOG_TABLE_NAME = "log";
    protected static final String LOG_COLUMN_ROWID = "rowid";
    protected static final String LOG_COLUMN_DATETIME = "datetime";
    protected static final String LOG_COLUMN_CATALOG = "catalog";
    protected static final String LOG_COLUMN_LEVEL = "level";
    protected static final String LOG_COLUMN_DESC = "description";
    protected static final String LOG_COLUMN_COUNTOFPARAM = "count";
    protected static final String LOG_COLUMN_PARAMS = "parameters";
    protected static final String CFG_TABLE_NAME = "cfg";
    protected static final String CFG_COLUMN_LIMIT = "lmt";
    protected static final int CFG_DEF_LOG_LIMIT = 100;
    /**
     * Single helper per instance; it is also the lock that serializes every database operation of
     * this class.
     */
    protected final SQLiteOpenHelper mOpenHelper;
    /**
     * Cached copy of the persisted limit, loaded once at construction and kept in step with the
     * cfg table by setLimit.
     */
    protected int mLogSizeLimit;

    public LogDB(Context context, String file) {
        mOpenHelper = new LogDB.LogSQLiteOpenHelper(context, file);
        // Reading the limit here opens the database, so it is created or upgraded on first use.
        mLogSizeLimit = this.loadLogSizeLimitSetting();
    }

    /**
     * Writes each argument as its string length, a separator, the string and another separator;
     * null becomes an empty string. For example {"ab", null, 7} packs to "2 ab 0  1 7 ". The
     * length prefix lets values contain spaces.
     */
    protected static final String packageArguments(Object[] args) {
        StringBuffer argsb = new StringBuffer();
        for (Object obj : args) {
            String strval = (obj != null) ? obj.toString() : "";
            argsb.append(strval.length());
            argsb.append(FIELD_SEPARATOR_STR);
            argsb.append(strval);
            argsb.append(FIELD_SEPARATOR_STR);
        }
        return argsb.toString();
    }

    /**
     * Reverses packageArguments: each step reads the digits up to the next separator as a length,
     * takes exactly that many characters after it and skips the trailing separator. Tracing "2 ab
     * 0  1 7 " with count 3 gives "ab", "" and "7" and ends at index 12, the string length.
     */
    protected static final String[] unpackageArguments(int count, String packed) {
        String stringlen;
        int separator;
        String[] args = new String[count];

        int indexbegin = 0;
        int i;
        for (i = 0; i < count; i++) {
            separator = packed.indexOf(FIELD_SEPARATOR_BYTE, indexbegin);
            if (-1 == separator) {
                break;
            }

            stringlen = packed.substring(indexbegin, separator);
            // A non-numeric length throws NumberFormatException and a length running past the end
            // throws StringIndexOutOfBoundsException.
            int n = Integer.valueOf(stringlen);
            args[i] = packed.substring(separator + 1, separator + 1 + n);
            indexbegin = separator + 1 + n + 1;
        }

        // Rejects input with fewer fields than count or with characters left after the last field;
        // with count 0 only an empty string passes.
        if ((i != count) || (indexbegin != packed.length())) {
            throw new IllegalArgumentException();
        }

        return args;
    }

    /**
     * Inserts one row, trims the table to the current limit in the same locked session, and
     * returns a LogData built from the inputs rather than re-read, or null when insert reports
     * failure with -1.
     */
    @Override
    public LogData add(long datetime, int catalog, int level, int message, Object... args) {
        ContentValues values = new ContentValues();
        values.put(LOG_COLUMN_DATETIME, datetime);
        values.put(LOG_COLUMN_CATALOG, catalog);
        values.put(LOG_COLUMN_LEVEL, level);
        values.put(LOG_COLUMN_DESC, message);
        values.put(LOG_COLUMN_COUNTOFPARAM, args.length);
        values.put(LOG_COLUMN_PARAMS, packageArguments(args));

        long recordid;
        synchronized (this.mOpenHelper) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            recordid = db.insert(LOG_TABLE_NAME, null, values);
            // Trimming right after the insert makes the new row count toward the limit; rows with
            // the smallest rowids go first, so with limit 0 even the new row is removed.
            this.trimLogSize(db, this.mLogSizeLimit);
            mOpenHelper.close();
        }

        LogData log;
        if (-1 != recordid) {
            log = new LogData(recordid, datetime, catalog, level, message, null);
            // Each argument is turned into a string as packageArguments does, so the returned
            // values match what getLogs reads back later.
            if (args.length > 0) {
                log.mArgs = new String[args.length];
                for (int i = 0; i < args.length; i++) {
                    log.mArgs[i] = (args[i] != null) ? args[i].toString() : "";
                }
            }
        } else {
            log = null;
        }
        return log;
    }

    /**
     * Deletes every log row but leaves the cfg table and the limit untouched.
     */
    @Override
    public void clear() {
        synchronized (this.mOpenHelper) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(LOG_TABLE_NAME, null, null);
            mOpenHelper.close();
        }
    }

    @Override
    public void delete(long rowid) {
        synchronized (this.mOpenHelper) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(LOG_TABLE_NAME, LOG_COLUMN_ROWID + " = " + rowid, null);
            mOpenHelper.close();
        }
    }

    /**
     * Counts rows by stepping a cursor over the full log query one row at a time; an empty table
     * gives 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        synchronized (this.mOpenHelper) {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            StringBuilder query = new StringBuilder();
            query.append("SELECT ")
                    .append(LOG_COLUMN_ROWID).append(", ")
                    .append(LOG_COLUMN_DATETIME).append(", ")
                    .append(LOG_COLUMN_CATALOG).append(", ")
                    .append(LOG_COLUMN_LEVEL).append(", ")
                    .append(LOG_COLUMN_DESC).append(", ")
                    .append(LOG_COLUMN_COUNTOFPARAM).append(", ")
                    .append(LOG_COLUMN_PARAMS).append(" ")
                    .append("FROM ").append(LOG_TABLE_NAME).append(" ")
                    .append("ORDER BY ").append(LOG_COLUMN_ROWID).append(" DESC");
            Cursor cursor = db.rawQuery(query.toString(), null);
            while (cursor.moveToNext()) {
                ++count;
            }
            cursor.close();
            mOpenHelper.close();
        }
        return count;
    }

    @Override
    public int getLimit() {
        synchronized (this.mOpenHelper) {
            return this.mLogSizeLimit;
        }
    }

    /**
     * Returns all rows newest first, ordered by rowid descending. A row whose parameters fail to
     * unpack is logged as a warning and left out, and the rest are still returned.
     */
    @Override
    public List<LogData> getLogs() {
        List<LogData> loglist = new LinkedList<LogData>();
        synchronized (this.mOpenHelper) {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            StringBuilder query = new StringBuilder();
            query.append("SELECT ")
                    .append(LOG_COLUMN_ROWID).append(", ")
                    .append(LOG_COLUMN_DATETIME).append(", ")
                    .append(LOG_COLUMN_CATALOG).append(", ")
                    .append(LOG_COLUMN_LEVEL).append(", ")
                    .append(LOG_COLUMN_DESC).append(", ")
                    .append(LOG_COLUMN_COUNTOFPARAM).append(", ")
                    .append(LOG_COLUMN_PARAMS).append(" ")
                    .append("FROM ").append(LOG_TABLE_NAME).append(" ")
                    .append("ORDER BY ").append(LOG_COLUMN_ROWID).append(" DESC");
            Cursor cursor = db.rawQuery(query.toString(), null);

            int rowid_col = cursor.getColumnIndex(LOG_COLUMN_ROWID);
            int datetime_col = cursor.getColumnIndex(LOG_COLUMN_DATETIME);
            int catalog_col = cursor.getColumnIndex(LOG_COLUMN_CATALOG);
            int level_col = cursor.getColumnIndex(LOG_COLUMN_LEVEL);
            int desc_col = cursor.getColumnIndex(LOG_COLUMN_DESC);
            int countofparam_col = cursor.getColumnIndex(LOG_COLUMN_COUNTOFPARAM);
            int params_col = cursor.getColumnIndex(LOG_COLUMN_PARAMS);

            while (cursor.moveToNext()) {
                try {
                    int count = cursor.getInt(countofparam_col);
                    String params = cursor.getString(params_col);
                    LogData log = new LogData();
                    log.mId = cursor.getLong(rowid_col);
                    log.mTime = cursor.getLong(datetime_col);
                    log.mCatalog = cursor.getInt(catalog_col);
                    log.mLevel = cursor.getInt(level_col);
                    log.mFormat = cursor.getInt(desc_col);
                    log.mArgs = unpackageArguments(count, params);
                    loglist.add(log);
                } catch (Exception ex) {
                    if (Tracer.isLoggable("LogDB", Log.WARN)) {
                        Tracer.w("LogDB", this.getClass().getName() + ".getLogs", ex);
                    }
                }
            }
            cursor.close();
            mOpenHelper.close();
        }
        return loglist;
    }

    /**
     * Runs from the constructor before any other method, so it takes no lock; it reads the first
     * cfg row and falls back to CFG_DEF_LOG_LIMIT when the table is empty.
     */
    protected int loadLogSizeLimitSetting() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(CFG_COLUMN_LIMIT)
                .append(" FROM ").append(CFG_TABLE_NAME);
        Cursor cursor = db.rawQuery(query.toString(), null);

        int limit;
        if (cursor.moveToFirst()) {
            int limit_col = cursor.getColumnIndex(CFG_COLUMN_LIMIT);
            limit = cursor.getInt(limit_col);
        } else {
            limit = CFG_DEF_LOG_LIMIT;
        }
        cursor.close();
        mOpenHelper.close();
        return limit;
    }

    /**
     * Only a changed value is written; the new limit replaces the value in every cfg row and the
     * log is trimmed at once, so lowering it from 100 to 10 on a full table removes the 90 oldest
     * rows.
     */
    @Override
    public void setLimit(int limit) {
        synchronized (this.mOpenHelper) {
            if (limit != this.mLogSizeLimit) {
                this.mLogSizeLimit = limit;
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(CFG_COLUMN_LIMIT, this.mLogSizeLimit);
                db.update(CFG_TABLE_NAME, values, null, null);
                this.trimLogSize(db, this.mLogSizeLimit);
                mOpenHelper.close();
            }
        }
    }

    /**
     * Expects an open database from a caller holding the lock and leaves closing to that caller.
     * Ascending rowid order puts the oldest rows first; for 105 rows and limit 100 it collects the
     * first 5 ids, and with limit 0 it collects them all.
     */
    protected void trimLogSize(SQLiteDatabase db, int limit) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(LOG_COLUMN_ROWID).append(" ")
                .append("FROM ").append(LOG_TABLE_NAME).append(" ")
                .append("ORDER BY ").append(LOG_COLUMN_ROWID);
        Cursor cursor = db.rawQuery(query.toString(), null);

        String[] ids = null;
        int count = cursor.getCount();
        if (count > limit) {
            ids = new String[count - limit];
            int rowid_col = cursor.getColumnIndex(LOG_COLUMN_ROWID);
            cursor.moveToFirst();
            for (int i = 0; i + limit < count; i++) {
                ids[i] = String.valueOf(cursor.getInt(rowid_col));
                cursor.moveToNext();
            }
        }
        cursor.close();

        if (null != ids) {
            // The statement has a single placeholder, so delete the oldest rows one by one
            for (String id : ids) {
                db.delete(LOG_TABLE_NAME, LOG_COLUMN_ROWID + " = ?", new String[]{id});
            }
        }
    }

    /**
     * Creates the cfg and log tables and migrates older schemas; it keeps the application context
     * rather than the one passed in.
     */
    public static class LogSQLiteOpenHelper extends SQLiteOpenHelper {

        public LogSQLiteOpenHelper(Context context, String filename) {
            super(context.getApplicationContext(), filename, null, LogDB.DATABASE_VERSION);
        }

        protected void createCfgTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            query.append("CREATE TABLE IF NOT EXISTS ").append(LogDB.CFG_TABLE_NAME).append(" (")
                    .append(LogDB.CFG_COLUMN_LIMIT).append(" INTEGER NOT NULL")
                    .append(");");
            db.execSQL(query.toString());

            ContentValues values = new ContentValues();
            values.put(LogDB.CFG_COLUMN_LIMIT, LogDB.CFG_DEF_LOG_LIMIT);
            db.insert(LogDB.CFG_TABLE_NAME, null, values);
        }

        /**
         * Declares no rowid column: SQLite's implicit rowid is what the rest of the class selects,
         * orders by and deletes on.
         */
        protected void createLogTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            query.append("CREATE TABLE IF NOT EXISTS ").append(LogDB.LOG_TABLE_NAME).append(" (")
                    .append(LogDB.LOG_COLUMN_DATETIME).append(" INTEGER NOT NULL, ")
                    .append(LogDB.LOG_COLUMN_CATALOG).append(" INTEGER, ")
                    .append(LogDB.LOG_COLUMN_LEVEL).append(" INTEGER, ")
                    .append(LogDB.LOG_COLUMN_DESC).append(" INTEGER NOT NULL, ")
                    .append(LogDB.LOG_COLUMN_COUNTOFPARAM).append(" INTEGER, ")
                    .append(LogDB.LOG_COLUMN_PARAMS).append(" TEXT")
                    .append(");");
            db.execSQL(query.toString());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createCfgTable(db);
            createLogTable(db);
        }

        /**
         * Version 2 files keep their logs and gain the catalog column; any other older version has
         * its log table dropped and recreated empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs on every upgrade path; IF NOT EXISTS lets it succeed when the cfg table already
            // exists.
            createCfgTable(db);
            if (2 == oldVersion) {
                StringBuilder query = new StringBuilder();
                query.append("ALTER TABLE ").append(LogDB.LOG_TABLE_NAME)
                        .append(" ADD COLUMN ")
                        .append(LogDB.LOG_COLUMN_CATALOG)
                        .append(" INTEGER");
                db.execSQL(query.toString());
            } else {
                db.execSQL("DROP TABLE " + LogDB.LOG_TABLE_NAME);
                createLogTable(db);
            }
        }

    }
}
