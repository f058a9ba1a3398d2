/*
 * Manages the privacy SQLite database through one shared helper instance with a reference count:
 * openDB hands out the instance, and each close releases one reference, closing the database when
 * the last is released. On creation it builds all eight tables and seeds the permission and
 * category-permission tables from a bundled text resource. An upgrade rebuilds and reseeds the
 * permission tables and adds app2url if it is absent. A downgrade drops every table and recreates
 * the schema, discarding stored data.
 */
package com.zenrivio.mobile.privacy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrivio.resources.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {

	private Context context = null;

	private static int openCount = 0;

	private static DBHelper instance = null;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * Each non-comment line has the form permid|sensitivetype|dangerscore|comma-separated category
	 * ids; for example, P|1|2.5|A,B adds one apppermission row and the cat2perm rows (A,P) and
	 * (B,P). All four fields are required because parts[3] is read unchecked, and String.split
	 * drops a trailing empty field, so a line ending in | has only three parts and raises an
	 * exception the SQLiteException handlers don't catch.
	 */
	private void loadPermissionList(SQLiteDatabase db) {
		String nextLine = ""; //$NON-NLS-1$
		BufferedReader raf = new BufferedReader(new InputStreamReader(context
				.getResources().openRawResource(R.raw.aa_permissionlist)));
		while (nextLine != null) {
			try {
				nextLine = raf.readLine();
				if (nextLine != null) {
					if (nextLine.length() > 0) {
						if (!nextLine.startsWith("#")) { //$NON-NLS-1$		
							nextLine = nextLine.trim();
							String[] parts = nextLine.split("\\|"); //$NON-NLS-1$
							try {
								ContentValues initialValues = new ContentValues();
								initialValues.put(Constants.PERM_ID, parts[0]);
								initialValues.put(Constants.SENSITIVE_TYPE,
										parts[1]);
								initialValues.put(Constants.DANGER_SCORE,
										parts[2]);
								// SQLiteDatabase.insert returns -1 instead of throwing on a
								// constraint failure, so a duplicate permid is skipped without
								// reaching the catch block.
								db.insert(Constants.PERMISSION_TABLE_NAME,
										null, initialValues);
								String cats = parts[3];
								if (cats != null) {
									if (cats.length() > 0) {
										cats = cats.trim();
										String[] cat_parts = cats.split(","); //$NON-NLS-1$
										for (String cat_id : cat_parts) {
											try {
												initialValues = new ContentValues();
												initialValues.put(
														Constants.CAT_ID,
														cat_id);
												initialValues.put(
														Constants.PERM_ID,
														parts[0]);
												db.insert(
														Constants.CAT2PERM_TABLE_NAME,
														null, initialValues);
											} catch (SQLiteException e) {
												Log.v("insert into cat2perm failed", e.getMessage()); //$NON-NLS-1$
											}
										}
									}
								}
							} catch (SQLiteException e) {
								Log.v("insert into database exception", e.getMessage()); //$NON-NLS-1$
							}
						}
					}
				}
			} catch (IOException e) {
				// A read failure ends the loop and keeps the rows inserted so far.
				nextLine = null;
			}
		}
		try {
			raf.close();
		} catch (IOException e) {
			Log.v("DBHelper", "closing permission list failed"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Drops and refills only the two seeded tables, leaving app2perm and the app rows intact, so
	 * every upgrade reloads the current permission list.
	 */
	private void recreatePermissionTables(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + Constants.CAT2PERM_TABLE_NAME); //$NON-NLS-1$
		db.execSQL("drop table if exists " + Constants.PERMISSION_TABLE_NAME); //$NON-NLS-1$
		db.execSQL(DatabaseConstants.CREATE_PERM);
		db.execSQL(DatabaseConstants.CREATE_CAT2PERM);
		loadPermissionList(db);
	}

	private void upgradeAppUrlTable(SQLiteDatabase db) {
		PrivacyAppDB.updateReputationSupport(db);
		// Stays -1 if the count query returns no row, which also leads to creating the table.
		long tableExists = -1;
		Cursor tableQuery = db.rawQuery(
				"SELECT COUNT() as ct FROM sqlite_master WHERE name =?;", //$NON-NLS-1$				
				new String[] { Constants.APP2URL_TABLE_NAME });
		if (tableQuery.moveToFirst()) {
			tableExists = tableQuery.getLong(tableQuery.getColumnIndex("ct")); //$NON-NLS-1$
		}
		Log.v("DBHelper", "app2url count in sqlite_master: " + tableExists); //$NON-NLS-1$//$NON-NLS-2$
		tableQuery.close();
		if (tableExists <= 0) {
			db.execSQL(DatabaseConstants.CREATE_APP2URL);
		}
	}

	/**
	 * Only the first call's arguments matter; later calls return the same instance and just add a
	 * reference, so each openDB must be matched by one close.
	 */
	public synchronized static DBHelper openDB(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		if (instance == null) {
			instance = new DBHelper(context, name, factory, version);
		}
		openCount++;
		return instance;
	}

	/**
	 * Decrements under the same class lock that openDB uses. At zero it closes the database and
	 * clears instance so the next openDB builds a fresh helper.
	 */
	@Override
	public void close() {
		synchronized (DBHelper.class) {
			openCount--;
			if (openCount == 0) {
				super.close();
				instance = null;
			}
		}
	}

	/**
	 * The first SQLiteException stops the remaining steps and is only logged, so a partly created
	 * schema can remain. The seed load runs last because it needs apppermission and cat2perm to
	 * exist.
	 */
	public void createEverything(SQLiteDatabase db) {
		try {
			// create appdata table
			db.execSQL(DatabaseConstants.CREATE_APPDATA);
			// create appcategory table
			db.execSQL(DatabaseConstants.CREATE_CAT);
			// create apppermission table
			db.execSQL(DatabaseConstants.CREATE_PERM);
			// create app2perm table
			db.execSQL(DatabaseConstants.CREATE_APP2PERM);
			// create cat2perm table
			db.execSQL(DatabaseConstants.CREATE_CAT2PERM);
			// create apptype table
			db.execSQL(DatabaseConstants.CREATE_APPTYPE);
			// create settings table
			db.execSQL(DatabaseConstants.CREATE_SETTINGS);
			// create app2url table
			db.execSQL(DatabaseConstants.CREATE_APP2URL);
			// populate basic info to apppermission and cat2perm
			loadPermissionList(db);
		} catch (SQLiteException e) {
			Log.v("Create table exception", e.getMessage()); //$NON-NLS-1$			
		}
	}

	public void dropEverything(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + Constants.SETTINGS_TABLE_NAME); //$NON-NLS-1$	
		db.execSQL("drop table if exists " + Constants.APPTYPE_TABLE_NAME); //$NON-NLS-1$		
		db.execSQL("drop table if exists " + Constants.CAT2PERM_TABLE_NAME); //$NON-NLS-1$
		db.execSQL("drop table if exists " + Constants.APP2PERM_TABLE_NAME); //$NON-NLS-1$
		db.execSQL("drop table if exists " + Constants.PERMISSION_TABLE_NAME); //$NON-NLS-1$
		db.execSQL("drop table if exists " + Constants.CATEGORY_TABLE_NAME); //$NON-NLS-1$
		db.execSQL("drop table if exists " + Constants.APPDATA_TABLE_NAME); //$NON-NLS-1$	
		db.execSQL("drop table if exists " + Constants.APP2URL_TABLE_NAME); //$NON-NLS-1$	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createEverything(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (!db.isReadOnly()) {
			db.beginTransaction();
			// Reached through onDowngrade; the data is discarded and the schema rebuilt instead of
			// migrated.
			if (oldVersion > newVersion) {
				// baseline all tables on downgrade
				Log.v("DBHelper", "Tried to upgrade from " + oldVersion + " to " + newVersion + " - reset to clean"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				dropEverything(db);
				createEverything(db);
			} else {
				Log.v("DBHelper", "Upgrade from " + oldVersion + " to " + newVersion); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				upgradeEverything(db);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} else {
			Log.v("DBHelper", "Database is read only, tried to upgrade from " + oldVersion + " to " + newVersion); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Permission tables are rebuilt first; if that step throws, the app2url step is skipped and
	 * the error is only logged.
	 */
	public void upgradeEverything(SQLiteDatabase db) {
		try {
			recreatePermissionTables(db);
			upgradeAppUrlTable(db);
		} catch (SQLiteException e) {
			// ignore upgrade failures
			Log.v("Upgrade everything failed: ", e.getMessage()); //$NON-NLS-1$
		}
	}

}
