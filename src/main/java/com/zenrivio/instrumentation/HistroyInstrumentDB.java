/*
 * Stores InstrumentationInfo records as serialized blobs in one SQLite table and uses SQLite's
 * rowid as each record's id. Each public operation locks on the open helper, opens the database,
 * does its work and closes the helper again, so calls on one instance run one at a time and no
 * connection is held between calls. An optional size limit, -1 for none, is enforced by deleting
 * the oldest rows by rowid after each insert and whenever the limit changes. packageArguments and
 * unpackageArguments form a separate length-prefixed string codec.
 */
package com.zenrivio.instrumentation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrivio.debug.Tracer;

import java.util.LinkedList;
import java.util.List;

public class HistroyInstrumentDB {
    protected static final String FIELD_SEPARATOR_STR = " ";
    protected static final Byte FIELD_SEPARATOR_BYTE = (byte) ' ';

    protected final SQLiteOpenHelper mOpenHelper;
    protected int mHistorySizeLimit = -1;

    public HistroyInstrumentDB(Context context, String packageName) {
        mOpenHelper = new HistorySQLiteOpenHelper(context, packageName);
    }

    /**
     * Encodes each argument as its length, a space, its text and a space; null becomes empty text.
     * For example {ab, null, 7} gives the 12-character string "2 ab 0  1 7 ".
     */
    protected static final String packageArguments(Object[] args) {
        final StringBuffer sb = new StringBuffer();
        for (Object obj : args) {
            final String value = null != obj ? obj.toString() : "";
            sb.append(value.length()).append(FIELD_SEPARATOR_STR);
            sb.append(value).append(FIELD_SEPARATOR_STR);
        }

        return sb.toString();
    }

    /**
     * Inverse of packageArguments for exactly length fields: each length prefix says how many
     * characters to take, so values may contain spaces. Tracing "2 ab 0  1 7 " with length 3
     * yields ab, an empty string and 7, ending at index 12, the data length. Fewer fields or
     * leftover characters raise IllegalArgumentException, while a non-numeric prefix or a value
     * that is too short throws from Integer.valueOf or substring. Nulls come back as empty
     * strings.
     */
    protected static final String[] unpackageArguments(int length, String data) {
        final String[] args = new String[length];
        int index = 0;
        int startIndex = 0;
        for (; index < length; index++) {
            final int nextIndex = data.indexOf(FIELD_SEPARATOR_BYTE, startIndex);
            if (-1 == nextIndex) {
                break;
            }

            final int len = Integer.valueOf(data.substring(startIndex, nextIndex));
            startIndex = nextIndex + 1;
            final String value = data.substring(startIndex, startIndex + len);
            args[index] = value;
            // Moves past the value and the separator after it.
            startIndex += len + FIELD_SEPARATOR_STR.length();
        }

        if (index != length || startIndex != data.length()) {
            throw new IllegalArgumentException();
        }

        return args;
    }

    public void add(InstrumentationInfo instri) {
        byte[] data;
        // A null result from serialization means nothing is stored and the record's id is left
        // unchanged.
        data = instri.getSerializedData();
        if (data != null) {
            Tracer.d("HistoryInstrumentDB", "The data size is: " + data.length);
            final ContentValues values = new ContentValues();
            values.put(HISTORY_COLUMN_DATA, data);

            synchronized (mOpenHelper) {
                final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                final long rowid = db.insert(HISTORY_TABLE_NAME, null, values);
                // The new rowid becomes the record's id for later deletes; SQLiteDatabase.insert
                // returns -1 on failure.
                instri.setid(rowid);
                // Trimming right after the insert keeps the table within the limit; with a limit
                // of 0 the new row itself is removed.
                trimHistorySize(db, mHistorySizeLimit);

                mOpenHelper.close();
            }
        }
    }

    public void clear() {
        synchronized (mOpenHelper) {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(HISTORY_TABLE_NAME, null, null);

            mOpenHelper.close();
        }
    }

    public void delete(InstrumentationInfo inst) {
        synchronized (mOpenHelper) {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes the row whose rowid equals the record's id, as set by add or
            // getInstrumentationInfos.
            db.delete(HISTORY_TABLE_NAME, HISTORY_COLUMN_ROWID + " = " + inst.getid(), null);

            mOpenHelper.close();
        }
    }

