/*
 * Opens the SQLite database "INFECTIONDB" at schema version 2. On first creation it makes one
 * infection table holding a row id, class, object and malware text, and an integer result.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class InfectionDbHelper extends SQLiteOpenHelper {
	public InfectionDbHelper(Context context) {
		super(context, "INFECTIONDB", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS infection (id INTEGER PRIMARY KEY, class TEXT, obj TEXT, malware TEXT, result INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
