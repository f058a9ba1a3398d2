/*
 * Reacts to a SIM state check by authenticating the SIM with the server. Depending on policy and
 * enabled features, it also locks the device, texts buddy numbers, sends location or unlocks.
 * simStateChanged is the entry point. It reads any command file on external storage, derives flags
 * from policy and feature config, then loops while the SIM state is UNKNOWN and handles each
 * state. The disconnectPending field ties readSdCardCommands to the wait inside handleSdCard.
 */
package com.ixsarix.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandParser;
import com.zenrivio.commandService.BaseWSService;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.commands.CommandWrapper;
import com.ixsarix.commands.DisconnectCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.encryption.AESEncryption;
import com.ixsarix.encryption.RSAUtil;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.SDK4Utils;
import com.ixsarix.utils.SDK5Utils;
import com.ixsarix.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SIMManager {
	
	/**
	 * Set when a parsed SD card command is a DisconnectCommand; handleSdCard blocks, polling every
	 * 500 ms, while it is true.
	 */
	private boolean disconnectPending = false;

	private void sendAuthSim(Context context , boolean bDealyAlarm, boolean bLocked, BaseWSService service, boolean bDelay)
	{
		// Same as dispatchAuthSim with the assume-unsafe flag off.
		dispatchAuthSim(context, bDealyAlarm, bLocked, false, service, bDelay);	
	}
	
	private void dispatchAuthSim(Context context , boolean bDealyAlarm, boolean bLocked, 
			boolean bAssumeUnsafeSIM, BaseWSService service, boolean bDelay)
	{
		// operationStart is called on both paths: bDelay hands the send to a SimAuthThread,
		// otherwise it runs on the caller's thread.
		service.operationStart("SIMManager", "send auth sim");
		if (bDelay)
		{
			new SimAuthThread(this, context, bDealyAlarm, bLocked, bAssumeUnsafeSIM, service).start();
		}
		else
		{
			CommandWrapper.sendAuthSIM(context, bDealyAlarm, bLocked, bAssumeUnsafeSIM, service);
		}
	}
	
	
	private void checkPolicyAndLockPhone(Context context, boolean bAlarm, boolean bRetrieveLoc, boolean isUnsafeSIM , 
			boolean bWasAlreadyLocked, int nLockReason, boolean bNotifyBuddies)
	{
		PolicyManager policyManager = PolicyManager.getInstance(context);
		ConfigManager configManager = ConfigManager.getInstance(context);
		Tracer.d(SIMManager.class.getSimpleName() , "checkPolicyAndlockPhone : bLock: " + isUnsafeSIM + " bWasAlreadyLocked:"+bWasAlreadyLocked + "nLockReason :" + nLockReason);
		
		// Nothing happens unless the lock feature and the PIN features are both enabled.
		if(!WSFeatureConfig.ELock_Device.isEnabled(context))
		{
			Tracer.d(SIMManager.class.getSimpleName() , "will not lock only when lock is disabled");
		}else if(!policyManager.arePINFeaturesEnabled())
		{
			Tracer.d(SIMManager.class.getSimpleName() , "ws is disabled (pin feature is disabled) not locking the device");
		}else
		{
		
			// Locks only for an unsafe SIM on a device not already locked. nLockReason is passed
			// through unchanged: callers here use 4 for an unsafe SIM and 1 for a missing or
			// offline SIM.
			if (isUnsafeSIM && !bWasAlreadyLocked)
			{
				String lockMessage = policyManager.getLockMessage();
				String buddyList = policyManager.getBuddyNumersAsString(true, true);
				// With no buddy numbers, the account email or the device's setup email fills the
				// lock message placeholder instead.
				if (buddyList.equals("")) {
					Tracer.d(SIMManager.class.getSimpleName(), "buddy number list is null");
					if (PolicyManager.getInstance(context)
							.isDummyMcAfeeAccount())
						buddyList = PolicyManager.getInstance(context).getMcAfeeAccountEmail();
					else					
						buddyList = SDK5Utils.getSetupEmailAddress(context);
				}
				lockMessage = StringUtils.populateResourceString(lockMessage, new String[] {buddyList});
				
				CommandWrapper.lockPhone(context.getApplicationContext(), lockMessage, bAlarm, 
						nLockReason);
			}
			// Buddy SMS and the location message below are both skipped while the legal
			// requirement flag is on.
			if (bNotifyBuddies && !WSConfigManager.getInstance(context).isLegalRequirementOn())
			{
				String message = context.getResources().getString(R.string.ws_unsafe_sim_sms_body);
				// Use the user name, falling back to the activation phone number
				String account = policyManager.getUserName();
				if (account.length() == 0)
					account = policyManager.getActivationPhoneNumber();
				message = StringUtils.populateResourceString(
						message,
						new String[] {account});

				PhoneUtils.sendMessageToAllBuddies(context.getApplicationContext(), message);
				Tracer.d(SIMManager.class.getSimpleName(), "Sending notification to buddies");
			}
			if (bRetrieveLoc && bNotifyBuddies)
			{
				 if(!WSConfigManager.getInstance(context).isLegalRequirementOn())
	                {
	                	CommandWrapper.sendLocationToBuddies(context.getApplicationContext());
	                }	
			}
			Tracer.d(SIMManager.class.getSimpleName(), "Buddy notification done.");
		}
	}
	
	/**
	 * Returns true whenever the card is mounted, even if no command file exists; simStateChanged
	 * uses that to avoid reading again.
	 */
	private boolean handleSdCard(Context context)
	{
		boolean result = false;
		if (PhoneUtils.isSDCardMounted())
		{
			result = true;
			readSdCardCommands(context);
			
			if(disconnectPending)
			{
				// Blocks the calling thread until disconnectPending becomes false; interrupts are
				// logged and the wait goes on.
				while(disconnectPending)
				{
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						Tracer.e(SIMManager.class.getSimpleName() , "DC happening check interrupted" , e);
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Expected file:
	 * <IxsaRix><EncryptedData>..</EncryptedData><Signature>..</Signature></IxsaRix>.
	 * Decrypted, the first line must be this device's id and each following line is one command.
	 */
	private void readSdCardCommands(Context context)
	{
		try
		{
			PolicyManager policyManager = PolicyManager.getInstance(context);
			
			// Files are ignored until the product is activated.
			if (!policyManager.isActivated())
			{
				Tracer.d("SDCardWatcher", "IxsaRix is not activated. Abandoning quest for God");
				return;
			}
			
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canRead())
			{
				Tracer.d("SDCardWatcher", "There is hope, God might exist!");
				String foundFile = "ixsarix";
				File ixsarixFile = new File(sdcard, foundFile);
				
				if (ixsarixFile.exists())
				{
					Tracer.d("SDCardWatcher", "God exists!");
					try
					{
						FileInputStream fis = new FileInputStream(ixsarixFile);
						StringBuffer sb = new StringBuffer();
						try
						{
							InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
							BufferedReader br = new BufferedReader(isr);
							String line;
							// Lines are joined without separators, so the whole file is matched as
							// one line.
							while ((line = br.readLine()) != null)
							{
								sb.append(line);
							}
							br.close();
							isr.close();
						}
						finally
						{
							fis.close();
						}
						
						// Groups are greedy and the leading whitespace is consumed first, so
						// "<EncryptedData> abc </EncryptedData>" yields "abc " with the trailing
						// space kept.
						Pattern p = Pattern.compile("<WaveSecure>[\\s]*<EncryptedData>[\\s]*(.*)[\\s]*</EncryptedData>[\\s]*<Signature>[\\s]*(.*)[\\s]*</Signature>[\\s]*</WaveSecure>");
						
						
						String fileContents = sb.toString();
						Matcher m = p.matcher(fileContents);
						if (!m.matches())
						{
							Tracer.d("SDCardWatcher", "File did not parse correctly");
							return;
						}
						
						Tracer.d("SDCardWatcher", "File parsed correctly");
						
						if (m.groupCount() != 2)
						{
							Tracer.d("SDCardWatcher", "Group count does not match");
							return;
						}
						
						String encryptedData = m.group(1);
						String signature     = m.group(2);
						
						Tracer.d("SDCardWatcher", "Extracted encrypted data and signature");
	
						// The signature is checked over the still-encrypted text, before anything
						// is decrypted.
						if (!RSAUtil.verifySignature(encryptedData, signature))
						{
							Tracer.d("SDCardWatcher", "Signature could not be verified");
							return;
						}
	
						Tracer.d("SDCardWatcher", "Signature verified");
						// The file is deleted after verification but before decryption, so on a
						// writable card a verified file is consumed even if later steps reject it.
						if (sdcard.canWrite())
						{
		                    Tracer.d("SDCardWatcher", "God does not exist anymore");
		                    ixsarixFile.delete();
		                }
		                else
		                {
		                    Tracer.d("SDCardWatcher", "God is omnipresent. Presence could not be removed from SD Card");
		                }
						// Decrypts with the default value of ENC_BASE_KEY, not a per-device
						// configured one.
						String decryptedData = AESEncryption.CBCBase64DecodeAndDecrypt(encryptedData, ConfigManager.Configuration.ENC_BASE_KEY.getDefaultValue());
						
						String [] linesInCommands = decryptedData.split("\n");
						
						// Needs the device id line plus at least one command.
						if (linesInCommands.length < 2)
						{
							Tracer.d("SDCardWatcher", "Less than two lines");
							return;
						}
						
						String imeiInCommands = linesInCommands[0];
						// The trimmed first line must equal the device id exactly; otherwise no
						// command runs.
						if (imeiInCommands.trim().compareTo(DeviceIdUtils.getDeviceId(context)) != 0)
						{
							Tracer.d("SDCardWatcher", "IMEI does not match");
							return;
						}
	
						
						// Commands run in file order, each trimmed and parsed; the disconnect flag
						// is raised before that command executes.
						for (int i = 1; i < linesInCommands.length; i++)
						{
							// Execute each line of command here
							Command cmd = CommandParser.parseOneCommandString(context, linesInCommands[i].trim(), "");
							// When DC is pending SDCARD thread should wait for DC to complete 
							if(cmd instanceof DisconnectCommand)
							{
								disconnectPending = true;
							}
							CommandWrapper.executeCommand(context, cmd);
						}
						
					}
					catch (Exception e)
					{
						// Any exception is logged and swallowed, so commands already executed
						// before a failing line stay executed.
						Tracer.d("SDCardWatcher", "Uh oh! " + e.getMessage());
					}
				} // File Exists
				else
				{
					Tracer.d("SDCardWatcher", "This product is an atheist.");
				}
			} // Can read from SDCard
			else
			{
				Tracer.d("SDCardWatcher", "Cannot read SDCard");
			}
		} // Try
		catch (Throwable e)
		{
			throw e;
		}
	}

	
	
	/**
	 * Ends with service.operationEnded unless the unlock branch returns early.
	 */
	public void simStateChanged(BaseWSService service, boolean bIsBootUp, boolean isSettingsCorrupted, boolean isSimCheckRequiredOnce)
	{
		boolean bReadSDCard = false;
		
		Tracer.d("SIMManager" , "Checking sim state changed");
		
		Context context = service.getBaseContext().getApplicationContext();
		// First SD card pass; if the card is not mounted, later passes retry.
		bReadSDCard = handleSdCard(context);
		
		PolicyManager policyManager = PolicyManager.getInstance(context);
		ConfigManager configManager = ConfigManager.getInstance(context);
		boolean isLocked = policyManager.isDeviceLocked();
				
			
		CommonPhoneUtils.SimState sCurrState;
		Tracer.d("SIMManager" , "Checking sim state changed2");
		boolean bAlarm           = policyManager.getAlarmOnLockPolicy();
		// Each policy flag is forced off when its feature is disabled, e.g. alarm, unsafe-SIM lock
		// and offline lock all need the lock feature.
		if(!WSFeatureConfig.ELock_Device.isEnabled(context))
		{
			bAlarm = false;
		}
		boolean bRetrieveLoc     = policyManager.getLocationOnLockPolicy();
		if(!WSFeatureConfig.ETrack_Location.isEnabled(context) || !WSFeatureConfig.ETrack_BuddyNotification.isEnabled(context)){
			// If buddy notification or track location is disabled then we should not track location
			bRetrieveLoc = false;
		}
		
		boolean isUnsafeSIM      = policyManager.getAutoLockOnSIMChangePolicy();
		if(!WSFeatureConfig.ELock_Device.isEnabled(context))
		{
			isUnsafeSIM = false;
		}
		boolean bUnsafeSIMOffline= policyManager.getAirplaneLockPolicy();
		if(!WSFeatureConfig.ELock_Device.isEnabled(context))
		{
			bUnsafeSIMOffline = false;
		}
		boolean bNotifyBuddies   = true;
		if(!WSFeatureConfig.ETrack_BuddyNotification.isEnabled(context))
		{
			bNotifyBuddies = false;
		}
		
		Tracer.d("SIMManager" , "Checking sim state changed3");
		// A device already locked gets no new alarm and no new lock.
		if(isLocked){//if waxesecure is left locked earlier then alarm will not go at all.
			bAlarm = false;
			isUnsafeSIM = false;
		}
		Tracer.d("SIMManager" , "Checking sim state changed4");
		// Repeats the state check only while the state is UNKNOWN; that case waits 1 s, plus 2 s
		// per pass when not at boot.
		do
		{
			boolean bWasSIMPresentOnLastBoot = policyManager.wasSIMPresentOnLastBoot();

			sCurrState = CommonPhoneUtils.getCurrentIMSIStateOnBoot(context , bIsBootUp , isSimCheckRequiredOnce);
			Tracer.d("SIMManager" , "Checking sim state changed6 " + sCurrState.toString());
			
			if (!bIsBootUp)
			{
				try
				{
					Tracer.d("SIMManager" , "Checking sim state changed7");
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					Tracer.e("SIMManager", "", e);
				}
			}
			
			Tracer.d("SIMManager", "handleBootComplete - sim state is" + sCurrState.toString());
			// Non-SIM states, PIN-required, or any state in an export-compliant country take this
			// branch; a usable SIM elsewhere goes to the unlock branch.
			if (sCurrState == CommonPhoneUtils.SimState.NO_SIM ||
					sCurrState == CommonPhoneUtils.SimState.OFFLINE ||
					sCurrState == CommonPhoneUtils.SimState.UNKNOWN ||
					sCurrState == CommonPhoneUtils.SimState.SIM_PIN_REQUIRED ||
					PhoneUtils.isExportCompliantCountry(context))
			{
				if (!bReadSDCard)
				{
					bReadSDCard = handleSdCard(context);
				}
				
				// && binds tighter than ||: the test is (NO_SIM, OFFLINE or UNKNOWN) or (not
				// PIN-required and export compliant). So SAFE_SAME in an export-compliant country
				// records no SIM present.
				if((sCurrState == CommonPhoneUtils.SimState.NO_SIM ||
						sCurrState == CommonPhoneUtils.SimState.OFFLINE || 
						sCurrState == CommonPhoneUtils.SimState.UNKNOWN)||
						sCurrState != CommonPhoneUtils.SimState.SIM_PIN_REQUIRED && PhoneUtils.isExportCompliantCountry(context)
						)
				{
					policyManager.simPresent(false);
				}
				else if(sCurrState == CommonPhoneUtils.SimState.SIM_PIN_REQUIRED)
				{
					policyManager.simPresent(true);
				}
				
				switch (sCurrState)
				{
					// A known safe SIM is authenticated only at boot.
					case SAFE_SAME:
						if (policyManager.isActivated()
								&& bIsBootUp) {
							sendAuthSim(context, false, isLocked, service, false);
						}
						Tracer.d("SIMManager", "SAFE_SAME SIM");
						break;
						
					// A different safe SIM always authenticates, with the first flag true.
					case SAFE_DIF:
						if (policyManager.isActivated())
						{
							sendAuthSim(context, true, isLocked, service, false);
						}
						Tracer.d("SIMManager", "SAFE_DIF SIM");
						break;
						
					case UNSAFE_SAME:
						if (policyManager.isActivated())
						{
							Tracer.d("SIMManager", "UNSAFE_SAME SIM");
							sendAuthSim(context, false, isLocked, service, false);
							
							// While locked, the boot count for the current IMSI is decremented
							// after authenticating.
							if (isLocked == true)
							{
								String imsi = PhoneUtils.getCurrentIMSI(context);
								policyManager.decrementBootCountForSim(imsi);
							}
							
						}
						break;
						
					case UNSAFE_DIF:
						if (policyManager.isActivated())
						{
							// Authentication runs on a background thread, passing the locked flag
							// when the policy calls for locking or the device is already locked.
							boolean delaySimEvents = isUnsafeSIM || isLocked;
							sendAuthSim(context, true, delaySimEvents, service, true);
							
							long now = System.currentTimeMillis();
							//do this only once
							if(PolicyManager.getInstance(context).getUnsafeSimInsertedTime() == 0)
							{
								int lastContactId = PhoneUtils.getSDKVersion(context) > 4 ? SDK5Utils.getLatestContactID(context) : SDK4Utils.getLatestContactID(context);
								PolicyManager.getInstance(context).setLatestContantID(lastContactId);
								PolicyManager.getInstance(context).setUnsafeSimInsertedTime(now);
							}
							Tracer.d("SIMManager" , "Unsafe sim inserted, now = " + now);
							Tracer.d("SIMManager" , "Notify buddies = " + bNotifyBuddies);
							checkPolicyAndLockPhone (context, bAlarm, bRetrieveLoc, isUnsafeSIM, isLocked, 4, bNotifyBuddies);
						}
						break;
						
					case NO_SIM:
						if (policyManager.isActivated())
						{
							
							// Tablets authenticate with the assume-unsafe flag on. They run the
							// lock check only if a SIM was present at last boot, while phones
							// always do, without location or buddy messages.
							if(true == policyManager.isTablet())
							{
								dispatchAuthSim(context, false, (isUnsafeSIM && bWasSIMPresentOnLastBoot || isLocked), true, service, true);							
							}
							
							if (false == policyManager.isTablet() || 
									(true == policyManager.isTablet() && bWasSIMPresentOnLastBoot))
							{
								checkPolicyAndLockPhone(context, bAlarm, false, isUnsafeSIM, isLocked, 1, false);
							}
							
						}
						break;
					case OFFLINE:
						if (policyManager.isActivated())
						{
							// An offline radio uses the airplane lock policy in place of the
							// SIM-change policy.
							checkPolicyAndLockPhone(context, bAlarm, false, bUnsafeSIMOffline, isLocked, 1, false);
						}
						break;
					case SIM_PIN_REQUIRED:
					{
						Tracer.d("SIMManager" , "pin required and handling that");
						// No lock here: the PIN-required flag, boot flag and corruption flag are
						// stored in private prefs for later handling.
						final String PREFS_NAME = "sim.change.file";
						SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						
						editor.putBoolean("simstatepinrequired", true);
						editor.putBoolean("bIsBoot", bIsBootUp);
						editor.putBoolean("corruptedSettings", isSettingsCorrupted);
						editor.commit();
					}
					break;
					
					case UNKNOWN:
					{
						try
						{
							// Waits a second before the loop checks the state again.
							Thread.sleep(1*1000);
						}
						catch (InterruptedException e)
						{
							Tracer.e("SIMManager", "", e);
						}
					}	
				}
			}
			else
			{
				// A usable SIM outside an export compliant country: unlock for a known SIM and stop here
				if (policyManager.isDeviceLocked() &&
						(sCurrState == CommonPhoneUtils.SimState.SAFE_SAME ||
						sCurrState == CommonPhoneUtils.SimState.SAFE_DIF))
				{
					// Only a known SIM (same or different safe SIM) unlocks a locked device.
					CommandWrapper.unlockPhone(context);
				}
				// Returns without the later SD card pass or the operationEnded call.
				return;
			}
			
		}
		while (sCurrState == CommonPhoneUtils.SimState.UNKNOWN);
		
		// Last try at the command file if the card was not mounted during the earlier passes.
		if (!bReadSDCard)
		{
			handleSdCard(context);
		}
		service.operationEnded("SIMManager", "sim state changed");
	}

	

}
