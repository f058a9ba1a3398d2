/*
 * Opens the pending-package SQLite database and creates its single table when the database is
 * first created.
 */
package com.zenrivio.cloudscan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PendingListDBOpenHelper extends SQLiteOpenHelper
{
    /**
     * SQLiteOpenHelper compares this with the version stored in the database and calls onUpgrade
     * when the stored one is lower.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The default constructor
     */
    public PendingListDBOpenHelper(Context context)
    {
        super(context, PendingListDBHelper.INFECTION_DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * The onCreate() function
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert that omits id gets
        // one assigned.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + PendingListDBHelper.TABLE_NAME
                + " ("
                + PendingListDBHelper.TABLE_COLUMN_ID
                + " INTEGER PRIMARY KEY, "
                + PendingListDBHelper.TABLE_COLUMN_PKGNAME
		        + " TEXT, "
        	    + PendingListDBHelper.TABLE_COLUMN_HASH
        	    + " TEXT, "
                + PendingListDBHelper.TABLE_COLUMN_SIZE
                + " INTEGER, "
                + PendingListDBHelper.TABLE_COLUMN_VERCODE
                + " INTEGER"
        	    + ");");
    }

    /**
     * The onUpgrade() function
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
