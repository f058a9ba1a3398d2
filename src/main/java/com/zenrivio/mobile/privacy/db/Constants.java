package com.zenrivio.mobile.privacy.db;

public interface Constants {
	// info for create database
	String DATABASE_NAME = "privacydb"; //$NON-NLS-1$
	/**
	 * When this value is passed as the helper version, raising it runs DBHelper.onUpgrade and
	 * lowering it wipes and recreates all tables.
	 */
	int DATABASE_VERSION = 48;

	// info for create table - appdata, appcategory, apppermission

	String APPDATA_TABLE_NAME = "appdata"; //$NON-NLS-1$
	String CATEGORY_TABLE_NAME = "appcategory"; //$NON-NLS-1$
	String PERMISSION_TABLE_NAME = "apppermission"; //$NON-NLS-1$
	String APP2PERM_TABLE_NAME = "app2perm"; //$NON-NLS-1$
	String CAT2PERM_TABLE_NAME = "cat2perm"; //$NON-NLS-1$
	String APPTYPE_TABLE_NAME = "apptype"; //$NON-NLS-1$
	String SETTINGS_TABLE_NAME = "aasetting"; //$NON-NLS-1$
	String APP2URL_TABLE_NAME = "app2url"; //$NON-NLS-1$

	/**
	 * Column names are shared by the CREATE statements. An upgrade rebuilds only the permission
	 * tables and adds app2url, so renaming a column of any other table changes only new installs.
	 */
	String _ID = "_id"; //$NON-NLS-1$
	String APP_ID = "appid"; //$NON-NLS-1$
	String APP_VCODE = "appvcode"; //$NON-NLS-1$
	String APP_SIGNATURE = "appsig"; //$NON-NLS-1$
	String APP_LAST_MODIFIED = "lastmodified"; //$NON-NLS-1$
	String CAT_ID = "catid"; //$NON-NLS-1$
	String PERM_ID = "permid"; //$NON-NLS-1$
	String SENSITIVE_TYPE = "sensitivetype"; //$NON-NLS-1$
	String DANGER_SCORE = "dangerscore"; //$NON-NLS-1$
	String LAST_SCANNED = "lastscanned"; //$NON-NLS-1$
	String FILE_SIZE = "filesize"; //$NON-NLS-1$
	/**
	 * The column is "hash", while the matching AppData field is apphash.
	 */
	String HASH = "hash"; //$NON-NLS-1$
	String HASH_CREATED = "hashcreated"; //$NON-NLS-1$
	String URLDATA_LAST_UPDATED = "urldatalastupdated"; //$NON-NLS-1$
	String URLDATA_SCORE = "urldatascore"; //$NON-NLS-1$
	String TRUSTED = "trusted"; //$NON-NLS-1$

	String APPTYPE_ID = "apptypeid"; //$NON-NLS-1$
	String APPTYPE_PREFIX = "apptypeprefix"; //$NON-NLS-1$
	String APPTYPE_NAME = "apptypename"; //$NON-NLS-1$

	String SETTING_NAME = "settingname"; //$NON-NLS-1$
	String SETTING_VALUE = "settingvalue"; //$NON-NLS-1$

	String URL = "url"; //$NON-NLS-1$
	String URL_RATING = "rating"; //$NON-NLS-1$
	String URL_SCORE = "score"; //$NON-NLS-1$

}
