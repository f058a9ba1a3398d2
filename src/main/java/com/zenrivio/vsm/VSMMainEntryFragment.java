/*
 * Status tile for the scanning feature: it turns the initial-scan status, the infection count and
 * three protection switches into a title, an HTML summary and a risk level. onStart reads the
 * status and builds the strings, and updateView pushes them into the tile. Infection-list changes
 * post changeRunnable to the shared background handler, and the scan and settings URIs are
 * observed between onStart and onStop. While the initial phase is unfinished (status below 2), a
 * private HandlerThread runs; onDestroy, or onStart once the phase is done, quits it and unbinds
 * the scan service.
 */
package com.zenrivio.vsm;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.toolkit.StatusFeatureFragment;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.utils.VsmInitScan;
import com.zenrivio.vsmandroid.InfectionListMgr;
import com.zenrivio.vsmandroid.InfectionListMgr.InfectionChangeListner;
import com.zenrivio.vsmandroid.InfectionListViewBase;
import com.zenrivio.vsmandroid.ScanService;
import com.zenrivio.vsmandroid.ScanTask.ScanConf;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VSMGlobal;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;

public class VSMMainEntryFragment extends StatusFeatureFragment implements InfectionChangeListner {
	Handler handler = null;
	private HandlerThread handlerThread = null;
	Messenger messenger = null;
	private boolean serviceBound = false;
	Messenger serviceMessenger = null;

	/**
	 * Static, so it is shared by every instance of this fragment; values -1 to 3 select the
	 * summary text, and 3 is the only state that can show Safe.
	 */
	static int scanStatus = 0;

	ScanConf scanConf = new ScanConf();
	boolean pendingScan = false;

	private Uri scanUri = null;
	private Uri settingsUri = null;

	private int infectedCount = 0;
	private boolean protectionOn = false;
	
	private String title = "";
	private String summaryHtml = "";
	private String autoScanStatusHtml = "";

	private final Handler backgroundHandler = BackgroundWorker.getHandler();

	private final ServiceConnection serviceConnection = new ScanServiceConnection(this);
	
	private final Runnable changeRunnable = new MainEntryUiRunnable(this);
	
	private final ContentObserver contentObserver = new ScanStatusObserver(this,
			backgroundHandler);

	final Runnable uiRefresh = new MainEntryRefreshRunnable(this);


	/**
	 * Builds the auto-scan status line from three settings switches. All on gives the On text in
	 * the safe color and sets protectionOn; some on gives Limited in the reminder color; none
	 * gives Off. Nothing changes when activity is null. A switch counts as on only when its value
	 * parses as true, ignoring case.
	 */
	void refreshSettings(Activity activity) {
		int textState = R.string.state_on;
		int textColor = R.color.text_safe;

		if (null != activity) {
			title = activity.getString(R.string.vsm_module_title);

			String str = VSMCfgParser.getValue(activity, "SETTINGS", "OasSwitch");
			protectionOn = !TextUtils.isEmpty(str) && Boolean.valueOf(str);

			boolean realtimeScan = false;
			str = VSMCfgParser.getValue(activity, "SETTINGS", "OasSwitch");
			if (!TextUtils.isEmpty(str) && Boolean.valueOf(str)) {
				realtimeScan = true;
			}

			boolean siteProtect = false;
			str = VSMCfgParser.getValue(activity, "SETTINGS", "OssSwitch");
			if (!TextUtils.isEmpty(str) && Boolean.valueOf(str)) {
				siteProtect = true;
			}

			boolean smsProtect = false;
			str = VSMCfgParser.getValue(activity, "SETTINGS", "OsuSwitch");
			if (!TextUtils.isEmpty(str) && Boolean.valueOf(str)) {
				smsProtect = true;
			}
			if (realtimeScan && siteProtect && smsProtect) {
				textState = R.string.state_on;
				textColor = R.color.text_safe;
				protectionOn =true;
			} else if (realtimeScan || siteProtect || smsProtect) {
				textState = R.string.vsm_state_limited;
				textColor = R.color.text_reminder;
				protectionOn =false;
			} else {
				textState = R.string.state_off;
				textColor = R.color.text_reminder;
				protectionOn =false;
			}
			
			// getColor returns ARGB; the mask keeps RRGGBB for %06X, so 0xFF4CAF50 becomes 4CAF50.
			textColor = activity.getResources().getColor(textColor);
			autoScanStatusHtml = String.format("<font>%s</font><font color=\"#%06X\">%s</font>",
					activity.getString(R.string.vsm_auto_scan_status), 0xFFFFFF & textColor,
					activity.getString(textState));
		}
	}

