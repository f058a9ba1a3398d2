/*
 * Keeps the app's registration, SIM, PIN, subscription and messaging state for one device, storing
 * scalar values through the inherited string, long and boolean policy helpers and list data
 * (buddies, queued commands, SIM boot counts) through the shared static DBAdapter. Every caller
 * goes through the synchronized getInstance, which builds the single instance, stores the
 * application context, calls generateKey and creates the adapter before anything else runs. Each
 * database method opens the adapter, works and closes it while holding DBAdapter.syncObject, so
 * concurrent callers never overlap on it. Subscription checks combine stored start and expiry
 * times with a clock that falls back to SNTP when automatic time is off.
 */
package com.zenrivio.registration.storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrivio.debug.Tracer;
import com.zenrivio.encryption.AESEncryption;
import com.zenrivio.encryption.EncryptionManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.DBAdapter;
import com.zenrivio.wsstorage.NameValues;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.core.CheckSubscriptionThread;
import com.ixsarix.core.SntpClient;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constant.UserUpdateErr;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.Calendar;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Singleton over StateManager; the inherited fields mContext, db and strEncKey are filled in by
 * getInstance or resetInstance, and the other methods need them set.
 */
public final class RegPolicyManager extends StateManager {
	public static final String PREFS_APP = "QuaveVexAppConfig";
	public static final int NAMEVALUE_INDEX_NAME = 0;
	public static final int NAMEVALUE_INDEX_NUMBER = 1;
	/**
	 * Slot positions inside the String array of each NameValues built by getBuddyNumbers: name,
	 * decrypted number, notified flag.
	 */
	public static final int NAMEVALUE_INDEX_NOTIFIED = 2;

	private static final String TAG = "PolicyManager";

	/**
	 * Shared singleton, replaced by resetInstance and cleared by setInstanceToNull so the next
	 * getInstance builds a new one.
	 */
	private static RegPolicyManager instance = null;

	/**
	 * Private so instances come only from getInstance or resetInstance; it passes the application
	 * context to StateManager.getInstance before any field of this object is set.
	 */
	private RegPolicyManager(Context ctx) {
		Tracer.d(TAG, "init RegpolicyManager");
		StateManager.getInstance(ctx.getApplicationContext());
	}

	/**
	 * Base64-decodes with the DEFAULT flags and turns the bytes into a String with the platform
	 * charset; malformed Base64 makes Base64.decode throw IllegalArgumentException, which callers
	 * do not catch.
	 */
	private static String decodeBase64String(String currentString) {
		byte[] decodedArray = Base64.decode(currentString.getBytes(), Base64.DEFAULT);
		String lValue = new String((byte[]) decodedArray.clone());
		return lValue;
	}

	// This function should be called first before using the PolicyManager
	public static synchronized RegPolicyManager getInstance(Context ctx) {
		// On first creation the context is set before generateKey runs and before the static db
		// adapter is replaced, so later reads and writes see both the key and the adapter. Later
		// calls only patch a null context, using the caller's context as given, not its
		// application context.
		if (instance == null) {
			instance = new RegPolicyManager(ctx);
			instance.mContext = ctx.getApplicationContext();
			instance.generateKey();
			StateManager.db = new DBAdapter(instance.mContext);
		}
		else {
			if(instance.mContext == null) {
				instance.mContext = ctx;
			}
		}
		return instance;
	}

	// Returns the existing instance, or null if none has been created yet
	public static RegPolicyManager getInstanceOnly(Context ctx) {
		// Never creates an instance and is not synchronized; it fills a missing context the same
		// way getInstance does.
		if(instance != null && instance.mContext == null) {
			instance.mContext = ctx;
		}
		return instance;
	}
	
	/**
	 * Builds a fresh instance exactly like the first branch of getInstance and swaps it in only
	 * after every step succeeds; any exception is swallowed and the previous instance, and
	 * possibly a new db adapter, remain in place.
	 */
	public static void resetInstance(Context ctx) {
		try {
			RegPolicyManager lInstance = new RegPolicyManager(ctx);
			lInstance.mContext = ctx.getApplicationContext();
			lInstance.generateKey();
			db = new DBAdapter(lInstance.mContext);
			instance = lInstance;
		} catch(Exception e) {
		}
	}
	
	public static void setInstanceToNull() {
		instance = null;
	}

	/**
	 * Whether a PIN may be shown as typed instead of masked. Nothing sets it, so PINs stay masked.
	 */
	public boolean isWeakPINEnabled() {
		return getBooleanPolicy("WeakPINEnabled", false);
	}

	@Override
	public void SetBrandingID(String id) {
		setStringPolicy("branding_id", id);
	}

