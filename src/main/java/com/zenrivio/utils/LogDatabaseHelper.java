/*
 * Opens a SQLite database with the given name at schema version 2 and creates a single log table
 * when the database is first created. onUpgrade leaves both the schema and the data unchanged.
 */
package com.zenrivio.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 继承SQLiteOpenHelper创建消息记录本地的数据库 
 */
class LogDatabaseHelper extends SQLiteOpenHelper {
	public LogDatabaseHelper(Context context, String name) {
		// The null cursor factory selects the default cursors. SQLiteOpenHelper compares version 2
		// with the stored version to decide whether onCreate or onUpgrade runs.
		super(context, name, null, 2);
	}
	
	/**
	 * 创建日志表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS stops creation from failing when a log table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS log (" +
				"id INTEGER PRIMARY KEY, " +
				"datetime INTEGER, " +
				"level INTEGER, " +
				"description INTEGER, " +
				"count INTEGER, " +
				"parameters TEXT);");
	}

	/**
	 * 升级数据库时不做处理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
