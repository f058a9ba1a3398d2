/*
 * Reports the EULA decision to the server and, after acceptance, stores the subscription period
 * the server returns. execute builds the URL and parameters from the current EULA event code and
 * posts them when a network is connected. It then passes the reply, with a NetworkError, to
 * handleServerResponse. Only a three-part reply with a later end date, received while the EULA is
 * not yet valid, updates the EULA table, cancels the pending silent-activation alarm, stores the
 * expiry hours and starts the subscription. scheduleNextTask re-arms the task one hour out.
 */
package com.ixsarix.taskScheduler;

import android.app.AlarmManager;
import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.network.NetworkError;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.services.SchedulerService;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.DeviceIdUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class SilentActivationTask extends ClientServerTask {

	Context context;
	Hashtable<String, String> params = null;
	/**
	 * When the event code matches neither the accepted nor the declined value, url and params keep
	 * their earlier values, which start out empty and null.
	 */
	String url = "";
	PolicyManager policyManager;
	ConfigManager configManager;

	public SilentActivationTask(Context context) {
		super(context);
		this.context = context;
		policyManager = PolicyManager.getInstance(this.context);
		configManager = ConfigManager.getInstance(this.context);
	}

	/**
	 * Acceptance sends affid, sku, imei, langcode and the EULA start date as yyyyMMdd to the
	 * expiry-date handler. Declining sends the declined event code with affid, langcode and imei
	 * to the instrumentation handler.
	 */
	private void prepareRequestParams() {
		if (configManager.getEulaEventCode().equals(
				configManager.getStringConfig(Configuration.EULA_ACCEPTED))) {

			this.params = new Hashtable<String, String>(5);
			try {
				url = configManager.getConfig(
						Configuration.FETCH_EXPIRY_DATE_HANDLER_URL).getValue(); 				
			} catch (UseConfigSpecificMethod e) {
				DebugUtils.DebugLog("SilentActivationTask","UseConfigSpecificMethod");
			}
			long date = configManager.getEulaStartDate();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Date dt = new Date(date);
			String strDate = format.format(dt);
			params.put("affid", WSConfigManager.getInstance(context).getAffidBuildid());
			params.put("sku", WSConfigManager.getInstance(context).getSKUid());
			params.put("imei", DeviceIdUtils.getDeviceId(context));
			params.put("langcode", WSConfigManager.getInstance(context).getLangCode()); 			
			params.put("sdate", strDate);
		} else if (configManager.getEulaEventCode().equals(
				configManager.getStringConfig(Configuration.EULA_DECLINED))) {
			params = new Hashtable<String, String>(4);
			try {
				url = configManager.getConfig(
						Configuration.INSTRUMENTATION_HANDLER_URL).getValue(); 
			} catch (UseConfigSpecificMethod e) {
				DebugUtils.DebugLog("SilentActivationTask","UseConfigSpecificMethod");
			}
			params.put("eventcode", configManager.getStringConfig(Configuration.EULA_DECLINED));
			params.put("affid", WSConfigManager.getInstance(context).getAffidBuildid());
			params.put("langcode", WSConfigManager.getInstance(context).getLangCode());
			params.put("imei", DeviceIdUtils.getDeviceId(context));
		}
	}

	private void handleServerResponse(String serverResponse, NetworkError err) {
		DebugUtils.DebugLog("SilentActivationTask", "handleServerResponse is Called!");
		// A network error leaves all state unchanged.
		if (err != NetworkError.NO_ERROR) {
			return;
		} else {
			String[] values = serverResponse.split("&");
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// values[0] is ignored and parts 1 and 2 are the start and end dates; nothing happens
			// once the EULA is already valid or when the reply does not have exactly three parts.
			if (values != null && values.length == 3 && !configManager.isEulaValid()) {
				Date startDate, endDate;
				try {
					startDate = format.parse(values[1]);
					endDate = format.parse(values[2]);
					// An end date equal to or before the start date is ignored.
					if (endDate.after(startDate)) {								
						// If all good, then update the table properly
						configManager.updateEulaTable(startDate.getTime(),
								endDate.getTime());
						TaskBase.cancelTask(context, QuaveVexIntents.SILENT_ACTIVATION_TASK.getIntentObj(context),
								SchedulerService.class);
						// Integer division truncates: dates 30 days apart give 2,592,000,000 ms /
						// 3,600,000 = 720 hours.
						long expiryhours = (endDate.getTime() - startDate.getTime())/3600000;							
						DebugUtils.DebugLog("SilentActivationTask","Expiry Hours As Per OOBE V3::"+expiryhours);
						// If setConfig throws, the table update and alarm cancel have already
						// happened, but startSubscription is skipped.
						configManager.setConfig(Configuration.SUBSCRIPTION_EXPIRY_HRS, Long.toString(expiryhours)); 
						if(startDate!=null)
						{
							policyManager.startSubscription(startDate.getTime());
						}
					}					
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (UseConfigSpecificMethod e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void execute() {
		DebugUtils.DebugLog("SilentActivationTask","Execute is Called!");
		String serverResponse = null;
		prepareRequestParams();
		NetworkManager networkManager = new NetworkManager(context, null);
		NetworkError err = NetworkError.NO_ERROR;
		try {
			if (NetworkManager.isConnected(context)) {
				serverResponse = networkManager.sendHttpPostEulaEvent(url, params);
				if (serverResponse != null) {
					DebugUtils.DebugLog("SilentActivationTask", "Eula Response::" + serverResponse);
				}
			} else {
				// Throwing sends the no-network case through the same catch, so err becomes
				// NOT_AVAILABLE.
				throw new Exception("Network not detected"); 
			}
		} catch (Exception ex) {
			err = NetworkError.NOT_AVAILABLE;
			ex.printStackTrace();
		}
		// A null reply is replaced by a placeholder with no '&', which splits into one part and
		// changes nothing; with an error the handler returns earlier anyway.
		handleServerResponse((serverResponse == null ? "EulaResponse"
				: serverResponse), err);

	}

	@Override
	public boolean executeAfterServerResponds(Context context,
			String urlString, Command[] commands) {
		DebugUtils.DebugLog("SilentActivationTask","executeAfterServerResponds is Called!");
		// Always returns true, because the reply is handled inside execute.
		return true;
	}

	@Override
	public void scheduleNextTask() {
		DebugUtils.DebugLog("SilentActivationTask", "Silent Activation Failed, Schedule Next One");
		// Retries one hour (3,600,000 ms) later and replaces any pending silent-activation alarm.
		TaskBase.setInexactServiceAlarm(context, QuaveVexIntents.SILENT_ACTIVATION_TASK
				.getIntentObj(context), SchedulerService.class,
				AlarmManager.RTC, System.currentTimeMillis() + 60*60*1000, true);
	}
}
