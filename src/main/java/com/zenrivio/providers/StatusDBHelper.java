/*
 * Keeps a small SQLite database named StatusDB with two single-row tables, one for scan and
 * activation status and one for antivirus scan counts. Both tables are created and seeded with a
 * zero row when the database is first opened. Later updates carry no WHERE clause, so they change
 * that seeded row. Queries and updates each open the database through the helper, and each write
 * is followed by an implicit broadcast that names the changed table so listeners can read it
 * again.
 */
package com.zenrivio.providers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsmandroid.config.Customization;

public class StatusDBHelper extends SQLiteOpenHelper {
    
    
    public static final String DB_NAME = "StatusDB";
	
	public static final String TABLE_NAME_STATUS = "status";
	public static final String TABLE_COLUMN_ID = "_id";
	public static final String TABLE_COLUMN_STATUS_SCANNING = "ScanningStatus";
	public static final String TABLE_COLUMN_STATUS_ACTIVATION = "ActivationStatus";
	public static final String TABLE_COLUMN_TIME_LAST_SCAN = "TimeOfLastScan";
	public static final String TABLE_COLUMN_TIME_LAST_UPDATE = "TimeOfLastUpdate";
	/**
	 * Projection for queryStatus; the cursor's columns come back in this order, so code reading by
	 * index must follow it.
	 */
	private static final String[] STATUS_COLUMNS = new String[] {
			TABLE_COLUMN_ID,
			TABLE_COLUMN_STATUS_SCANNING,
			TABLE_COLUMN_STATUS_ACTIVATION,
			TABLE_COLUMN_TIME_LAST_SCAN,
			TABLE_COLUMN_TIME_LAST_UPDATE
	};
	
	public static final String TABLE_NAME_ANTIVIRUS = "antivirus";
	public static final String TABLE_COLUMN_COUNT_SCANNED_PACKAGE = "CountOfScannedPackage";
	public static final String TABLE_COLUMN_COUNT_INFECTION = "CountOfInfection";
	public static final String TABLE_COLUMN_TIME_LAST_FULL_SCAN = "TimeOfLastFullScan";
	/**
	 * Projection for queryAntiVirus; cursor columns follow this array, which puts the last full
	 * scan time before the infection count, unlike the order in the CREATE statement.
	 */
	private static final String[] ANTIVIRUS_COLUMNS = new String[] {
			TABLE_COLUMN_ID,
			TABLE_COLUMN_COUNT_SCANNED_PACKAGE,
			TABLE_COLUMN_TIME_LAST_FULL_SCAN,
			TABLE_COLUMN_COUNT_INFECTION
	};
	/**
	 * Intent action for every change broadcast, read once from Customization in the constructor,
	 * so all broadcasts from one helper share it.
	 */
	private final String broadcastAction;
	
	/**
	 * Extra key under which a broadcast carries the changed table's name, either "status" or
	 * "antivirus".
	 */
	public static final String EXTRA_TABLE_NAME = "TableName";		
	
	Context context = null;
	
	public StatusDBHelper(Context context) {
		// Schema version 2; onUpgrade has an empty body, so an existing database keeps its tables
		// as they are if this number rises.
		super(context, DB_NAME, null, 2);
		this.context = context;
		Customization customInfo = Customization.getInstance(this.context);
        this.broadcastAction = customInfo.getCustomizedString(Customization.CustomizedString.ACTION_PRVOIDER_CHANGED);
	}

