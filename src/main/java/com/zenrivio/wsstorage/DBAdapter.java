/*
 * Wraps a single SQLite database as the app's store for buddy numbers, trusted SIM identities,
 * name/value settings, location fixes, backup hashes, operator routing, branding IDs, a queued
 * command list and one licence record. Callers open() it before any query and pair each open()
 * with close(), because a shared counter closes the helper only when the last user leaves. When
 * StateManager supplies a non-empty key, IMSIs, buddy numbers and names, and config values are
 * AES-encrypted and Base64-encoded on write, and config values are decrypted on read. Lookups by
 * IMSI encrypt the argument first and compare it with the stored text. Several add methods try an
 * update first and insert only when no row matched, so each key pair keeps one row.
 */
package com.zenrivio.wsstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.AESEncryption;

import java.util.Hashtable;

public final class DBAdapter
{
	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;
	public static Object syncObject = new Object();  
	/**
	 * Null or empty means values are written and read as plain text. It is set from StateManager
	 * in the constructor, fetched again in open() when still empty, and replaced by refreshKey().
	 */
	private String encryptionKey = null;
	/**
	 * Column names of the buddy_info table: row id, phone number, display name and a 0/1 notified
	 * flag.
	 */
	public static final String BT_KEY_ROWID = "_id";
	public static final String BT_KEY_BUDDYNUM = "buddyNum";
	public static final String BT_KEY_BUDDYNAME = "buddyName";
	public static final String BT_KEY_BUDDYNOTIFIED = "buddyNotified";
	
	/**
	 * Columns of safe_sim: one row per SIM identity, with its boot count and a 0/1 flag marking it
	 * as safe.
	 */
	public static final String ST_KEY_ROWID = "_id";
	public static final String ST_KEY_IMSI = "imsi";
	public static final String ST_KEY_ISSAFE = "isSafe";
	public static final String ST_KEY_BOOT_CNT = "bootCount";

	/**
	 * Columns of name_value, the settings table; a name's value is the only column that is
	 * encrypted.
	 */
	public static final String NV_KEY_ROWID = "_id";
	public static final String NV_KEY_NAME = "name";
	public static final String NV_KEY_TYPE = "type";
	public static final String NV_KEY_VALUE = "value";

	/**
	 * Columns of location_data; every column except the id is stored as TEXT.
	 */
	public static final String LOC_KEY_ROWID = "_id";
	public static final String LOC_KEY_CID = "cid";
	public static final String LOC_KEY_LAC = "lac";
	public static final String LOC_KEY_MCC = "mcc";
	public static final String LOC_KEY_MNC = "mnc";
	public static final String LOC_KEY_LAT = "lat";
	public static final String LOC_KEY_LON = "lon";
	
	/**
	 * Columns of motable_data, which maps an mcc/mnc pair to an msisdn.
	 */
	public static final String MO_KEY_ROWID = "_id";
	public static final String MO_KEY_MCC = "mcc";
	public static final String MO_KEY_MNC = "mnc";
	public static final String MO_KEY_MSISDN = "msisdn";
	
	/**
	 * Columns of branding_id_data, which maps an mcc/mnc pair to a branding ID.
	 */
	public static final String BID_KEY_ROWID = "_id";
	public static final String BID_KEY_MCC = "mcc";
	public static final String BID_KEY_MNC = "mnc";
	public static final String BID_KEY_BRANDINGID = "brandingID";
	
	public static final String CMD_QUEUE_KEY_ROWID = "_id";
	public static final String CMD_QUEUE_DATA_URL = "command_url";
	
	/**
	 * Columns of eula_data; insertEula keeps this table at one row, with dates stored as longs and
	 * isValid as 0 or 1.
	 */
	public static final String EULA_KEY_ROWID = "_id";
	public static final String EULA_KEY_ENDDATE = "end_date";
	public static final String EULA_KEY_STARTDATE = "start_date";
	public static final String EULA_KEY_EVENT_CODE = "event_code";
	public static final String EULA_KEY_ISVALID = "isValid";
	
	
	/**
	 * Columns of backup_data, which holds one hash per (data_id, data_type) pair for change
	 * detection.
	 */
	public static final String BAK_KEY_ROWID = "_id";
	public static final String BAK_KEY_DATA_ID = "data_id";
	public static final String BAK_KEY_DATA_HASH = "data_hash";
	public static final String BAK_KEY_DATA_TYPE = "data_type";
	
	

	public static final String DATABASE_NAME = "QuaveVex";
	/**
	 * Counts open() calls not yet matched by close(); it is guarded by the synchronized open and
	 * close methods.
	 */
	int openCount = 0;
	
	public DBAdapter(Context ctx)
	{
		this.context = ctx;
		dbHelper = new DatabaseHelper(context);	
		// The key is read once here, so values written before open() use whatever StateManager
		// returned at construction time.
		encryptionKey = StateManager.getInstance(context).getKey();
	}
	
