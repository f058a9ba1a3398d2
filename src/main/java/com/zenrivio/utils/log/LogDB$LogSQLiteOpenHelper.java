package com.zenrivio.utils.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema: a cfg table with the size-limit row, and a log table keyed by SQLite's implicit rowid.
 */
public class LogDB$LogSQLiteOpenHelper extends SQLiteOpenHelper {

    public LogDB$LogSQLiteOpenHelper(Context context, String filename) {
        // Uses the application context so the helper keeps no shorter-lived context.
        super(context.getApplicationContext(), filename, null, LogDB.DATABASE_VERSION);
    }

    /**
     * The table is created only if absent, but a default limit row is inserted on every call.
     * setLimit updates all rows, so they stay equal.
     */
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
     * From version 2 the log rows are kept and the catalog column is added. From any other old
     * version the log table and all its entries are dropped and recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
