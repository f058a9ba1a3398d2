package com.zenrivio.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The status provider under its authority: query and update of paths status and antivirus.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusProviderTest {
    @Test
    public void queriesAndUpdatesBothPaths() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri root = StatusProvider.getContentUri(RuntimeEnvironment.getApplication());
        Uri status = Uri.withAppendedPath(root, StatusProvider.PATH_STATUS);
        Uri antivirus = Uri.withAppendedPath(root, StatusProvider.PATH_ANTIVIRUS);

        ContentValues values = new ContentValues();
        values.put(StatusDBHelper.TABLE_COLUMN_COUNT_INFECTION, 3);
        assertTrue(resolver.update(antivirus, values, null, null) > 0);
        Cursor c = resolver.query(antivirus, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow(StatusDBHelper.TABLE_COLUMN_COUNT_INFECTION)));
        c.close();

        values = new ContentValues();
        values.put(StatusDBHelper.TABLE_COLUMN_TIME_LAST_SCAN, 1234L);
        assertTrue(resolver.update(status, values, null, null) > 0);
        c = resolver.query(status, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(1234L, c.getLong(c.getColumnIndexOrThrow(StatusDBHelper.TABLE_COLUMN_TIME_LAST_SCAN)));
        c.close();

        // Other paths are refused.
        try {
            resolver.query(Uri.withAppendedPath(root, "other"), null, null, null, null);
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
        }
    }
}