	/**
	 * Runs once, when the database file is first opened through getReadableDatabase or
	 * getWritableDatabase. Each table is created and then seeded before the next one, and the
	 * seeding sends broadcasts from inside this call.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSQL_ANTIVIRUS = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ANTIVIRUS + " (" +
				TABLE_COLUMN_ID + " INTEGER PRIMARY KEY, " +
				TABLE_COLUMN_COUNT_SCANNED_PACKAGE + " INTEGER, " +
				TABLE_COLUMN_TIME_LAST_FULL_SCAN + " INTEGER, " +
				TABLE_COLUMN_COUNT_INFECTION + " INTEGER);";
		
		db.execSQL(createSQL_ANTIVIRUS);
		initAntiVirusTable(db);

		String createSQL_STATUS = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_STATUS + " (" +
				TABLE_COLUMN_ID + " INTEGER PRIMARY KEY, " +
				TABLE_COLUMN_STATUS_SCANNING + " INTEGER, " +
				TABLE_COLUMN_STATUS_ACTIVATION + " INTEGER, " +
				TABLE_COLUMN_TIME_LAST_SCAN + " INTEGER, " +
				TABLE_COLUMN_TIME_LAST_UPDATE + " INTEGER);";
		
		db.execSQL(createSQL_STATUS);
		
		initStatusTable(db);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Returns every row of the status table with all five columns, or null when no database was
	 * opened; the caller owns the cursor and must close it.
	 */
	public Cursor queryStatus() {
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db != null) {
			cursor = db.query(TABLE_NAME_STATUS, STATUS_COLUMNS, null, null, null, null, null);
		}
		return cursor;
	}
	
	public Cursor queryAntiVirus() {
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		if (db != null) {
			cursor = db.query(TABLE_NAME_ANTIVIRUS, ANTIVIRUS_COLUMNS, null, null, null, null, null);
		}
		
		return cursor;
	}
	
	/**
	 * Writes all four status columns in one call; a null Long time stores NULL in that column.
	 */
	public int updateStatusTable(
			int scanningStatus,
			int activationStatus,
			Long lastScanTime,
			Long lastUpdateTime) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMN_STATUS_SCANNING, scanningStatus);
		values.put(TABLE_COLUMN_STATUS_ACTIVATION, activationStatus);
		values.put(TABLE_COLUMN_TIME_LAST_SCAN, lastScanTime);
		values.put(TABLE_COLUMN_TIME_LAST_UPDATE, lastUpdateTime);
		
		return updateStatusTable(values);
	}
	
	/**
	 * The null WHERE clause updates every row of the status table. The return is the number of
	 * changed rows, normally 1 because of the seeded row, or -1 when no database was opened. The
	 * broadcast goes out even when no row changed.
	 */
	public int updateStatusTable(ContentValues values) {
		int rows = -1;
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			rows = db.update(TABLE_NAME_STATUS, values, null, null);
			sendTableChangedBroadcast(TABLE_NAME_STATUS);
		}
		
		return rows;
	}
	
	/**
	 * Antivirus counterpart of the four-argument status update; timeOfLastScan is stored in the
	 * last-full-scan column.
	 */
	public int updateAntiVirusTable(
			int countOfScannedPackage,
			Long timeOfLastScan,
			int countOfInfecions) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMN_COUNT_SCANNED_PACKAGE, countOfScannedPackage);
		values.put(TABLE_COLUMN_TIME_LAST_FULL_SCAN, timeOfLastScan);
		values.put(TABLE_COLUMN_COUNT_INFECTION, countOfInfecions);
		
		return updateAntiVirusTable(values);
	}
	
	public int updateAntiVirusTable(ContentValues values) {
		int rows = -1;
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			rows = db.update(TABLE_NAME_ANTIVIRUS, values, null, null);
			sendTableChangedBroadcast(TABLE_NAME_ANTIVIRUS);
		
		}
		return rows;
	}

	/**
	 * Inserts an all-zero status row unless the table already holds exactly one row, and
	 * broadcasts after the insert.
	 */
	private void initStatusTable(SQLiteDatabase db) {
		boolean bRet = true;
		// query to confirm if there's an item or not
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_STATUS , null);
		if (cursor != null) {
			if (cursor.getCount() == 1)
				bRet = false;
			cursor.close();
		}
		
		// insert init table if needed
		if (bRet == true) {
			ContentValues values = new ContentValues();
			values.put(TABLE_COLUMN_STATUS_SCANNING, 0);
			values.put(TABLE_COLUMN_STATUS_ACTIVATION, 0);
			values.put(TABLE_COLUMN_TIME_LAST_SCAN, 0);
			values.put(TABLE_COLUMN_TIME_LAST_UPDATE, 0);
			
			db.insert(TABLE_NAME_STATUS, null, values);
			sendTableChangedBroadcast(TABLE_NAME_STATUS);
		}
	}
	
	/**
	 * Same seeding for the antivirus table, with its three columns set to zero.
	 */
	private void initAntiVirusTable(SQLiteDatabase db) {
		boolean bRet = true;
		// query to confirm if there's an item or not
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_ANTIVIRUS , null);
		if (cursor != null) {
			if (cursor.getCount() == 1)
				bRet = false;
			cursor.close();
		}
		
		// insert init table if needed
		if (bRet == true) {
			ContentValues values = new ContentValues();
			values.put(TABLE_COLUMN_COUNT_SCANNED_PACKAGE, 0);
			values.put(TABLE_COLUMN_TIME_LAST_FULL_SCAN, 0);
			values.put(TABLE_COLUMN_COUNT_INFECTION, 0);
			
			db.insert(TABLE_NAME_ANTIVIRUS, null, values);
			sendTableChangedBroadcast(TABLE_NAME_ANTIVIRUS);
		}
	}
	
	/**
	 * Sends the customized action with the table name as an extra, then logs it. Seeding calls it
	 * after each insert, and updates call it after each write made on an opened database.
	 */
	private void sendTableChangedBroadcast(String tableName) {
		Intent intent = new Intent();
		intent.setAction(this.broadcastAction);
		intent.putExtra(EXTRA_TABLE_NAME, tableName);
		context.sendBroadcast(intent);
		Tracer.d("StatusDBHelper", "SendBroadCast");
	}
}