	public void addBrandingEntryRow(String mcc,String mnc,String brandingID)
	{
		// Upsert: when a row for this mcc/mnc already exists, only its branding ID is replaced and
		// nothing is inserted, so the pair never gets a second row.
		if(updateBrandingEntryRow(mcc, mnc, brandingID))
			
			return;
		Tracer.d("DBAdapter", "inserting the branding configuration");
		ContentValues initialValues = new ContentValues();
		initialValues.put(BID_KEY_MCC, mcc);
		initialValues.put(BID_KEY_MNC, mnc);
		initialValues.put(BID_KEY_BRANDINGID, brandingID);
		
		// insert returns the new row id, or -1 if SQLite rejected the row; either value is only
		// logged.
		long ret = database.insert("branding_id_data", null, initialValues);
		Tracer.d("DBAdapter", "inseted succesfully: "+ret);
	}

	public void addDataHash(int dataId, int dataType, String dataHash)
	{
		// Same upsert rule, keyed on the (dataId, dataType) pair; an existing pair gets the new
		// hash.
		if(updateDataHash(dataId, dataType, dataHash))
			return;
		ContentValues initialValues = new ContentValues();
		initialValues.put(BAK_KEY_DATA_ID, dataId);
		initialValues.put(BAK_KEY_DATA_TYPE, dataType);
		initialValues.put(BAK_KEY_DATA_HASH, dataHash);
		database.insert("backup_data", null, initialValues);
	}