    public int getCount() {
        int count = 0;
        synchronized (mOpenHelper) {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String query = "SELECT " + HISTORY_COLUMN_ROWID + ", " + HISTORY_COLUMN_DATA
                    + " FROM " + HISTORY_TABLE_NAME;
            Cursor cursor = db.rawQuery(query, null);

            // Counts by stepping through every row that the full query returns.
            while (cursor.moveToNext()) {
                count++;
            }
            cursor.close();
            mOpenHelper.close();
        }
        return count;
    }

    public List<InstrumentationInfo> getInstrumentationInfos() {
        final List<InstrumentationInfo> list = new LinkedList<InstrumentationInfo>();
        byte[] data;
        synchronized (mOpenHelper) {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String query = "SELECT " + HISTORY_COLUMN_ROWID + ", " + HISTORY_COLUMN_DATA
                    + " FROM " + HISTORY_TABLE_NAME;
            final Cursor cursor = db.rawQuery(query, null);
            final int columnIndex = cursor.getColumnIndex(HISTORY_COLUMN_ROWID);
            final int dataIndex = cursor.getColumnIndex(HISTORY_COLUMN_DATA);

            // Each row becomes a new record with its rowid as id; InstrumentationInfo swallows its
            // own read errors, so a damaged blob gives a partly filled record, while any other
            // exception for a row skips only that row.
            while (cursor.moveToNext()) {
                try {
                    data = cursor.getBlob(dataIndex);
                    long rowid = cursor.getLong(columnIndex);
                    final InstrumentationInfo info = new InstrumentationInfo();
                    info.getInstrumentationInfo(data);
                    info.setid(rowid);
                    list.add(info);
                } catch (Exception e) {
                    Tracer.d("HistoryInstrumentDB", "getInstrumentationInfos error",e);
                }
            }
            cursor.close();
            mOpenHelper.close();
        }

        return list;
    }

    public int getLimit() {
        synchronized (mOpenHelper) {
            // Read under the same lock as setLimit, so a limit changed on another thread is seen
            // here.
            return mHistorySizeLimit;
        }
    }

    public void setLimit(int count) {
        synchronized (mOpenHelper) {
            // Setting the current value again does nothing; a new limit is applied to the stored
            // rows at once, so lowering it deletes rows right away.
            if (count != mHistorySizeLimit) {
                mHistorySizeLimit = count;
                final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                trimHistorySize(db, mHistorySizeLimit);

                mOpenHelper.close();
            }
        }
    }

    protected void trimHistorySize(SQLiteDatabase db, int limit) {
        // -1 means unlimited; any other value is taken as the maximum row count.
        if (-1 == limit) {
            return;
        }

        final String query = "SELECT " + HISTORY_COLUMN_ROWID + " FROM " + HISTORY_TABLE_NAME + " ORDER BY "
                + HISTORY_COLUMN_ROWID;
        final Cursor cursor = db.rawQuery(query, null);
        String[] whereArgs = null;
        final int itemCount = cursor.getCount();

        // Example: 105 rows with a limit of 100 collect the first 5 rowids in ascending order, the
        // oldest inserts, for deletion.
        if (itemCount > limit) {
            whereArgs = new String[itemCount - limit];
            final int columnIndex = cursor.getColumnIndex(HISTORY_COLUMN_ROWID);

            cursor.moveToFirst();
            for (int i = 0; i + limit < itemCount; i++) {
                whereArgs[i] = String.valueOf(cursor.getInt(columnIndex));
                cursor.moveToNext();
            }
        }
        cursor.close();

        if (null != whereArgs) {
            // The clause binds a single row id, so delete row by row
            for (String rowid : whereArgs) {
                db.delete(HISTORY_TABLE_NAME, HISTORY_COLUMN_ROWID + " = ?", new String[] { rowid });
            }
        }
    }

    protected static final int DATABASE_VERSION = 3;

    protected static final String HISTORY_TABLE_NAME = "HistoryCDW";
    protected static final String HISTORY_COLUMN_ROWID = "rowid";
    protected static final String HISTORY_COLUMN_DATA = "data";
}
