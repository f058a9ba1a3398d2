/*
 * Exposes the status database to other components as a content provider under a customized
 * authority, mapping the paths "antivirus" and "status" onto the two tables. The helper, the base
 * content URI and the URI matcher are static and built lazily, so every instance in the process
 * shares one helper. Queries return the helper's cursors tagged with the base URI, and updates
 * that change rows notify that same URI. Insert and delete change nothing.
 */
package com.zenrivio.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsmandroid.config.Customization;

public class StatusProvider extends ContentProvider {
    /* The following part is applied to Uri */
    public static final String PATH_STATUS = "status";
    public static final String PATH_ANTIVIRUS = "antivirus";

    /* The following part is applied to UriMatcher */
    private static final int ITEM = 2;
    /**
     * Matcher codes: "antivirus" maps to 1 and "status" maps to ITEM, 2; any other URI yields
     * UriMatcher.NO_MATCH.
     */
    private static final int TABLE_ANTIVIRUS = 1;
    
    /**
     * Static, so these are shared by all provider instances and by the static getContentUri.
     */
    private static StatusDBHelper dbHelper = null;
    private static Uri contentUri = null;
    private static UriMatcher uriMatcher = null;
    
    private synchronized void initialize() {
        Context context = this.getContext();
        
        if (null == dbHelper) {
            dbHelper = new StatusDBHelper(context);
        }
    
        if (null == contentUri) {
            Customization customInfo = Customization.getInstance(context);
            String strAuthority = customInfo.getCustomizedString(Customization.CustomizedString.AUTHORITY_STATUS);
            
            contentUri = Uri.parse("content://" + strAuthority);
        }
        
        if (null == uriMatcher) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            Customization customInfo = Customization.getInstance(context);
            uriMatcher.addURI(customInfo.getCustomizedString(Customization.CustomizedString.AUTHORITY_STATUS), 
                    PATH_ANTIVIRUS, TABLE_ANTIVIRUS);
            uriMatcher.addURI(customInfo.getCustomizedString(Customization.CustomizedString.AUTHORITY_STATUS),
                    PATH_STATUS, ITEM);
        }
    }
    /* Mandatory methods of ContentProvider */
    @Override
    public boolean onCreate() {
        Tracer.d("StatusProvider", "onCreate");
        initialize();
        
        return true;
    }
    
    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        Tracer.d("StatusProvider", "getType");
        return null;
    }
    
    /**
     * Returns the whole table behind the matched path and ignores projection, selection, arguments
     * and sort order. The cursor watches the base URI rather than the path, so the notification
     * sent after either table is updated reaches it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Tracer.d("StatusProvider", "query");
        Cursor resultCursor = null;
        switch (uriMatcher.match(uri)) {
        case TABLE_ANTIVIRUS: {
            resultCursor = dbHelper.queryAntiVirus();
            break;
        }
        case ITEM: {
            resultCursor = dbHelper.queryStatus();
            break;
        }
        default: {
            // An unmatched URI fails here, before any database work.
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        }
        
        if (resultCursor != null) {
            resultCursor.setNotificationUri(getContext().getContentResolver(), contentUri);
        }
        
        return resultCursor;
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Tracer.d("StatusProvider", "insert");
        return null;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Tracer.d("StatusProvider", "delete");
        return 0;
    }
    
    /**
     * Passes the values to the matched table's helper update, which ignores the selection and
     * changes the single row. A result of zero, or the helper's -1, skips the notification, and
     * unknown paths throw.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        
        Tracer.d("StatusProvider", "update");
        int rows = 0;
        switch (uriMatcher.match(uri)) {
        case TABLE_ANTIVIRUS: {
            rows = dbHelper.updateAntiVirusTable(values);
            
            break;
        }
        case ITEM: {
            rows = dbHelper.updateStatusTable(values);
            
            break;
        }
        default: {
            throw new UnsupportedOperationException("Cannot update URL: " + uri);
        }
        }
        
        if (rows > 0) {
            notifyChange();
        }
        
        return rows;
        
    }
    
    /* The following part provides common interfaces */
    
    public static synchronized Uri getContentUri(Context context) {
        // Lets other code get the base URI before or without the provider being created. The
        // authority comes from the same Customization string that initialize uses, so both build
        // an identical URI.
        if (null == contentUri) {
            Customization customInfo = Customization.getInstance(context);
            String strAuthority = customInfo.getCustomizedString(Customization.CustomizedString.AUTHORITY_STATUS);
            contentUri = Uri.parse("content://" + strAuthority);
        }
        
        return contentUri;
    }
    
    /**
     * Notifies the base URI set on every query cursor; false requests no sync to the network.
     */
    protected void notifyChange() {
        getContext().getContentResolver().notifyChange(contentUri, null, false);
    }
}