	/**
	 * Appends a row with no check for duplicates; the parameter order differs from the column
	 * order that getLocationData returns.
	 */
	public void addLocationData(String mcc, String mnc, String lac,
			String cid, String lat, String lon)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_KEY_CID, cid);
		initialValues.put(LOC_KEY_LAC, lac);
		initialValues.put(LOC_KEY_MCC, mcc);
		initialValues.put(LOC_KEY_MNC, mnc);
		initialValues.put(LOC_KEY_LAT, lat);
		initialValues.put(LOC_KEY_LON, lon);
		database.insert("location_data", null, initialValues);
	}

	public void addMORoutingRow(String mcc, String mnc, String msisdn)
	{
		// An existing mcc/mnc row has its msisdn overwritten; otherwise one new row is added.
		if (updateMORoutingRow(mcc, mnc, msisdn))
			return;
		ContentValues initialValues = new ContentValues();
		initialValues.put(MO_KEY_MCC, mcc);
		initialValues.put(MO_KEY_MNC, mnc);
		initialValues.put(MO_KEY_MSISDN, msisdn);
		database.insert("motable_data", null, initialValues);
	}

	public long addSimIMSI(String imsi, int bootCnt, boolean isSafe)
	{
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			try
			{
				// If encryption throws, the plain IMSI stays in the variable and is stored
				// unencrypted.
				imsi = AESEncryption.CBCEncryptAndBase64EncodeString(imsi, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting imsi " + imsi, e);
			}
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(ST_KEY_IMSI, imsi);
		if(isSafe)
		{
			initialValues.put(ST_KEY_ISSAFE, 1);
		}
		else
			initialValues.put(ST_KEY_ISSAFE, 0);
		initialValues.put(ST_KEY_BOOT_CNT, bootCnt);
		// Returns the new row id or -1; updateSimIMSI and updateSimIMSIRow pass this value
		// straight back to their callers.
		return database.insert("safe_sim", null, initialValues);
	}

	public void beginTransaction()
	{
		database.beginTransaction();		
	}
	
	/**
	 * Each close() undoes one open(); the helper closes only when the count falls to zero, and the
	 * count is clamped at zero when close() is called more often than open().
	 */
	public synchronized void close()
	{
		//this is important to ensure we close a db if we are the last one
		//using it
		openCount--;
		if(openCount <= 0)
		{
			openCount = 0;
			dbHelper.close();           
		}
	}

	public void deleteAllBrandingEntry()
	{
		// Drops and recreates the table rather than deleting rows; the column definitions must
		// stay the same as in resetDatabases.
		database.execSQL("DROP TABLE IF EXISTS "+"branding_id_data");
		database.execSQL("create table " + "branding_id_data"
				+ " (" + BID_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + BID_KEY_MCC
				+ " TEXT not null," + BID_KEY_MNC + " TEXT not null,"
				+ BID_KEY_BRANDINGID + " TEXT not null);");		
	}
	
	public boolean deleteAllBuddys()
	{
		// Returns false when the table was already empty, because no rows were deleted.
		return database.delete("buddy_info", null, null) > 0;
	}

	public boolean deleteAllCommand()
	{
		return database.delete("cmd_queue_data", null, null) > 0;
	}
	
	public void deleteAllMORoutes()
	{
		database.execSQL("DROP TABLE IF EXISTS " + "motable_data");
		database.execSQL("create table " + "motable_data" + " ("
				+ MO_KEY_ROWID + " INTEGER primary key autoincrement, "
				+ MO_KEY_MCC + " TEXT not null," + MO_KEY_MNC
				+ " TEXT not null," + MO_KEY_MSISDN + " TEXT not null);");
	}

	public boolean deleteBuddyNum(long rowID)
	{

		// rowID is a long, so concatenating it into the clause needs no quoting.
		return database.delete("buddy_info", BT_KEY_ROWID
				+ "=" + rowID, null) > 0;
	}
	
	public boolean deleteCommand(String commandURL)
	{
		// String.valueOf on a null String yields "null", so a null argument matches only a stored
		// literal "null".
		return database.delete("cmd_queue_data", CMD_QUEUE_DATA_URL + "=?",
				new String[] { String.valueOf(commandURL) }) > 0;
	}
	
	public boolean deleteConfig(String name)
	{
		return database.delete("name_value", NV_KEY_NAME
				+ "=?", new String[] { String.valueOf(name) }) > 0;
	}

	public void deleteDataIndex(int dataType)
	{
		// Removes every hash of this type, so isDataBackedUp and isSimDataBackedUp then return
		// false for all items of that type.
		database.delete("backup_data", BAK_KEY_DATA_TYPE
				+ "=" + dataType, null);
	}

	/**
	 * Rewrites every stored config value, buddy row and IMSI row through the encrypting update
	 * methods using the current key. Each value is treated as plain text, so this must run only
	 * while the stored data is still unencrypted; a second run would encrypt the values a second
	 * time.
	 */
	public void encryptAll()
	{
		for(ConfigManager.Configuration config : ConfigManager.Configuration.values())
		{
			if(getConfigUnencrypted(config.toString()) != null)
			{
				// Reads the raw stored value without decrypting it; updateConfig then encrypts it
				// and writes it back under the same name.
				String value = getConfigUnencrypted(config.toString()).getValue();
				updateConfig(config.toString(), value);
			}
		}
		Cursor cursor = getAllBuddyNumbers();
		if (cursor.moveToFirst())
		{
			while (cursor.isAfterLast() == false)
			{
				// The column indexes follow getAllBuddyNumbers: 0 id, 1 number, 2 name, 3 notified
				// flag.
				long rowId = cursor.getInt(0);
				String num = cursor.getString(1);
				String contactName = cursor.getString(2);
				boolean buddyNotified = (1 == cursor.getInt(3));
				// updateBuddyNum encrypts the number and the name and stores the row back under
				// the same id.
				updateBuddyNum(rowId, num,contactName, buddyNotified);
				cursor.moveToNext();
			}
		}
		cursor.close();
		cursor = getAllSimIMSI();
		if (cursor.moveToFirst())
		{
			while (cursor.isAfterLast() == false)
			{
				// The column indexes follow getAllSimIMSI: 0 id, 1 imsi, 2 boot count, 3 safe
				// flag.
				int rowId = cursor.getInt(0);
				String imsi = cursor.getString(1);
				int bootCount = cursor.getInt(2);
				boolean isSafe = (1 == cursor.getInt(3));
				updateSimIMSIRow(rowId, imsi, bootCount, isSafe);
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	public void endTransaction()
	{
		database.endTransaction();		
	}

	/**
	 * The caller owns the returned cursor and must close it; values come back as stored, so they
	 * are encrypted when a key was in use.
	 */
	public Cursor getAllBuddyNumbers()
	{
		return database.query("buddy_info", new String[] {
				BT_KEY_ROWID, BT_KEY_BUDDYNUM, BT_KEY_BUDDYNAME, BT_KEY_BUDDYNOTIFIED }, null, null, null, null,
				null);
	}

	public Cursor getAllCommands()
	{
		// Ordered by row id, so commands come back in the order insertCommand added them.
		return database.query("cmd_queue_data", new String[] {
				CMD_QUEUE_KEY_ROWID, CMD_QUEUE_DATA_URL}, null, null, null, null, CMD_QUEUE_KEY_ROWID);
	}

	public Cursor getAllSimIMSI()
	{
		return database.query("safe_sim", new String[] {
				ST_KEY_ROWID, ST_KEY_IMSI, ST_KEY_BOOT_CNT, ST_KEY_ISSAFE }, null, null, null, null, null);
	}
	
	/**
	 * Returns the branding ID stored for this mcc/mnc pair, taken from the first matching row, or
	 * null when no row matches.
	 */
	public String getBrandingRouteMSISDN(String mcc, String mnc)
	{
		Tracer.d("DBAdapter", "mcc and mnc before query");
		Tracer.d("DBAdapter", "mcc: "+mcc);
		Tracer.d("DBAdapter", "mnc: "+mnc);
		String msisdn = null;
		Cursor cursor = database.query("branding_id_data",
				new String[] { BID_KEY_ROWID, BID_KEY_BRANDINGID },
				BID_KEY_MCC + "=?" + " AND " + BID_KEY_MNC + "=?",
				new String[] { String.valueOf(mcc), String.valueOf(mnc) }, null, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				msisdn = cursor.getString(1);
			}
			cursor.close();
		}
		Tracer.d("DBAdapter", "Branding ID::"+msisdn);
		return msisdn;
	}

	public Cursor getBuddyNum(long rowID)
	{
		// Runs a DISTINCT query on one row id and positions the cursor on its first row. The
		// cursor is empty when the id is absent, and the caller must close it.
		Cursor cursor = database.query(true, "buddy_info",
				new String[] { BT_KEY_ROWID, BT_KEY_BUDDYNUM, BT_KEY_BUDDYNAME, BT_KEY_BUDDYNOTIFIED
				}, BT_KEY_ROWID + "=" + rowID, null, null,
				null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		return cursor;
	}

	public ConfigValue getConfig(String name)
	{
		String value = null;
		
		ConfigValue configValue = null;
		Cursor cursor = database.query("name_value",
				new String[] { NV_KEY_TYPE, NV_KEY_VALUE }, NV_KEY_NAME + "=?",
				new String[] { String.valueOf(name) }, null, null, null);
		// Returns null when the name is missing. Otherwise it returns the decrypted value, with
		// the type taken from column 0.
		if (cursor != null && cursor.moveToFirst())
		{
			value = cursor.getString(1);
			if(encryptionKey != null && encryptionKey.length() > 0 && value != null)
			{				
				try
				{
					// An empty string is returned as it is, because empty values are never
					// encrypted on write.
					if(value.length() > 0)
					{
						value = AESEncryption.CBCBase64DecodeAndDecryptString(cursor.getString(1), encryptionKey);
					}
				}
				catch(Exception e)
				{
					// When decryption fails, value still holds the raw stored text, so the caller
					// gets the encrypted string back.
					Tracer.e("DBAdapter", "Error in decrypting config val " + value, e);
				}
			}
			configValue = new ConfigValue(name, value, cursor.getString(0));
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return configValue;
	}
	
	/**
	 * Same lookup as getConfig but with no decryption; encryptAll uses it to read the stored plain
	 * values.
	 */
	public ConfigValue getConfigUnencrypted(String name)
	{
		String value = null;
		
		ConfigValue configValue = null;
		Cursor cursor = database.query("name_value",
				new String[] { NV_KEY_TYPE, NV_KEY_VALUE }, NV_KEY_NAME + "=?",
				new String[] { String.valueOf(name) }, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			value = cursor.getString(1);
			
			configValue = new ConfigValue(name, value, cursor.getString(0));
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return configValue;
	}

	public long getEulaEndDate()
	{
		long endDate = 0;
		Cursor cursor = null;
		try
		{
			// Reads only the first row; insertEula clears the table, so at most one row is
			// expected. Any exception is swallowed, and 0 is returned in that case or when the
			// table is empty.
			cursor = database.query("eula_data",
					new String[] { EULA_KEY_ROWID, EULA_KEY_ENDDATE }, null, null, null, null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				endDate = cursor.getLong(1);			
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();			
			}
		}
		return endDate;
	}
	public String getEulaEventCode()
	{
		// Empty string is the result when the table has no row or the query throws.
		String eventCode = "";
		Cursor cursor = null;
		try
		{
			cursor = database.query("eula_data",
					new String[] { EULA_KEY_ROWID, EULA_KEY_EVENT_CODE }, null, null, null, null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				eventCode = cursor.getString(1);			
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();			
			}
		}
		return eventCode;
	}
	public long getEulaStartDate()
	{
		long startDate = 0;
		Cursor cursor = null;
		try
		{
			cursor = database.query("eula_data",
					new String[] { EULA_KEY_ROWID, EULA_KEY_STARTDATE }, null, null, null, null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				startDate = cursor.getLong(1);	
				
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
						
			}
		}
		
		return startDate;
	}

	public Cursor getLocationData()
	{
		// Columns come back as cid, lac, mcc, mnc, lat, lon, in row-id order; the caller must
		// close the cursor.
		return database.query("location_data", new String[] {
				LOC_KEY_CID, LOC_KEY_LAC, LOC_KEY_MCC, LOC_KEY_MNC,  LOC_KEY_LAT, LOC_KEY_LON }, null, null,
				null, null, LOC_KEY_ROWID);
	}
	
	public String getMORouteMSISDN(String mcc, String mnc)
	{
		String msisdn = null;
		// Checks that the table exists first and returns null when it does not. This check can
		// also reopen the database handle.
		if (isTableExists("motable_data"))
		{
			Cursor cursor = database.query("motable_data",
					new String[] { MO_KEY_MSISDN }, MO_KEY_MCC + "=?" + " AND " + MO_KEY_MNC + "=?",
					new String[] { String.valueOf(mcc), String.valueOf(mnc) }, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					msisdn = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return msisdn;
	}

	public Hashtable<String, String> getMORoutinTable()
	{
		return new Hashtable<String, String>(10);
	}
	
	/**
	 * Returns 0 when the SIM is unknown. The lookup matches a row only if encrypting this IMSI
	 * with the current key gives the same text that was stored.
	 */
	public int getSimBootCount(String simId)
	{
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			try
			{
				simId = AESEncryption.CBCEncryptAndBase64EncodeString(simId, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting imsi " + simId, e);
			}
		}
		Cursor cursor = database
				.query("safe_sim",
						new String[] { ST_KEY_BOOT_CNT }, ST_KEY_IMSI + "=?",
						new String[] { String.valueOf(simId) }, null, null, null);
		int retVal = 0;
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			retVal = cursor.getInt(0);
		}
		cursor.close();
		return retVal;
	}

	public long insertBuddyNum(String buddyNum, String buddyName, boolean buddyNotified)
	{
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			String encryptedNum = buddyNum;
			try
			{
				// Null or empty fields are stored unchanged. If encrypting the name throws, the
				// number has already been encrypted, because encryptedNum was set before that
				// step.
				if(buddyNum != null && buddyNum.length() > 0)
				{
					encryptedNum = AESEncryption.CBCEncryptAndBase64EncodeString(buddyNum, encryptionKey);
				}
				if(buddyName != null && buddyName.length() > 0)
				{
					buddyName = AESEncryption.CBCEncryptAndBase64EncodeString(buddyName, encryptionKey);
				}
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting buddies " + buddyNum + " and " + buddyName, e);
			}
			// Assigned after the try block, so a failure while encrypting the number leaves the
			// number in plain text.
			buddyNum = encryptedNum;
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(BT_KEY_BUDDYNUM, buddyNum);
		initialValues.put(BT_KEY_BUDDYNAME, buddyName);
		int isNotified = 0;
		if(buddyNotified)
			isNotified = 1;
		// The notified flag is stored as 1 or 0 to fit the INTEGER not-null column.
		initialValues.put(BT_KEY_BUDDYNOTIFIED, isNotified);
		return database.insert("buddy_info", null, initialValues);
	}

	
	public long insertCommand(String URL)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(CMD_QUEUE_DATA_URL, URL);
		return database.insert("cmd_queue_data", null, initialValues);
	}
	
	/**
	 * Returns 1 when a row with this name already existed and was updated; its type is left
	 * unchanged in that case. Otherwise it inserts a row and returns the new id or -1.
	 */
	public long insertConfig(String name, String type, String value)
	{
		// updateConfig encrypts on its own, so it gets the plain value
		String encryptedValue = value;
		if(encryptionKey != null && encryptionKey.length() > 0 && value != null)
		{				
			try
			{if(value.length() > 0)
				encryptedValue = AESEncryption.CBCEncryptAndBase64EncodeString(value, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting config val " + value, e);
			}
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(NV_KEY_NAME, name);
		initialValues.put(NV_KEY_TYPE, type);
		initialValues.put(NV_KEY_VALUE, encryptedValue);
		// updateConfig receives the plain value and encrypts it itself. encryptedValue is used
		// only by the insert below.
		if(updateConfig(name, value))
			return 1;
		return database.insert("name_value", null,
				initialValues);
	}
	
	public long insertEula(String eventCode, long startDate, long endDate)
	{
		// Deletes any earlier record so the table keeps one row. The new row starts with isValid 0
		// until updateEula marks it valid.
		database.delete("eula_data", null, null);
		ContentValues initialValues = new ContentValues();
		initialValues.put(EULA_KEY_EVENT_CODE, eventCode);
		initialValues.put(EULA_KEY_STARTDATE, startDate);
		initialValues.put(EULA_KEY_ENDDATE, endDate);
		initialValues.put(EULA_KEY_ISVALID, 0);
		return database.insert("eula_data", null,
				initialValues);
	}

	public boolean isDataBackedUp(int dataId, int dataType, String dataHash)
	{
		boolean appData = false;
		// Returns true only when a row for (dataId, dataType) exists and its hash equals dataHash.
		// Only the first matching row is compared.
		Cursor cursor = database.query("backup_data",
				new String[] { BAK_KEY_DATA_HASH }, BAK_KEY_DATA_ID + "="
						+ dataId + " AND " + BAK_KEY_DATA_TYPE
						+ "=" + dataType, null, null, null, null);
		if (cursor.getCount() == 0)
		{
			cursor.close();
			return false;
		}
		else
		{
			if (cursor.moveToFirst())
			{
				String hash = cursor.getString(0);
				// A different stored hash means the data changed since it was backed up, so the
				// method falls through and returns false.
				if (hash.equals(dataHash))
				{
					cursor.close();
					return true;
				}
				
			}
		}
		cursor.close();
		return appData;
	}

	public boolean isEulaValid()
	{
		boolean isEulaAccepted = false;
		Cursor cursor = null;
		try
		{
			cursor = database.query("eula_data",
					new String[] { EULA_KEY_ROWID, EULA_KEY_ISVALID }, null, null, null, null,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				// Only the value 1 counts as valid; 0 is what insertEula stores.
				if(cursor.getInt(1) == 1)
					isEulaAccepted = true;			
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();			
			}
		}
		
		return isEulaAccepted;
	}

	public boolean isSafeSimIMSI(String simId)
	{
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			try
			{
				simId = AESEncryption.CBCEncryptAndBase64EncodeString(simId, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting imsi " + simId, e);
			}
		}
		// True when at least one row has this IMSI, in its encrypted form when a key is set, and
		// has the safe flag set to 1.
		Cursor cursor = database.query("safe_sim",
				new String[] { ST_KEY_IMSI }, ST_KEY_IMSI + "=?"
						+ " AND " + ST_KEY_ISSAFE + "=" + 1, new String[] { String.valueOf(simId) },
				null, null, null);
		int nRow = cursor.getCount();
		cursor.close();
		if (nRow > 0)
			return true;
		else
			return false;
	}

	/**
	 * Unlike isDataBackedUp, this ignores the data id: any row of the same type with an equal hash
	 * counts as backed up.
	 */
	public boolean isSimDataBackedUp(int dataType, String dataHash)
	{

		Tracer.d("DBAdapter", "String Hash = " + dataHash);

		Cursor cursor = database.query("backup_data",
				new String[] { BAK_KEY_DATA_HASH }, BAK_KEY_DATA_HASH + "=?"
						+ " AND " + BAK_KEY_DATA_TYPE
						+ "=" + dataType, new String[] { String.valueOf(dataHash) }, null, null, null);
		int nRow = cursor.getCount();
		Tracer.d("DBAdapter", "nRow = " + nRow);
		if (nRow == 0)
		{
			cursor.close();
			return false;
		}
		else
		{
			if (cursor.moveToFirst())
			{
				Tracer.d("DBAdapter", "String hash in DB = " + cursor.getString(0));
				if (cursor.getString(0).equals(dataHash))
				{
					cursor.close();
					return true;
				}
			}
		}
		cursor.close();
		return false;
	}

	public boolean isTableExists(String tableName)
	{
		// Opens the handle if it is missing or closed. If the open handle is not read-only, it is
		// closed and fetched again from the helper, so after this call the database field can
		// refer to a different object.
		if (database == null || !database.isOpen())
		{
			database = dbHelper.getReadableDatabase();
		}
		if (!database.isReadOnly())
		{
			database.close();
			database = dbHelper.getReadableDatabase();
		}
		Cursor cursor = database
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
						new String[] { String.valueOf(tableName) });
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	public synchronized DBAdapter open()  
	{
		// Fetches the key again only when it is still empty, for example when StateManager had no
		// key at construction time.
		if(encryptionKey == null || encryptionKey.length() == 0)
			encryptionKey = StateManager.getInstance(context).getKey();
		openCount++;
		// Returns the adapter itself, so a caller can write new DBAdapter(ctx).open().
		database = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Swaps in the current key for later reads and writes. Values already stored under a previous
	 * key are not rewritten here.
	 */
	public void refreshKey()
	{
		encryptionKey = StateManager.getInstanceOnly(context).getKey();
	}

	public void removeAllLocationData()
	{
		database.delete("location_data", null, null);
	}

	/**
	 * Drops and recreates all nine tables, so all stored data is lost. The create statements
	 * define the schema that the other methods expect.
	 */
	public void resetDatabases()
	{
		database.execSQL("DROP TABLE IF EXISTS "+ "buddy_info");
		database.execSQL("DROP TABLE IF EXISTS "+ "safe_sim");
		database.execSQL("DROP TABLE IF EXISTS "+ "name_value");
		database.execSQL("DROP TABLE IF EXISTS "+ "location_data");
		database.execSQL("DROP TABLE IF EXISTS "+ "backup_data");
		database.execSQL("DROP TABLE IF EXISTS "+ "motable_data");
		database.execSQL("DROP TABLE IF EXISTS "+ "branding_id_data");
		database.execSQL("DROP TABLE IF EXISTS "+ "cmd_queue_data");
		database.execSQL("DROP TABLE IF EXISTS "+ "eula_data");
		database.execSQL("create table " + "buddy_info" + " (" + BT_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + BT_KEY_BUDDYNUM
				+ " TEXT not null, " +BT_KEY_BUDDYNAME + " TEXT, " + BT_KEY_BUDDYNOTIFIED + " INTEGER not null);");
		database.execSQL("create table " + "safe_sim"
				+ " (" + ST_KEY_ROWID + " integer primary key autoincrement, "
				+ ST_KEY_IMSI + " text not null, " + ST_KEY_BOOT_CNT + " INTEGER not null, " + ST_KEY_ISSAFE
				+ " INTEGER not null);");
		database.execSQL("create table " + "name_value" + " (" + NV_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + NV_KEY_NAME
				+ " TEXT not null, " + NV_KEY_TYPE + " TEXT not null, " + NV_KEY_VALUE + " TEXT);");

		database.execSQL("create table " + "location_data" + " ("		
				+ LOC_KEY_ROWID + " INTEGER primary key autoincrement, "
				+ LOC_KEY_CID + " TEXT," + LOC_KEY_LAC + " TEXT,"
				+ LOC_KEY_MCC + " TEXT," + LOC_KEY_MNC + " TEXT," 
				+ LOC_KEY_LAT+ " TEXT," + LOC_KEY_LON+ " TEXT);");
		
		database.execSQL("create table " + "backup_data" + " (" + BAK_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + BAK_KEY_DATA_ID
				+ " TEXT not null," + BAK_KEY_DATA_TYPE + " INTEGER not null," + BAK_KEY_DATA_HASH
				+ " TEXT not null);");
		database.execSQL("create table " + "motable_data" + " (" + MO_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + MO_KEY_MCC
				+ " TEXT not null," + MO_KEY_MNC + " TEXT not null," + MO_KEY_MSISDN
				+ " TEXT not null);");
		database.execSQL("create table " + "branding_id_data" + " (" + BID_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + BID_KEY_MCC
				+ " TEXT not null," +  BID_KEY_MNC + " TEXT not null,"
				+ BID_KEY_BRANDINGID + " TEXT not null);");
		
		database.execSQL("create table " + "cmd_queue_data" + " (" + CMD_QUEUE_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + CMD_QUEUE_DATA_URL
				+ " TEXT not null);");
		// The date columns use the declared type long, and SQLite stores the values from
		// insertEula and updateEula as integers.
		database.execSQL("create table " + "eula_data" + " (" + EULA_KEY_ROWID
				+ " INTEGER primary key autoincrement, " + EULA_KEY_EVENT_CODE
				+ " TEXT not null, " + EULA_KEY_STARTDATE + " long,"+EULA_KEY_ENDDATE + " long, " + EULA_KEY_ISVALID
				+ " INTEGER not null);");
	}
	
	/**
	 * Call this between beginTransaction and endTransaction; endTransaction without it rolls back
	 * every change in the transaction.
	 */
	public void setTransactionSuccessful()
	{
		database.setTransactionSuccessful();		
	}

	public boolean updateBrandingEntryRow(String mcc,String mnc,String brandingID)
	{
		ContentValues args = new ContentValues();
		args.put(BID_KEY_BRANDINGID, brandingID);
		// Updates every row with this mcc/mnc pair and returns true if any matched;
		// addBrandingEntryRow relies on that result to decide whether to insert.
		return database.update("branding_id_data", args,
				BID_KEY_MCC + "=?" + " AND " + BID_KEY_MNC + "=?",
				new String[] { String.valueOf(mcc), String.valueOf(mnc) }) > 0;
	}
	

	public boolean updateBuddyNotified(long rowID, boolean buddyNotified)
	{
		ContentValues args = new ContentValues();
		int isNotified = 0;
		if(buddyNotified)
			isNotified = 1;
		args.put(BT_KEY_BUDDYNOTIFIED, isNotified);
		// Changes only the flag; the number and name are left as stored.
		return database.update("buddy_info", args,
				BT_KEY_ROWID + "=" + rowID, null) > 0;
	}
	
	/**
	 * Replaces the number, name and flag of the row with this id, encrypting the number and name
	 * the same way insertBuddyNum does. Returns false when no row has that id.
	 */
	public boolean updateBuddyNum(long rowID, String buddyNum, String buddyName, boolean buddyNotified)
	{
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			String encryptedNum = buddyNum;
			try
			{
				if(buddyNum != null && buddyNum.length() > 0)
				{
					encryptedNum = AESEncryption.CBCEncryptAndBase64EncodeString(buddyNum, encryptionKey);
				}
				if(buddyName != null && buddyName.length() > 0)
				{
					buddyName = AESEncryption.CBCEncryptAndBase64EncodeString(buddyName, encryptionKey);
				}
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting buddies " + buddyNum + " and " + buddyName, e);
			}
			buddyNum = encryptedNum;
		}
		ContentValues args = new ContentValues();
		args.put(BT_KEY_BUDDYNUM, buddyNum);
		args.put(BT_KEY_BUDDYNAME, buddyName);
		int isNotified = 0;
		if(buddyNotified)
			isNotified = 1;
		args.put(BT_KEY_BUDDYNOTIFIED, isNotified);
		return database.update("buddy_info", args,
				BT_KEY_ROWID + "=" + rowID, null) > 0;
	}
	
	public boolean updateConfig(String name, String value)
	{
		// Null values skip encryption and are written as SQL NULL; empty strings are stored
		// unencrypted.
		if(encryptionKey != null && encryptionKey.length() > 0 && value != null)
		{				
			try
			{
				if(value.length() > 0)
				value = AESEncryption.CBCEncryptAndBase64EncodeString(value, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting config val " + value, e);
			}
		}
		ContentValues args = new ContentValues();
		args.put(NV_KEY_NAME, name);
		args.put(NV_KEY_VALUE, value);
		// Only the value changes, since the name is rewritten with the same text and the type is
		// not touched. Returns false when the name does not exist yet.
		return database.update("name_value", args,
				NV_KEY_NAME + "=?", new String[] { String.valueOf(name) }) > 0;
	}

	public boolean updateDataHash(int dataId, int dataType, String dataHash)
	{
		ContentValues args = new ContentValues();
		args.put(BAK_KEY_DATA_HASH, dataHash);
		// Matches on id and type together; returns false when the pair has no row, which tells
		// addDataHash to insert one.
		return database.update("backup_data", args,
				BAK_KEY_DATA_ID + "=" + dataId + " AND " + BAK_KEY_DATA_TYPE
						+ "=" + dataType, null) > 0;
	}

	public boolean updateEula(long startDate, long endDate)
	{
		ContentValues args = new ContentValues();
		args.put(EULA_KEY_STARTDATE, startDate);
		args.put(EULA_KEY_ENDDATE, endDate);
		args.put(EULA_KEY_ISVALID, 1);
		// With no WHERE clause this updates every row, which is the single row that insertEula
		// created; returns false when no record was inserted first.
		return database.update("eula_data", args,
				null, null) > 0;
	}
	
	public boolean updateMORoutingRow(String mcc, String mnc, String msisdn)
	{
		ContentValues args = new ContentValues();
		args.put(MO_KEY_MSISDN, msisdn);
		// Every row for this mcc/mnc pair gets the new msisdn.
		return database.update("motable_data", args, MO_KEY_MCC + "=?"
				+ " AND " + MO_KEY_MNC + "=?",
				new String[] { String.valueOf(mcc), String.valueOf(mnc) }) > 0;
	}

	public long updateSimIMSI(String simId, int bootCnt, boolean isSafe)
	{
		// addSimIMSI encrypts on its own, so it gets the plain IMSI
		String encryptedSimId = simId;
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			try
			{
				encryptedSimId = AESEncryption.CBCEncryptAndBase64EncodeString(simId, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting imsi " + simId, e);
			}
		}
		ContentValues args = new ContentValues();
		args.put(ST_KEY_IMSI, encryptedSimId);
		if(isSafe)
		{
			args.put(ST_KEY_ISSAFE, 1);
		}
		else
			args.put(ST_KEY_ISSAFE, 0);
		args.put(ST_KEY_BOOT_CNT, bootCnt);
		// Matches on the encrypted IMSI; for example, two rows carrying the same IMSI are both
		// updated and 2 is returned.
		int recordCnt = database.update("safe_sim", args,
				ST_KEY_IMSI + "=?", new String[] { String.valueOf(encryptedSimId) });
		// On a match it returns the number of updated rows; otherwise it inserts and returns the
		// new row id, or -1. A result of 1 can therefore mean either one updated row or a new row
		// with id 1.
		if (recordCnt == 0)
			return addSimIMSI(simId, bootCnt, isSafe);
		else
			return recordCnt;
	}

	public long updateSimIMSIRow(long rowID, String simId, int bootCnt, boolean isSafe)
	{
		// addSimIMSI encrypts on its own, so it gets the plain IMSI
		String encryptedSimId = simId;
		if(encryptionKey != null && encryptionKey.length() > 0)
		{
			try
			{
				encryptedSimId = AESEncryption.CBCEncryptAndBase64EncodeString(simId, encryptionKey);
			}
			catch(Exception e)
			{
				Tracer.e("DBAdapter", "Error in encrypting imsi " + simId, e);
			}
		}
		ContentValues args = new ContentValues();
		args.put(ST_KEY_IMSI, encryptedSimId);
		if(isSafe)
		{
			args.put(ST_KEY_ISSAFE, 1);
		}
		else
			args.put(ST_KEY_ISSAFE, 0);
		args.put(ST_KEY_BOOT_CNT, bootCnt);
		// Matches on row id rather than IMSI; when no row has that id, a new row is added with a
		// fresh id instead of the one requested.
		int recordCnt = database.update("safe_sim", args, ST_KEY_ROWID + "=" + rowID
				, null);
		if (recordCnt == 0)
			return addSimIMSI(simId, bootCnt, isSafe);
		else
			return recordCnt;
	}
}
