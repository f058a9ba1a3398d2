package com.zenrivio.vsmandroid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS store the tests register for content://sms: rows kept in memory, listed at
 * content://sms/ and one by one at content://sms/ID.
 */
public class TestSmsProvider extends ContentProvider {
    private static final String[] COLUMNS = { "_id", "address", "body", "date", "subject", "thread_id" };
    private static final List<Object[]> ROWS = new ArrayList<Object[]>();
    private static int lastId = 0;

    public static synchronized void clear() {
        ROWS.clear();
    }

    /** Adds a message and returns its id. */
    public static synchronized int add(String address, String body) {
        int id = ++lastId;
        ROWS.add(new Object[] { id, address, body, (int) (System.currentTimeMillis() / 1000), null, 1 });
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String id = uri.getLastPathSegment();
        for (Object[] row : ROWS) {
            if (id == null || id.equals(String.valueOf(row[0]))) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        String id = uri.getLastPathSegment();
        for (int i = 0; i < ROWS.size(); i++) {
            if (String.valueOf(ROWS.get(i)[0]).equals(id)) {
                ROWS.remove(i);
                return 1;
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
