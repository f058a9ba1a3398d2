package com.ixsarix.backup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.zenrivio.wsstorage.Indexer;
import com.ixsarix.restore.RestoreManager;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * What the device-protection tests share: the phone's providers that Robolectric lacks (one SQLite
 * table per authority), their singletons dropped, waiting while the main looper runs, and starting
 * an activity by the intent action that the manifest gives it.
 */
public final class DeviceProtectionTestSupport {
    private DeviceProtectionTestSupport() {
    }

    /** An in-memory table served under one authority: content://AUTH[/path][/id]. */
    public static class TableProvider extends ContentProvider {
        SQLiteDatabase db;
        final String columns;

        protected TableProvider(String columns) {
            this.columns = columns;
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, " + columns + ")");
            return true;
        }

        private static String byId(Uri uri, String selection) {
            String last = uri.getLastPathSegment();
            if (last == null || !last.matches("\\d+")) {
                return selection;
            }
            return "_id=" + last + (selection == null ? "" : " AND (" + selection + ")");
        }

        /** The table that serves the uri. */
        String table(Uri uri) {
            return "t";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, byId(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), byId(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, byId(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    public static class SmsProvider extends TableProvider {
        public SmsProvider() {
            super("date INTEGER, address TEXT, body TEXT, type INTEGER, person INTEGER, read INTEGER,"
                    + " protocol INTEGER, reply_path_present INTEGER");
        }
    }

    public static class CallLogProvider extends TableProvider {
        public CallLogProvider() {
            super("date INTEGER, number TEXT, duration INTEGER, type INTEGER");
        }
    }

    /**
     * Contacts: each raw contact is its own contact (contact_id = _id) with its vCard text under a
     * lookup key; data rows are a table of their own.
     */
    public static class ContactsProvider extends TableProvider {
        public ContactsProvider() {
            super("contact_id INTEGER, version INTEGER DEFAULT 1, account_name TEXT, account_type TEXT,"
                    + " lookup TEXT, vcard TEXT");
        }

        @Override
        public boolean onCreate() {
            super.onCreate();
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id,"
                    + " mimetype, is_primary");
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i);
            }
            db.execSQL(data.append(')').toString());
            return true;
        }

        @Override
        String table(Uri uri) {
            return uri.getPathSegments().get(0).equals("data") ? "data" : "t";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = super.insert(uri, values);
            db.execSQL("UPDATE t SET contact_id=_id WHERE contact_id IS NULL");
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            Cursor c = db.query("t", new String[] {"vcard"}, "lookup=?", new String[] {uri.getLastPathSegment()},
                    null, null, null);
            File file = new File(getContext().getCacheDir(), "vcard");
            try (FileOutputStream out = new FileOutputStream(file)) {
                c.moveToFirst();
                out.write(c.getString(0).getBytes());
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            } finally {
                c.close();
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    public static void reset() {
        com.ixsarix.dataStorage.WSConfigManager.resetInstance(RuntimeEnvironment.getApplication());
        BackupManager.setInstanceToNull();
        RestoreManager.setInstanceToNull();
        Indexer.setInstanceToNull();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the manifest names for the action. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, String action) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Assert.assertEquals(cls.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static <T extends ContentProvider> T provider(Class<T> cls, String authority) {
        return Robolectric.setupContentProvider(cls, authority);
    }
}
