package com.ixsarix.activities;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.NameValues;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

// Manages calls placed and received from the lock screen
public class LockPhone$callManager {
	static TelephonyManager telephonyManager;
	static Context appContext = null;
	static ArrayList<CharSequence> emergencyList = null;
	static LockPhone$callManager instance = null;
	ITelephony telephony = null;
	boolean callInProgress = false;
	boolean callRinging = false;
	String incomingNumber = "";

	/*
	 * PhoneStateListener, to listen to phone events
	 */
	private final PhoneStateListener phoneListener = new CallStateListener(this);

	LockPhone$callManager(Context context) {
		LockPhone$callManager.appContext = context;
		telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		startListener();
		loadEmergencyNumbers();

		try {
			Class c = Class.forName(telephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephony = (ITelephony)m.invoke(telephonyManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static LockPhone$callManager getInstance(Context context) {
		if(null == LockPhone$callManager.instance) {

			DebugUtils.DebugLog("LockPhone","call manager constructor");
			LockPhone$callManager.instance = new LockPhone$callManager(context);
		}

		LockPhone$callManager.appContext = context;
		return LockPhone$callManager.instance;
	}

	private void loadEmergencyNumbers() {
		emergencyList = new ArrayList<CharSequence>();

		emergencyList.add(appContext.getString(R.string.ws_lock_emergency_dial));
		String mcc = PhoneUtils.getCurrentMCC(appContext);

		String currMCC = telephonyManager.getNetworkOperator();
		if(null != currMCC && currMCC.length() > 3){
			currMCC = currMCC.substring(0, 3);
			mcc = currMCC;
		}
		String emergencyNumbers = PhoneUtils.InitMCCToSOSNumber(mcc);
		String[] listOfEmergencyNumbers = emergencyNumbers.split(";");
		for(String sosNumber: listOfEmergencyNumbers) {
			if (!PhoneNumberUtils.isEmergencyNumber(sosNumber)) {
				emergencyList.add(sosNumber);
			}
		}

		if (false == PhoneUtils.isTablet(appContext)) {
			Vector<NameValues> nameValuesList = PolicyManager.getInstance(appContext).getBuddyNumbers();
			for (int i = 0, n = nameValuesList.size(); i < n; i++) 
			{
				NameValues nameValue = nameValuesList.get(i);
				emergencyList.add(nameValue.getValue(1));
			}
		}
	}

	public void answerCall() {
		try {
			telephony.answerRingingCall();
		} catch (Exception ex) {
			DebugUtils.DebugLog("LockPhone","Answer call failed: " + ex.toString());
		}

	}

	public void cleanup() {
		DebugUtils.DebugLog("LockPhone","call manager cleanup");
		this.stopListener();
		LockPhone$callManager.instance = null;
		emergencyList = null;
		appContext = null;
	}

	public void dialCall(String number, boolean isPHEmergencyNumber) {
		DebugUtils.DebugLog("LockPhone","Number= " + number + "Is in ph Emergency List:" + isPHEmergencyNumber);
		try {
			if(isPHEmergencyNumber) {
				Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				appContext.startActivity(intent);
			} else {
				telephony.call(number);
			}
		}catch(Exception e)
		{
			DebugUtils.ErrorLog("LockPhone","Dial Call number " + number + " failed", e);
		}
		LockPhone.returnHomeOnExit = true;
	}

	public boolean endCall() {
		boolean status = false;
		try {
			status = telephony.endCall();
		} catch (Exception e) {
			DebugUtils.DebugLog("LockPhone","End call failed");
		}
		return status;
	}

	public int getCount() {
		return emergencyList != null ? emergencyList.size() : 0;
	}

	/**
	 * @return the emergencyList
	 */
	public ArrayList<CharSequence> getEmergencyList() {
		return emergencyList;
	}

	public String getIncomingPhoneNumber() {
		return incomingNumber;
	}

	public String getNumber(int position) {
		return emergencyList.get(position).toString();
	}

	public boolean isCallInProgress() {
		return this.callInProgress;
	}

	public boolean isCallInRinging() {
		return this.callRinging;
	}

	public void startListener() {
		DebugUtils.DebugLog("LockPhone","******* Start TAPI Listener ************");
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void stopListener() {
		DebugUtils.DebugLog("LockPhone","******* Stop TAPI Listener ************");
		if(null != telephonyManager){
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	public void turnOnOffRadio() {
		try {
			telephony.setRadio(false);
			new RadioToggleThread(this).start();
		} catch (Exception e) {
			DebugUtils.ErrorLog("LockPhone","Itelephone.toggleRadioOnOff();" , e );
		}
	}
}