	/**
	 * Returns the row id from insertBuddyNum, whose arguments come in number-then-name order.
	 */
	public long addBuddyNumber(String name, String number, boolean notified) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			long newRow = db.insertBuddyNum(number, name, notified);
			db.close();
			return newRow;
		}

	}

	/**
	 * Parses a comma-separated list of name:number entries, the format getBuddyInfoForUU writes.
	 * The last colon splits name from number, and %2C and %3A in the name are turned back into
	 * comma and colon. An entry without a colon becomes an unnamed number called Buddy1, Buddy2
	 * and so on, in order. Example: "Ann%2C B:555,777" stores ("Ann, B", "555") and ("Buddy1",
	 * "777"), each marked notified.
	 */
	public void addBuddyNumbers(String buddyString) {
		StringTokenizer st = new StringTokenizer(buddyString, ",");
		String name, number;
		int anonymous = 0;
		while (st.hasMoreTokens()) {
			number = st.nextToken();

			int posColon = number.lastIndexOf(':');
			name = null;

			if (posColon == -1) {
				name = "Buddy" + (++anonymous);
			}
			else {
				name = number.substring(0, posColon);
				name = name.replace("%2C", ",");
				name = name.replace("%3A", ":");
				number = number.substring(posColon + 1);
			}
			addBuddyNumber(name, number, true);
		}
	}

	@Override
	public void addCommand(String cmd) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.insertCommand(cmd);
			db.close();
		}
	}

	/**
	 * Appends one entry as addresses::message::sessionID, with entries joined by ||, to the single
	 * StoredSms string that getStoredSMS splits apart; a message containing :: or || will not
	 * split back into three fields.
	 */
	public void addSMSForResending(String addresses, String message, int sessionID) {
		String stringToStore = getStringPolicy("StoredSms", "");
		if (stringToStore.length() > 0)
			stringToStore += "||";
		stringToStore += addresses + "::" + message + "::" + sessionID;
		Tracer.d(TAG, "Storing stored SMS = " + stringToStore);
		setStringPolicy("StoredSms", stringToStore);
	}

	@Override
	public void addSafeSIM(String simIMSI) {
		// IMSI values shorter than two characters are ignored; a null value throws here.
		if(simIMSI.length() < 2) {
			return;			
		}
		synchronized (DBAdapter.syncObject) {
			db.open();
			// The current boot count is read first and written back so that marking a SIM safe
			// does not reset its count.
			int bootCount = db.getSimBootCount(simIMSI);
			Tracer.d(TAG, "boot count = " + bootCount + " " + "Adding SIM - " + simIMSI + " as safe sim");
			db.updateSimIMSI(simIMSI, bootCount, true);
			db.close();
		}
	}

	/**
	 * Reads the raw LockOnSIMChange preference straight from the QuaveVexAppConfig file and
	 * decrypts it when an encryption key exists. Settings count as intact only when the result is
	 * true or false in any letter case. If decryption throws, lValue keeps the undecrypted text,
	 * which is then compared as is.
	 */
	public boolean areSettingsCorrupted() {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
		String lValue = prefs.getString("LockOnSIMChange", "true");
		try {
			if (strEncKey != null && strEncKey.length() > 0) {
				if (lValue != null && lValue.length() > 0) {
					lValue = AESEncryption.CBCBase64DecodeAndDecryptString(lValue, strEncKey);
				}
			}
		}
		catch (Exception e) {
			Tracer.e(TAG, "Corrupted Settings " + lValue, e);
		}
		if (lValue.equalsIgnoreCase("true") || lValue.equalsIgnoreCase("false")) {
			return false;
		}
		else {
			return true;
		}

	}

	@Override
	public void clearToken() {
		String token = "";
		updateC2DMToken(token);
	}

	@Override
	public void decrementBootCountForSim(String simIMSI) {
		// Lowers the stored boot count by one without going below zero and keeps the SIM's current
		// safe flag.
		Tracer.d(TAG, "incrementBootCountForSim for " + simIMSI);
		if(simIMSI.length() < 2) {
			return;			
		}
		Tracer.d(TAG, "Adding IMSI - " + simIMSI);
		synchronized (DBAdapter.syncObject) {
			db.open();
			int bootCount = db.getSimBootCount(simIMSI);
			if (bootCount != 0) {
				bootCount--;
			}
			db.updateSimIMSI(simIMSI, bootCount, db.isSafeSimIMSI(simIMSI));
			db.close();
		}

	}

	@Override
	public void deleteAllCommand() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteAllCommand();
			db.close();
		}
	}

	@Override
	public void deleteCommand(String cmd) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteCommand(cmd);
			db.close();
		}
	}
	
	@Override
	public void deleteCommandURL(String cmdUrl)
	{
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.deleteCommand(cmdUrl);
			db.close();
		}
	}

	@Override
	public void endSubSubscriptionIn(long now, long timeRemaining) {
		// Sets the expiry to now plus the remaining time and reschedules the repeating
		// subscription check against the new value.
		setLongPolicy("SubscriptionExpiryTime", now + timeRemaining);
		CheckSubscriptionThread.scheduleRepeatingCheck(this.mContext, true);
	}

	public int getAccountCredentialFlags() {
		// Stored as a long and narrowed to int on read; the default is zero flags.
		return (int) getLongPolicy("AccountCredentialFlags", 0x0000);
	}

	@Override
	public int getActivationPreviousDisplayedState() {
		return (int) getLongPolicy("ActivationPreviousDisplayedState", 0);
	}

	public int getActivationState() {
		return (int) getLongPolicy("ActivationState", 1);
	}
	public boolean getAutoLockOnSIMChangePolicy() {
		return getBooleanPolicy("LockOnSIMChange", false);
	}

	@Override
	public String getBrandingID() {
		return getStringPolicy("branding_id", "");
	}
	
	/**
	 * Reads the MMSBrandingID preferences file directly, not the policy store, and returns an
	 * empty string when no branding id is present.
	 */
	public String getBrandingIdFromIntelVpl()
	{
		SharedPreferences lSharedPrefs = mContext.getSharedPreferences("MMSBrandingID", Context.MODE_PRIVATE);
		String lValueStr = lSharedPrefs.getString("branding_id", "");
				
		Tracer.d(TAG, "lValue VPL Branding ID = " + lValueStr);
		return lValueStr;
	}

	/**
	 * Builds the buddy list string that addBuddyNumbers parses. Commas and colons in names are
	 * escaped as %2C and %3A, and a buddy whose name is empty or "anonymous" in any case is
	 * written as a bare number. Example: buddies ("Ann, B", "555") and ("", "777") give "Ann%2C
	 * B:555,777", with no trailing comma.
	 */
	public String getBuddyInfoForUU() {
		Vector<NameValues> buddyNums = getBuddyNumbers();
		StringBuilder allBuddies = new StringBuilder();
		int bSize = buddyNums.size();
		for (int i = 0; i < bSize; i++) {
			NameValues currentBuddy = buddyNums.elementAt(i);
			String name = currentBuddy.getValue(NAMEVALUE_INDEX_NAME);
			String number = currentBuddy.getValue(NAMEVALUE_INDEX_NUMBER);
			name = name.replace(",", "%2C");
			name = name.replace(":", "%3A");
			if (name.length() == 0 || name.toLowerCase().compareTo("anonymous") == 0) {
				allBuddies.append(number);
			}
			else {
				allBuddies.append(name + ":" + number);
			}
			if (i != (bSize - 1)) {
				allBuddies.append(',');
			}
		}
		return allBuddies.toString();
	}

	@Override
	public Vector<NameValues> getBuddyNumbers() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			Cursor dbCursor = db.getAllBuddyNumbers();
			Vector<NameValues> vectorBuddyNumbers = new Vector<NameValues>();
			// A null cursor yields an empty list and the adapter is still closed.
			if (dbCursor == null) {
				db.close();
				return vectorBuddyNumbers;
			}

			if (dbCursor.moveToFirst()) {
				while (!dbCursor.isAfterLast()) {
					// Cursor columns are read by position: 0 row id, 1 encrypted number, 2
					// encrypted name, 3 notified flag.
					String id = dbCursor.getString(0);
					String num = dbCursor.getString(1);
					String name = dbCursor.getString(2);
					String numDecrypted = num;
					// Number and name are decrypted only when a key exists; if decrypting the
					// number fails, the name is left in its stored form and the number keeps its
					// stored text as well.
					try {
						if (strEncKey != null && strEncKey.length() > 0) {
							if (num != null && num.length() > 0) {
								numDecrypted = AESEncryption.CBCBase64DecodeAndDecryptString(num,
										strEncKey);
							}
							if (name != null && name.length() > 0) {
								name = AESEncryption.CBCBase64DecodeAndDecryptString(name, strEncKey);
							}
						}
					}
					catch (Exception e) {
						Tracer.e(TAG, "Error in decrypting buddies " + num + " and " + name, e);
					}
					String notified = dbCursor.getString(3);
					vectorBuddyNumbers.add(new NameValues(id, new String[] { name, numDecrypted,
							notified }));
					dbCursor.moveToNext();
				}
			}
			dbCursor.close();
			db.close();

			return vectorBuddyNumbers;
		}

	}

	@Override
	public String getC2DMEmail() {
		return getStringPolicy("C2dmEmail", "");
	}

	@Override
	public String getC2DMToken() {
		return getStringPolicy("C2dmToken", "");
	}

	public long getCallLogLastBackupDate() {
		return getLongPolicy("LastCallLogBackupDate", 0);
	}

	@Override
	public Vector<String> getCommandQueue() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			String command;
			Vector<String> vectorCommand = new Vector<String>();
			Cursor dbCursor = db.getAllCommands();
			if (dbCursor == null) {
				Tracer.d(TAG, "dbCursor = " + dbCursor);
				db.close();
				return vectorCommand;
			}
			if (dbCursor.moveToFirst()) {
				while (!dbCursor.isAfterLast()) {
					// Only column 1, the command text, is returned, in cursor order.
					command = dbCursor.getString(1);
					vectorCommand.add(command);
					dbCursor.moveToNext();
				}
			}
			dbCursor.close();
			db.close();
			return vectorCommand;
		}

	}

	public long getContactLastBackupDate() {
		return getLongPolicy("LastContactBackupDate", 0);
	}

	@Override
	public String getCurrentSIM() {
		return getStringPolicy("CurrentSIM", "");
	}

	/**
	 * With automatic network time on, the device clock is used directly. Otherwise an SNTP result
	 * is reused while the device clock is below mOldSystemTime plus mAllowDiff, and the cached
	 * value is returned as stored. A missing AUTO_TIME setting counts as manual time.
	 */
	@Override
	public long getCurrentTimeFromServer() {
		long currentTime = System.currentTimeMillis();
		boolean automatic = false;
		try {
			automatic = Settings.System.getInt(mContext.getContentResolver(),
					Settings.System.AUTO_TIME) == 1;
		}
		catch (Settings.SettingNotFoundException snfe) {
			snfe.printStackTrace();
		}
		if (!automatic) {
			if (currentTime < mOldSystemTime + mAllowDiff) {
				return mLastSNTPTime;
			}
			SntpClient client = new SntpClient();
			String server = null;
			// Pick one of the servers 0, 1 and 2 at random
			Random random = new Random(System.currentTimeMillis());
			int randomServerNum = random.nextInt(3);
			if (randomServerNum == 0)
				server = "0.pool.ntp.org";
			else if (randomServerNum == 1)
				server = "1.pool.ntp.org";
			else
				server = "2.pool.ntp.org";

			// On success the NTP time is advanced by the elapsed realtime since the reply was
			// referenced, and both the device time of this sync and the result are cached; on
			// failure the device clock value is returned.
			if (client.requestTime(mContext, server, 20000)) {
				mOldSystemTime = currentTime;
				currentTime = client.getNtpTime() + SystemClock.elapsedRealtime()
						- client.getNtpTimeReference();
				mLastSNTPTime = currentTime;
			}
		}
		return currentTime;
	}

	public boolean getForceSubKey() {
		return getBooleanPolicy("EnteredValidSubKeyOnce", false);
	}

	@Override
	public String getKey() {
		return strEncKey;
	}

	public long getLastAutoBackupTime() {
		return getLongPolicy("AutoBackupLastTime", 0);
	}

	public String getLockMessage() {
		return getStringPolicy("DefaultLockMessage", mContext.getResources()
				.getString(R.string.ws_def_lock_msg));
	}

	@Override
	public String getMCC() {
		return getStringPolicy("MCC", "");
	}

	@Override
	public String getMasterPIN() {
		return getStringPolicy("MasterPIN", "");
	}

	/**
	 * The first call, or any call after the stored value becomes negative, stores timeNow as the
	 * start of a fourteen-day window (1,209,600,000 ms) and returns the remaining milliseconds,
	 * clamped at zero. Example: a start ten days ago leaves four days, 345,600,000 ms.
	 */
	public long getNewOwnerDisconnectTimeLeft(long timeNow) {
		long newOwnerStartTime = getLongPolicy("NewOwnerCountdown", -1);
		
		if(newOwnerStartTime < 0) {
			setLongPolicy("NewOwnerCountdown", timeNow);
			newOwnerStartTime = timeNow;			
		} 
		
		long diff = 14 * 24 * 60 * 60 * 1000 - (timeNow - newOwnerStartTime);
		if (diff < 0) {
			diff = 0;
		}
		return diff;

	}

	/**
	 * Increments and saves the counter before returning it, so the first call returns 1; the read
	 * and write are not guarded against concurrent callers.
	 */
	public long getNextLocationCounter() {
		long counter = getLongPolicy("LocationCounter", 0);
		counter++;
		setLongPolicy("LocationCounter", counter);
		return counter;
	}

	public int getPreviousActivationState() {
		return (int) getLongPolicy("ActivationPrevState", 1);
	}

	public long getSMSLastBackupDate() {
		return getLongPolicy("LastSMSBackupDate", 0);
	}

	public boolean getSetScreenUnlockPassword() {
		return getBooleanPolicy("SetScreenUnlockPassword", false);
	}	

	@Override
	public String getSkuDataFromIntelVpl(String strSkuData, String strDefaultValue) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("IntelVplPreferences", Context.MODE_PRIVATE);
		String currentString = sharedPreferences.getString(strSkuData, strDefaultValue);
		String currentStringDecoded = null;
		if(!TextUtils.isEmpty(currentString))
		{
			currentStringDecoded = decodeBase64String(currentString);
		}		
		
		Tracer.d(TAG, "lValue VPL = " + currentStringDecoded);
		return currentStringDecoded;
	}

	public String getStoredLocationCommand() {
		String lLocationCmd = getStringPolicy("StoredLocationCmd", "");
		Tracer.d(TAG, "getStoredLocationCommand " + lLocationCmd);
		return lLocationCmd;
		
	}
	
	public String getStoredLockCommand() {
		String lockCmd = getStringPolicy("StoredLockCmd", "");
		Tracer.d(TAG, "LOCK_CMD_STORED " + lockCmd);
		return lockCmd;
	}

	@Override
	public Vector<Intent> getStoredSMS() {
		Vector<Intent> smsList = new Vector<Intent>(5);
		// An empty store splits into one empty entry, which has too few fields and is only logged,
		// so an empty vector is returned.
		String retrievedSMSInfo = getStringPolicy("StoredSms", "");
		Tracer.d(TAG, "Resending stored SMS = " + retrievedSMSInfo);

		try {
			final String smsSeparator = "\\|\\|";
			String[] smsArray = retrievedSMSInfo.split(smsSeparator);
			if (smsArray.length > 0) {
				for (int i = 0; i < smsArray.length; i++) {
					Intent sendSms = QuaveVexIntents.SEND_SMS.getIntentObj(mContext);
					// Each entry must split into exactly three :: fields; the third, the session
					// id stored by addSMSForResending, is parsed as an int and sent as the retries
					// extra.
					String smsInfo[] = ((String) smsArray[i]).split("::");
					if (smsInfo.length == 3) {
						sendSms.putExtra("com.ixsarix.sms.address", smsInfo[0]);
						sendSms.putExtra("com.ixsarix.sms.body", smsInfo[1]);
						sendSms.putExtra("com.ixsarix.sms.delete", false);
						sendSms.putExtra("com.ixsarix.sms.retries", Integer
								.parseInt
								(smsInfo[2]));
						smsList.add(sendSms);
					}
					else {
						Tracer.d(TAG, "Incomplete SMS information found");
					}
				}
			}
		}
		catch (Exception e) {
			Tracer.e(TAG, "Exception in finding out the stored SMS", e);
		}
		return smsList;
	}

	@Override
	public long getSubscriptionCheckTime() {
		return getLongPolicy("SubscriptionCheckTime", 0);
	}

	// we round up the days here
	@Override
	public int getSubscriptionDaysLeft() {
		// Uses the SNTP-aware clock. Example: 36 hours left gives 1 + 1 = 2 days, and a single
		// millisecond left still gives 1.
		long timeLeft = subscriptionRemainingTime(true);
		if (timeLeft > 0)
			return (int) (timeLeft / (1000 * 60 * 60 * 24)) + 1;
		else
			return 0;
	}

	// we round down the days here
	@Override
	public int getSubscriptionDaysUsed() {
		// Example: 47 hours used gives 1 day; an unset start time gives 0.
		long timeUsed = subscriptionUsedTime(true);

		if (timeUsed > 0)
			return (int) (timeUsed / (1000 * 60 * 60 * 24));
		else
			return 0;
	}

	@Override
	public long getSubscriptionStartTime() {
		return getLongPolicy("SubscriptionStartTime", 0);
	}

	@Override
	public String getTempPIN() {
		return getStringPolicy("TempPIN", "");
	}

	@Override
	public long getTempPINValidTill() {
		return getLongPolicy("TempPINValidTill", 0);
	}

	/**
	 * Zero means no unsafe SIM insertion time has been recorded.
	 */
	public long getUnsafeSimInsertedTime() {
		return getLongPolicy("UnsafeSimInsertedTime", 0);
	}

	@Override
	public String getUserEmail() {
		return getStringPolicy("UserEmail", "");
	}

	public UserUpdateErr getUserEmailError() {
		UserUpdateErr retVal;
		try {
			// An empty or unknown stored name makes valueOf throw, which maps to
			// UserUpdateErr.None.
			retVal = UserUpdateErr.valueOf(getStringPolicy("UserEmailError", ""));
		}
		catch (Exception e) {
			retVal = UserUpdateErr.None;
		}
		return retVal;
	}

	public String getUserInputNumber() {
		return getStringPolicy("UserInputPn", "");
	}

	@Override
	public String getUserPIN() {
		return getStringPolicy("UserPIN", "");
	}

	@Override
	public void incrementBootCountForSim(String simIMSI) {
		Tracer.d(TAG, "incrementBootCountForSim for " + simIMSI);
		if(simIMSI.length() < 2) {
			return;			
		}
		Tracer.d(TAG, "Adding IMSI - " + simIMSI);
		synchronized (DBAdapter.syncObject) {
			db.open();
			// Boot counts feed isSafeSimIMSI, which promotes a SIM to safe after more than three
			// boots; the existing safe flag is kept.
			int bootCount = db.getSimBootCount(simIMSI);
			bootCount++;
			db.updateSimIMSI(simIMSI, bootCount, db.isSafeSimIMSI(simIMSI));
			db.close();
		}
	}

	// -----------------------------------------
	// Device Registration with Google

	@Override
	public boolean isC2DMRegistered() {
		// Same test as isC2DMTokenSet: any non-empty token counts as registered, and clearToken
		// stores an empty one.
		String token = getC2DMToken();
		return (token != null && token.length() >= 1);
	}

	@Override
	public boolean isC2DMTokenSet() {
		String token = getC2DMToken();
		if (token == null || token.length() == 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isCommandQueueEmpty() {
		synchronized (DBAdapter.syncObject) {
			db.open();
			Cursor dbCursor = db.getAllCommands();
			// A null cursor is reported as an empty queue.
			boolean queueEmpty = true;
			if (dbCursor == null) {
				db.close();
			}
			else {
				queueEmpty = !dbCursor.moveToFirst();
				dbCursor.close();
				db.close();
			}
			return queueEmpty;
		}
	}

	public boolean isDeviceLocked() {
		return getBooleanPolicy("LockOnRestart", false);
	}

	@Override
	public boolean isEmailUsername() {
		return getBooleanPolicy("IsEmailUsername", false);
	}

	public boolean isLocalLock() {
		return getBooleanPolicy("LocalLock", false);
	}

	public boolean isPhoneStolen() {
		return getBooleanPolicy("StolenPhone", false);
	}

	@Override
	public boolean isSafeSimIMSI(String simIMSI) {
		boolean retVal = false;
		if(simIMSI.length() < 2) {
			retVal = false;
		} else {
			synchronized (DBAdapter.syncObject) {
				db.open();
				retVal = db.isSafeSimIMSI(simIMSI);
				if(!retVal) {
					int bootCount = db.getSimBootCount(simIMSI);
					if(bootCount > 3) {
						Tracer.d(TAG, "boot count = " + bootCount + " " + "Setting SIM - " + simIMSI + " as safe sim");
						db.updateSimIMSI(simIMSI, bootCount, true);
						retVal = true;
					}
				}
				db.close();
			}
		}
		return retVal;
	}

	public boolean isShowingWelcomeScreen() {
		return getBooleanPolicy("ShowingWelcomeScreenFlag", false);
	}

	@Override
	public boolean isSilentActivated() {
		return getBooleanPolicy("SILENT_ACTIVATED", false);
	}

	@Override
	public boolean isSkipClickedOnce() {
		return getBooleanPolicy("SKIP_CLICKED", false);
	}

	// ------------------------------------------
	// Subscription related management

	@Override
	public boolean isSubscriptionExpired() {
		boolean expired = false;
		// License types 4 and 2 never expire
		long licenseType = ConfigManager.getInstance(mContext).getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE);
		// Current time comes from the SNTP-aware clock, and an expiry of zero, meaning no
		// subscription has started, is never expired.
		if (licenseType != 4 && licenseType != 2) {
			long startTime = getCurrentTimeFromServer();
			long expireTime = getLongPolicy("SubscriptionExpiryTime", 0);
			Tracer.d(TAG, "Current time is " + startTime + " and the subscription expires on "
					+ expireTime);
			if ((expireTime != 0) && (startTime >= expireTime)) {
				expired = true;
			}
		}
		return expired;
	}

	@Override
	public boolean isSubscriptionStarted() {
		boolean started = true;
		// Only a stored expiry of zero means not started; startSubscription always writes now plus
		// a non-negative offset.
		long expireTime = getLongPolicy("SubscriptionExpiryTime", 0);
		if (expireTime == 0) {
			started = false;
		}
		return started;
	}

	public void resetLocationCommand() {
		setStringPolicy("StoredLocationCmd", "");
	}

	@Override
	public void resetReminders() {
		setBooleanPolicy("PaymentNotificationExpiry1", false);
		setBooleanPolicy("PaymentNotificationExpiry2", false);
		setBooleanPolicy("PaymentNotificationTrial", false);
	}

	@Override
	public void resetStoredSMS() {
		setStringPolicy("StoredSms", "");
	}

	public void setAccountCredentialFlags(int flags) {
		setLongPolicy("AccountCredentialFlags", flags);
	}

	@Override
	public void setActivationPreviousDisplayedState(int dispState) {
		setLongPolicy("ActivationPreviousDisplayedState", dispState);
	}

	public void setActivationState(int value) {
		setLongPolicy("ActivationState", value);
	}

	@Override
	public void setAppName(String newName) {
		setStringPolicy("ApplicationName", newName, false);
	}
	
	public void setAutoLockOnSIMChangePolicy(boolean lock) {
		setBooleanPolicy("LockOnSIMChange", lock);
	}	

	public void setCallLogLastBackupDate(long backupDate) {
		setLongPolicy("LastCallLogBackupDate", backupDate);
	}
	
	public void setContactLastBackupDate(long backupDate) {
		setLongPolicy("LastContactBackupDate", backupDate);
	}

	@Override
	public void setCurrentSIM(String currentSIMIMSI) {
		setStringPolicy("CurrentSIM", currentSIMIMSI);
	}

	/**
	 * Both flags are written together, so callers must pass the current local-lock value even when
	 * only the lock state changes.
	 */
	public void setDeviceLocked(boolean lockStatus, boolean localLockStatus) {
		setBooleanPolicy("LockOnRestart", lockStatus);
		setBooleanPolicy("LocalLock", localLockStatus);
	}

	@Override
	public void setEmailUsername() {
		setBooleanPolicy("IsEmailUsername", true);
	}

	public void setForceSubKey(boolean value) {
		setBooleanPolicy("EnteredValidSubKeyOnce", value);
	}

	public void setLastAutoBackupTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Tracer.d(TAG, "Setting last auto backup time as " + cal.getTime().toString());
		setLongPolicy("AutoBackupLastTime", time);
	}

	public void setLockMesage(String msg) {
		Tracer.d(TAG, "Setting default lock ms: " + msg);
		setStringPolicy("DefaultLockMessage", msg);
	}

	@Override
	public void setMCC(String mccStr) {
		setStringPolicy("MCC", mccStr);
	}	

	/**
	 * Stores the SHA1 digest, never the PIN itself, and passes the same digest with the "spin:"
	 * prefix to CommonPhoneUtils.sendDatatToUPA.
	 */
	public void setMasterPIN(String value) {
		String guid = EncryptionManager.SHA1(value);
		setStringPolicy("MasterPIN", guid);
		CommonPhoneUtils.sendDatatToUPA(mContext, "spin:", EncryptionManager.SHA1(value));
	}

	public void setPhoneStolen(boolean phoneStolen) {
		setBooleanPolicy("StolenPhone", phoneStolen);
	}

	public void setPreviousActivationState(int prevState) {
		setLongPolicy("ActivationPrevState", prevState);
	}

	public void setSMSLastBackupDate(long backupDate) {
		setLongPolicy("LastSMSBackupDate", backupDate);
	}	

	public void setScreenUnlockPassword(boolean pinSet) {
		setBooleanPolicy("SetScreenUnlockPassword", pinSet);
	}

	public void setShowingWelcomeScreen(boolean flag) {
		setBooleanPolicy("ShowingWelcomeScreenFlag", flag);
	}

	@Override
	public void setSilentActivationEnabled(boolean status) {
		setBooleanPolicy("SILENT_ACTIVATED", status);
	}

	@Override
	public void setSkipClickedOnce() {
		setBooleanPolicy("SKIP_CLICKED", true);
	}

	public void setStoredLocationCommand(String commandStored) {
		Tracer.d(TAG, "setStoredLocationCommand " + commandStored);
		setStringPolicy("StoredLocationCmd", commandStored);
	}
	
	public void setStoredLockCommand(String lockNumber) {
		Tracer.d(TAG, "LOCK_CMD_STORED " + lockNumber);
		setStringPolicy("StoredLockCmd", lockNumber);
	}

	@Override
	public void setSubscriptionCheckTime(long timeToSet) {
		Tracer.d(TAG, "Next subscription check set for " + timeToSet);
		setLongPolicy("SubscriptionCheckTime", timeToSet);
	}

	@Override
	public void setSubscriptionTrialAtExpiry(boolean point) {
		setBooleanPolicy("SubscriptionTrialAtExpiry", point);
	}

	@Override
	public void setTempPIN(String value, long timeval) {
		// Only the digest is stored, so getTempPIN returns a digest that callers must compare
		// against a hashed input, together with the validity time.
		String guid = EncryptionManager.SHA1(value);

		setStringPolicy("TempPIN", guid);
		setLongPolicy("TempPINValidTill", timeval);
	}

	public void setUnsafeSimInsertedTime(long time) {
		setLongPolicy("UnsafeSimInsertedTime", time);
	}

	public void setUserEmail(String email) {
		// Storing a new email also resets the stored error to None.
		setStringPolicy("UserEmail", email);
		setStringPolicy("UserEmailError", UserUpdateErr.None.name());
	}

	public void setUserInputNumber(String number) {
		setStringPolicy("UserInputPn", number);
	}

	@Override
	public void setUserPIN(String value) {
		// Only six-character values are hashed; any other length, including an empty string, is
		// stored exactly as passed.
		if (value.length() == 6) {
			String guid = EncryptionManager.SHA1(value);
			setStringPolicy("UserPIN", guid);
		}
		else {
			setStringPolicy("UserPIN", value);
		}
	}

	// logic to decide whether to show a reminder
	@Override
	public boolean showSubscriptionExpiryReminder() {
		// Free and paid-unlimited configurations never show reminders. Otherwise a reminder fires
		// once when exactly 1 or exactly 3 rounded-up days remain, each guarded by its own flag
		// until resetReminders clears it.
		ConfigManager lConfigManager = ConfigManager.getInstance(this.mContext);

		if (lConfigManager.isFree()
				|| lConfigManager.isPaidUnlimited()) {
			return false;
		}

		int daysLeft = getSubscriptionDaysLeft();
		Tracer.d(TAG, "Sub days left = " + daysLeft);
		if (daysLeft == 1 && (!getBooleanPolicy("PaymentNotificationExpiry1", false))) {
			setBooleanPolicy("PaymentNotificationExpiry1", true);
			return true;
		}
		if (daysLeft == 3 && (!getBooleanPolicy("PaymentNotificationExpiry2", false))) {
			setBooleanPolicy("PaymentNotificationExpiry2", true);
			return true;
		}
		return false;
	}

	@Override
	public boolean showTrialReminder() {
		ConfigManager lConfigManager = ConfigManager.getInstance(this.mContext);
		// Fires at most once per subscription start, on a trial, when floor days used equals
		// exactly 1, meaning 24 to under 48 hours after the start time.
		if (!lConfigManager.isTrial()) {
			return false;
		}

		if (getBooleanPolicy("PaymentNotificationTrial", false)) {
			return false;
		}

		int daysUsed = getSubscriptionDaysUsed();
		Tracer.d(TAG, "Trial days used = " + daysUsed);

		if (daysUsed == 1) {
			setBooleanPolicy("PaymentNotificationTrial", true);
			return true;
		}
		return false;
	}

	@Override
	public void simPresent(boolean present) {
		setBooleanPolicy("IsSIMPresent", present);
	}

	@Override
	public void startSubscription(long now) {
		// expiry offset is shortened by 10 seconds and never negative
		long expireInSeconds = ConfigManager.getInstance(this.mContext).getIntegerConfig(
				ConfigManager.Configuration.SUBSCRIPTION_EXPIRY_HRS)
				* 60L * 60L * 1000L;
		expireInSeconds = expireInSeconds - 10000;
		if (expireInSeconds < 0) {
			expireInSeconds = 0;
		}

		setLongPolicy("SubscriptionExpiryTime", now + (expireInSeconds));
		setLongPolicy("SubscriptionStartTime", now);
		// Reminder flags are cleared only after the new start and expiry are saved, so the
		// reminders measure the new period.
		resetReminders();

		ConfigManager lConfigManager = ConfigManager.getInstance(this.mContext);
		PolicyChangeNotifier pNotifier = new PolicyChangeNotifier(this);
		pNotifier.start();

		// For free configurations the trial-at-expiry flag keeps its previous value, which
		// defaults to true when it was never set.
		if (!(lConfigManager.isFree())) {
			if (lConfigManager.isTrial()) {
				setSubscriptionTrialAtExpiry(true);
			}
			else {
				setSubscriptionTrialAtExpiry(false);
			}
		}
		CheckSubscriptionThread.scheduleRepeatingCheck(mContext, true);
	}

	@Override
	public long subscriptionRemainingTime(boolean sntp) {
		// Returns expiry minus now without clamping, so an unset expiry of zero gives a large
		// negative value, which getSubscriptionDaysLeft turns into 0.
		long currentTime = System.currentTimeMillis();
		if (sntp) {
			currentTime = getCurrentTimeFromServer();
		}

		long expireTime = getLongPolicy("SubscriptionExpiryTime", 0);
		long timeLeft = expireTime - currentTime;
		return timeLeft;
	}

	@Override
	public long subscriptionUsedTime(boolean sntp) {
		long endTime = System.currentTimeMillis();
		if (sntp) {
			endTime = getCurrentTimeFromServer();
		}
		// An unset start time returns 0 instead of the full time since the epoch.
		long startTime = getLongPolicy("SubscriptionStartTime", 0);
		if (startTime == 0) {
			return 0;
		}
		long timeUsed = endTime - startTime;
		return timeUsed;
	}

	public void updateBuddyNotified(long rowId, boolean newStatus) {
		synchronized (DBAdapter.syncObject) {
			db.open();
			db.updateBuddyNotified(rowId, newStatus);
			db.close();
		}
	}

	@Override
	public void updateC2DMEmail(String newEmail) {
		setStringPolicy("C2dmEmail", newEmail);
	}

	@Override
	public void updateC2DMToken(String newT) {
		setStringPolicy("C2dmToken", newT);
	}

	@Override
	public boolean wasSIMPresentOnLastBoot() {
		// Defaults to true so that a first boot with no stored value is treated as if a SIM had
		// been present.
		return getBooleanPolicy("IsSIMPresent", true);
	}

	@Override
	public boolean wasSubscriptionTrialAtExpiry() {
		return getBooleanPolicy("SubscriptionTrialAtExpiry", true);
	}

}
