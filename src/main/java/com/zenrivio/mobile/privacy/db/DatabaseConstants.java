package com.zenrivio.mobile.privacy.db;

public interface DatabaseConstants {
	/**
	 * appid is unique. apptypeid has no default, so every insert must supply it.
	 */
	String CREATE_APPDATA = "create table " //$NON-NLS-1$
			+ Constants.APPDATA_TABLE_NAME
			+ " (" + Constants._ID + " integer primary key, " //$NON-NLS-1$ //$NON-NLS-2$
			+ Constants.APP_ID + " text unique, " //$NON-NLS-1$
			+ Constants.APP_VCODE + " integer not null default 0, " //$NON-NLS-1$
			+ Constants.APP_SIGNATURE + " blob, " //$NON-NLS-1$
			+ Constants.APP_LAST_MODIFIED + " integer, " //$NON-NLS-1$
			+ Constants.APPTYPE_ID + " integer not null, " //$NON-NLS-1$
			+ Constants.SENSITIVE_TYPE + " integer not null default 0, " //$NON-NLS-1$
			+ Constants.TRUSTED + " integer not null default 0, " //$NON-NLS-1$
			+ Constants.LAST_SCANNED + " text, " //$NON-NLS-1$
			+ Constants.HASH + " text, " //$NON-NLS-1$
			+ Constants.HASH_CREATED + " integer, " //$NON-NLS-1$
			+ Constants.URLDATA_LAST_UPDATED + " integer," //$NON-NLS-1$
			+ Constants.URLDATA_SCORE + " real, " //$NON-NLS-1$
			+ Constants.FILE_SIZE + " integer" + ");"; //$NON-NLS-1$ //$NON-NLS-1$
	String CREATE_CAT = "create table " + Constants.CATEGORY_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants._ID + " integer primary key, " //$NON-NLS-1$
			+ Constants.CAT_ID + " text unique, " //$NON-NLS-1$
			+ Constants.SENSITIVE_TYPE + " integer not null default 0" + ");"; //$NON-NLS-1$ //$NON-NLS-1$
	String CREATE_PERM = "create table " + Constants.PERMISSION_TABLE_NAME //$NON-NLS-1$
			+ " (" + Constants._ID + " integer primary key, " //$NON-NLS-1$ //$NON-NLS-2$
			+ Constants.PERM_ID + " text unique, " //$NON-NLS-1$
			+ Constants.SENSITIVE_TYPE + " integer not null default 0, " //$NON-NLS-1$
			+ Constants.DANGER_SCORE + " real" + ");"; //$NON-NLS-1$ //$NON-NLS-1$
	/**
	 * The unique pair rejects a second link between the same app and permission. There is no _id
	 * column.
	 */
	String CREATE_APP2PERM = "create table " + Constants.APP2PERM_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants.APP_ID + " text not null, " //$NON-NLS-1$
			+ Constants.PERM_ID + " text not null, " //$NON-NLS-1$
			+ "unique (" + Constants.APP_ID + "," + Constants.PERM_ID + ") );"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * The unique pair makes a repeated category on one permission line fail its insert, which
	 * loadPermissionList skips.
	 */
	String CREATE_CAT2PERM = "create table " + Constants.CAT2PERM_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants.CAT_ID + " text not null, " //$NON-NLS-1$
			+ Constants.PERM_ID + " text not null, " //$NON-NLS-1$
			+ "unique (" + Constants.CAT_ID + "," + Constants.PERM_ID + ") );"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * The only table with autoincrement, so SQLite does not reuse _id values after deletes.
	 */
	String CREATE_APPTYPE = "create table " + Constants.APPTYPE_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants._ID + " integer primary key autoincrement, " //$NON-NLS-1$
			+ Constants.APPTYPE_ID + " integer unique, " //$NON-NLS-1$
			+ Constants.APPTYPE_NAME + " text not null, " //$NON-NLS-1$
			+ Constants.APPTYPE_PREFIX + " text not null" + " );"; //$NON-NLS-1$ //$NON-NLS-1$
	/**
	 * settingname is unique, so each setting holds one value.
	 */
	String CREATE_SETTINGS = "create table " + Constants.SETTINGS_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants.SETTING_NAME + " text not null unique, " //$NON-NLS-1$
			+ Constants.SETTING_VALUE + " text not null" + " );"; //$NON-NLS-1$ //$NON-NLS-1$
	/**
	 * There is no unique constraint, so the same app and URL may be stored more than once. rating
	 * and score may be null.
	 */
	String CREATE_APP2URL = "create table " + Constants.APP2URL_TABLE_NAME //$NON-NLS-1$
			+ " (" //$NON-NLS-1$
			+ Constants.APP_ID + " text not null, " //$NON-NLS-1$
			+ Constants.URL + " text not null, " //$NON-NLS-1$
			+ Constants.URL_RATING + " text, " //$NON-NLS-1$
			+ Constants.URL_SCORE + " real" + " );"; //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-2$

}
