package com.zenrivio.cloudscan;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenrivio.debug.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores scan requests that have no answer yet, so they survive a process restart. Each method
 * opens and closes its own database connection.
 */
public class PendingListDBHelper
{
    public final static String TABLE_NAME = "pendingpackage";
    public final static String INFECTION_DB_NAME = "PENDINGLISTDB";
    public final static String TABLE_COLUMN_ID = "id";
    public final static String TABLE_COLUMN_PKGNAME = "packagename";
    public final static String TABLE_COLUMN_HASH = "hash";
    public final static String TABLE_COLUMN_SIZE = "size";
    public final static String TABLE_COLUMN_VERCODE = "versioncode";

    PendingListDBOpenHelper    dbOpenHelper = null;
    
    public class RecordInfo
    {
        public long m_id            = -1;
        public String m_pkgName     = "";
        public String m_hash        = "";
        public long   m_size        = 0;
        public int    m_verCode     = 0;
    }


    /**
     * The constructor of the PendingListDBHelper
     */
    public PendingListDBHelper(Context c)
    {
        dbOpenHelper = new PendingListDBOpenHelper(c);
    }

    /**
     * The id column is left out so SQLite assigns it. insert() returns the new row id, or -1 on
     * failure.
     */
    private long insertRecord(SQLiteDatabase db, CloudScanObject infectionInfo)
    {
        ContentValues newValues = new ContentValues();
        newValues.put(TABLE_COLUMN_PKGNAME, infectionInfo.m_pkgName);
        newValues.put(TABLE_COLUMN_HASH, infectionInfo.m_hash);
        newValues.put(TABLE_COLUMN_SIZE, infectionInfo.m_lFileSize);
        newValues.put(TABLE_COLUMN_VERCODE, infectionInfo.m_appVerCode);

        return db.insert(TABLE_NAME, null, newValues);
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void clear()
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String sql = "DELETE from " + TABLE_NAME;

        db.execSQL(sql);
        db.close();
    }



    /**
     * Release the DB helper object
     */
    public void close()
    {
        // Must be the last call on this object, because the other methods use dbOpenHelper without
        // a null check.
        if (dbOpenHelper != null)
        {
            dbOpenHelper.close();
            dbOpenHelper = null;
        }
    }


    /**
     * To delete the specified record from DB
     *
     * @param recordID
     *             the ID which need to be deleted
     */
    public void delete(long recordID)
    {
        Tracer.d("PendingListDBHelper", getClass().getName() + ".delete " + recordID);

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Deleting an id that has no row changes nothing and is not an error.
        String sql = "DELETE from " + TABLE_NAME + " where " + TABLE_COLUMN_ID + " = '" + recordID + "';";

        db.execSQL(sql);
        db.close();
    }

    /**
     * Load all of the records in DB into a list
     *
     * @return The list containing all of the stored pending packages.
     */
    public List<RecordInfo> getAllItems()
    {
        // Reads rows until the cursor returns null. An empty table gives an empty list, never
        // null.
        List<RecordInfo> returnList = new ArrayList<RecordInfo>();
        PendingPackageCursor cursor = new PendingPackageCursor(this);
        RecordInfo infInfo ;
        infInfo = cursor.nextRecord();
        while (infInfo != null)
        {
            returnList.add(infInfo);
            infInfo = cursor.nextRecord();
        }
        cursor.close();
        return returnList;
    }


    /**
     * Insert a CloudScanObject into the DB
     *
     * @param infectionInfo
     *            The CloudScanObject to be inserted
     * @return The new record's ID.
     */

    public long insert(CloudScanObject infectionInfo)
    {
        long newRecordIndex;

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Returns -1 when no writable database is available, the same value SQLite's insert uses
        // for failure.
        if (db == null)
        {
            newRecordIndex = -1;
        }
        else
        {
            newRecordIndex = insertRecord(db, infectionInfo);
            db.close();
        }
        Tracer.d("PendingListDBHelper", getClass().getName() + ".insert " + infectionInfo.m_appName + ", " + newRecordIndex);
        return newRecordIndex;
    }

    
    /**
     * To update a record in DB
     *
     * @param recordID
     *              The ID which need to be updated
     * @param infectionInfo
     *              the CloudScanObject holding the new values
     * @return The number of updated records, or -1 if the DB is unavailable.
     */

    public int update(long recordID, CloudScanObject infectionInfo)
    {
        // Overwrites all four columns from the object. Returns 0 when no row has this id.
        int recordCount;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        
        if (db == null)
        {
            recordCount = -1;
        }
        else
        {
            ContentValues newValues = new ContentValues();
            newValues.put(TABLE_COLUMN_PKGNAME, infectionInfo.m_pkgName);
            newValues.put(TABLE_COLUMN_HASH, infectionInfo.m_hash);
            newValues.put(TABLE_COLUMN_SIZE, infectionInfo.m_lFileSize);
            newValues.put(TABLE_COLUMN_VERCODE, infectionInfo.m_appVerCode);

            recordCount = db.update(TABLE_NAME, newValues, TABLE_COLUMN_ID + " = '" + recordID + "'", null);
            db.close();
        }
        Tracer.d("PendingListDBHelper", getClass().getName() + ".update " + infectionInfo.m_appName + ", " + recordCount);
        return recordCount;
    }

}