	/**
	 * Fills scanConf for a scan of the root path that includes packages but not external storage.
	 * Message scan follows the customization flag, and cloud scan is on only when customization
	 * allows it and the OdsCloudScan setting is true.
	 */
	void applyScanConf(Context context) {
		scanConf.m_iScanType = 0;
		scanConf.m_iScanAction = VSMCfgParser.getIntValue(context, "SETTINGS",
				"OdsScanAction", 0);
		scanConf.m_bScanCompress = VSMCfgParser.getBoolValue(context, "SETTINGS",
				"OdsScanCompress", false);
		scanConf.m_strScanPath = "/";
		scanConf.m_bScanPkg = true;
		scanConf.m_bScanExtStorage = false;

		scanConf.m_bScanMsg = Customization.getInstance(context).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN);
		scanConf.m_iManualScanType = 1;
		scanConf.m_bCloudScan = false;
		if (Customization.getInstance(context).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_CLOUD_SCAN)) {
			scanConf.m_bCloudScan = VSMCfgParser.getBoolValue(context, "SETTINGS",
					"OdsCloudScan", false);
		}
	}

	final void updateView() {
		final Activity activity = getActivity();
		if (null != activity) {
			setTitle(Html.fromHtml(title));
			setSummary(Html.fromHtml(summaryHtml+autoScanStatusHtml));
			// Infections outrank everything: any infection gives Risk; otherwise protection off
			// gives Reminding; otherwise the level is Info, raised to Safe only when scanStatus is
			// 3.
			RiskLevel level = RiskLevel.Reminding;
			if (infectedCount != 0) {
				level = RiskLevel.Risk;
			} else if (!protectionOn) {
				level = RiskLevel.Reminding;
			} else {
				level = RiskLevel.Info;
				if(scanStatus==3){
					level = RiskLevel.Safe;
				}
			}
			setStatus(level);
		}
	}

	/**
	 * Builds summaryHtml as up to two colored lines: one for scanStatus (none for 3 or unknown
	 * values) and one for the infection count, which is also stored for updateView. For example,
	 * scanStatus 1 with 4 infections yields the scan-in-progress line in the normal color, then
	 * the plural threats line with "4" in the risk color.
	 */
	void loadInfectionSummary(Activity activity) {
		int strResId = 0;
		int textColor = R.color.text_risk;

		if (null != activity) {
			summaryHtml = "";
			switch (scanStatus) {
			case -1:
				textColor = R.color.text_normal;
				strResId = R.string.vsm_str_scan_status_never_safe;
				break;
			case 0:
				textColor = R.color.text_normal;
				strResId = R.string.vsm_str_init_update_in_progress;
				break;
			case 1:
				textColor = R.color.text_normal;
				strResId = R.string.vsm_str_init_scan_in_progress;
				break;
			case 2:
				textColor = R.color.text_normal;
				strResId = R.string.vsm_str_scan_status_never_safe;
				break;
			case 3:
			default:
				textColor = R.color.text_safe;
				strResId = 0;
				break;
			}

			if (0 != strResId) {
				textColor = activity.getResources().getColor(textColor);
				summaryHtml = String.format("<font color=\"#%06X\">%s</font><br/>",
						0xFFFFFF & textColor, activity.getString(strResId));
			}

			InfectionListMgr im = InfectionListMgr.getInstance();
			infectedCount = im.getInfectedCount();
			switch (infectedCount) {
			case 0:
				// With no infections, the no-threats line appears only when scanStatus is 3;
				// otherwise the line is left out.
				if (scanStatus == 3) {
					strResId = R.string.vsm_str_no_threats_found;
					textColor = R.color.text_safe;
				} else {
					strResId = 0;
				}
				break;
			case 1:
				strResId = R.string.vsm_str_1_threat_found;
				textColor = R.color.text_risk;
				break;
			default:
				strResId = R.string.vsm_str_threats_found;
				textColor = R.color.text_risk;
				break;
			}

			if (0 != strResId) {
				textColor = activity.getResources().getColor(textColor);
				summaryHtml = summaryHtml
						+ String.format("<font color=\"#%06X\">%s</font><br/>",
								0xFFFFFF & textColor,
								(0 == infectedCount || 1 == infectedCount) ? activity
										.getString(strResId) : activity
										.getString(strResId,
												Integer.toString(infectedCount)));
			}
		}
	}

	/**
	 * Starting the service before binding keeps it running after unbind; serviceBound records
	 * whether binding succeeded and guards each unbindService call.
	 */
	void startScanService(Context context) {
		Intent intent = InternalIntent.get(context, ScanService.class);
		context.startService(intent);
		serviceBound = context.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	private void startWorker() {
		// Runs at most once until handler is cleared, and needs an attached activity for the
		// thread name. Message 4 is delayed 2000 ms when scanStatus is -1 and sent at once
		// otherwise.
		if(null == handler) {
			handlerThread = new HandlerThread(getActivity().getPackageName());
			handlerThread.setPriority(VSMGlobal.getThreadPriority());
			handlerThread.start();

			handler = new MainEntryHandler(this, handlerThread.getLooper());
			messenger = new Messenger(handler);

			if (scanStatus == -1) {
				handler.sendEmptyMessageDelayed(4, 2000);
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Rebuilds the summary on the calling thread, then leaves the view update to uiRefresh on the
	 * UI thread; it does nothing once the fragment is detached.
	 */
	final void refreshAndPost() {
		Activity activity = getActivity();
		if (null != activity) {
			loadInfectionSummary(activity);
			activity.runOnUiThread(uiRefresh);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){	
		super.onActivityCreated(savedInstanceState);
		scanUri = Uri.parse("content://" + getActivity().getPackageName()
				+ "/vsm/scan");
		settingsUri = Uri.parse("content://" + getActivity().getPackageName()
				+ "/vsm/settings");
	}
	
	@Override
	public void onChange(int reason) {
		// Only posts the work, so the caller's thread is not held up.
		backgroundHandler.post(changeRunnable);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			getActivity().unbindService(serviceConnection);
			serviceBound = false;
			serviceMessenger = null;
		}
		// Quitting the looper ends the worker thread; nulling handler lets a later startWorker
		// create a new one.
		if (handlerThread != null) {
			handlerThread.getLooper().quit();
			handlerThread = null;
			handler = null;
		}
	}
	
	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);
		mAttrFeature = VSMComponent.VSM_FEATURE_URI;
		mAttrIcon = R.drawable.ic_scan_watermark;
		mAttrAction = "mcafee.intent.action.vsm.main";
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();
		InfectionListMgr.getInstance().registerOnChangeListner(this);

		ContentResolver resolver = getActivity().getContentResolver();
		resolver.registerContentObserver(scanUri, true, contentObserver);
		resolver.registerContentObserver(settingsUri, true, contentObserver);
		InfectionListViewBase.cleanHandledItems(getActivity());

		scanStatus = VsmInitScan.getInstance(getActivity()).getVsmInitScanStatus();
		loadInfectionSummary(getActivity());

		refreshSettings(getActivity());
		updateView();

		if(isFeatureEnable()){
			// Statuses -1, 0 and 1 still need the worker; from 2 on, the worker and the service
			// binding are torn down.
			if (scanStatus < 2) {
				startWorker();
			} else {
				if (handlerThread != null) {
					handlerThread.getLooper().quit();
					handlerThread = null;
					handler = null;
				}

				if (serviceBound) {
					getActivity().unbindService(serviceConnection);
					serviceBound = false;
					serviceMessenger = null;
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		InfectionListMgr.getInstance().unregisterOnChangeListner(this);
		// A single unregister removes the observer from both URIs registered in onStart.
		getActivity().getContentResolver()
		.unregisterContentObserver(contentObserver);
	}

}
