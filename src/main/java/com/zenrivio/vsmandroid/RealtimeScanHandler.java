/*
 * A Handler that owns the real-time scan engine and scanner modules and runs commands from message
 * codes. Code 1 initializes, 2 releases, 3 applies one changed setting, 4 rebuilds, 5 takes a
 * cloud scan result, 6 posts the insertion-scan broadcast, 14 scans an object and 15 forgets a
 * removed package. initScanners opens the engine, registers a receiver for settings-changed and
 * signature-update broadcasts, loads the core and extension scanner managers, then applies every
 * stored setting. release undoes these steps. Scan-action and compression settings are kept in
 * fields and rebuilt into the two scan configs that scanObject uses.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.cloudscan.RealtimeCloudScanProxy;
import com.zenrivio.cloudscan.ResponseData;
import com.zenrivio.concurrent.UIThreadHandler;
import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.engine.Infection;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.common.internal.OasAsyncScanEngine;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OasScannerMgrBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;

class RealtimeScanHandler extends Handler {

	Context context;
	final RealtimeScanMgr mgr;

	public RealtimeScanHandler(RealtimeScanMgr mgr, Context context,
			Looper looper) {
		super(looper);
		this.mgr = mgr;
		this.context = context;
	}

	/**
	 * settingsItem codes: 201 message scan, 202 package scan, 204 on-insertion scan, 211
	 * compression, 210 scan action, 213 cloud. A missing extra gives -1 and is ignored.
	 */
	private void applySettings(Intent intent) {
		if (intent != null) {
			int settingsItem = intent.getIntExtra("settingsItem", -1);
			Tracer.d("RealtimeScanMgr", "applyNewSettings " + settingsItem);
			switch (settingsItem) {
			case 201:
				applyMessageSetting();
				break;
			case 202:
				applyPackageSetting();
				break;
			case 204:
				applyOninsertionSetting();
				break;
			case 211:
				applyCompressSetting();
				break;
			case 210:
				applyScanActionSetting();
				break;
			case 213:
				applyCloudSetting();
				break;
			default:
				break;
			}
		}
	}

	private RealtimeScanReceiver receiver = null;

	/**
	 * Any existing receiver is unregistered first, so enabling twice never leaves two registered;
	 * passing false only unregisters.
	 */
	private void setReceiverEnabled(boolean enabled) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}

		if (enabled) {
			// register receiver dynamically.
			receiver = new RealtimeScanReceiver(mgr);
			IntentFilter filter = new IntentFilter();
			filter.addAction(VSMGlobal.genBroadcastAction(context,
					"com.zenrivio.settingsChanged"));
			filter.addAction(VSMGlobal.genBroadcastAction(context,
					UpdateTask.ACTIONS_SDB_UPDATED));
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Passes scan type 3 to whichever managers exist; the cloud scan manager gets the same on/off
	 * value.
	 */
	private void enablePackageScan(boolean enable) {

		if (coreOasMgr != null) {
			coreOasMgr.enable(3, enable);
		}

		if (extOasMgr != null) {
			extOasMgr.enable(3, enable);
		}

		CloudScanMgr.getInstance().onEnable(enable);
	}

	private EngineManager engineCallback = null;
	private EngineWrapper engine = null;
	private ConfigAtom[] scanConfig = null;
	/**
	 * Package scans always use a config with decompression on, whatever compressEnabled says.
	 */
	private ConfigAtom[] packageScanConfig = null;
	private boolean compressEnabled = false;
	private int scanAction;
	private boolean cloudEnabled = false;

	private OasScannerMgrBase extOasMgr = null;
	private CoreOasScannerMgr coreOasMgr = null;

	/**
	 * The configs are first built from the current field values (action 0 and no compression on
	 * the very first call). applyAllSettings at the end then rebuilds them from stored settings.
	 * It must run after engine is assigned, because applyScanActionSetting calls engine.setAction.
	 */
	private void initScanners() {

		// Initialize engine
		engineCallback = new InfectionAlertListener(this);
		engine = new EngineWrapper();
		scanConfig = EngineWrapper.createDefaultScanConfig(scanAction,
				compressEnabled);
		packageScanConfig = EngineWrapper.createDefaultScanConfig(scanAction,
				true); // force open compression config for package scan.

		engine.open(context, engineCallback, scanAction);
		// Real-time scans use scan type 2; DirScanThread uses 3 for directory scans.
		engine.setScanType(2);

		// Register receiver for settings changed notification.
		setReceiverEnabled(true);

		OasAsyncScanEngine asyncEngine = new OasAsyncScanEngine(mgr);

		// Initialize scanners
		coreOasMgr = new CoreOasScannerMgr(context);
		coreOasMgr.loadOasModules(context, asyncEngine);

		// Initialize extended scanners.
		ExtensionFactory factory = ExtensionFactory.getInstance(context);
		VsmModuleIF tmp = factory.queryModule(OasScannerMgrBase.MODULE_ID);
		// The extension manager is used only when the factory returns a real OasScannerMgrBase.
		// Otherwise extOasMgr stays null and every enable call skips it.
		if ((tmp != ExtensionFactory.NOT_IMPLEMENTED_MODULE)
				&& (tmp instanceof OasScannerMgrBase)) {
			extOasMgr = (OasScannerMgrBase) tmp;
			extOasMgr.loadExtOasModules(context, asyncEngine);
		}

		// Apply settings from configuration.
		applyAllSettings();
	}

	/**
	 * Passes type 7 to both managers and the same on/off value to the cloud scan manager.
	 */
	private void enableAllScans(boolean enable) {

		if (coreOasMgr != null) {
			coreOasMgr.enable(7, enable);
		}

		if (extOasMgr != null) {
			extOasMgr.enable(7, enable);
		}

		CloudScanMgr.getInstance().onEnable(enable);
	}

	/**
	 * Scans are disabled while the managers still exist, since each enable helper skips null
	 * managers. Only then is the engine closed and are the modules freed and nulled.
	 */
	private void release() {
		// Reset receiver
		setReceiverEnabled(false);

		// Disable all scans first
		enableOninsertionScan(false);
		enablePackageScan(false);
		enableAllScans(false);
		enableMessageScan(false);

		// Release engine
		if (engine != null) {
			engine.close();
			engine = null;
		}

		// Free extended modules
		if (extOasMgr != null) {
			extOasMgr.freeAllExtOasModules();
			extOasMgr = null;
		}

		// Free core modules.
		if (coreOasMgr != null) {
			coreOasMgr.freeAllOasModules();
			coreOasMgr = null;
		}
	}

	private void enableOninsertionScan(boolean enable) {

		if (coreOasMgr != null) {
			coreOasMgr.enable(2, enable);
		}

		if (extOasMgr != null) {
			extOasMgr.enable(2, enable);
		}
	}

	/**
	 * Compression is applied before scan action, and applyScanActionSetting rebuilds scanConfig
	 * from both fields, so the final config reflects both stored values.
	 */
	private void applyAllSettings() {
		applyCompressSetting();
		applyCloudSetting();
		applyScanActionSetting();
		applyMessageSetting();
		applyPackageSetting();
		applyOninsertionSetting();
	}

	/**
	 * Does nothing unless the message-scan feature is turned on in the customization, whatever the
	 * stored setting says.
	 */
	private void enableMessageScan(boolean enable) {
		if (Customization.getInstance(context).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
			if (coreOasMgr != null) {
				coreOasMgr.enable(1, enable);
			}

			if (extOasMgr != null) {
				extOasMgr.enable(1, enable);
			}
		}
	}

	private void applyMessageSetting() {
		String value = VSMCfgParser.getValue(context, "SETTINGS",
				"OasMessageScan");
		if (value != null) {
			enableMessageScan(Boolean.parseBoolean(value));
		}
		refreshActivateStatus();
	}

	/**
	 * One stored value, OasPackageScan, drives both package scanning and the type-7 scans, so
	 * turning it off disables both.
	 */
	private void applyPackageSetting() {
		String value = VSMCfgParser.getValue(context, "SETTINGS",
				"OasPackageScan");
		if (value != null) {
			enablePackageScan(Boolean.parseBoolean(value));
			enableAllScans(Boolean.parseBoolean(value));
		}
		refreshActivateStatus();
	}

	/**
	 * The on-insertion state comes from BootScanMgr, not straight from the stored setting.
	 */
	private void applyOninsertionSetting() {
		enableOninsertionScan(BootScanMgr.getInstance(context)
				.isOninsertionScanEnabled());

		// Update activate status.
		refreshActivateStatus();
	}

	/**
	 * Reports status 1 when any of the three stored flags is true and 0 when all are false or
	 * missing. The message flag counts only when that feature is enabled.
	 */
	private void refreshActivateStatus() {
		// Update activate status.
		final boolean oninsertScanning = VSMCfgParser.getBoolValue(
				context, "SETTINGS", "OasOninsertionScan", false);
		boolean messageScanning = false;
		if (Customization
				.getInstance(context)
				.isFeatureEnabled(
						CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
			messageScanning = VSMCfgParser
					.getBoolValue(context, "SETTINGS", "OasMessageScan", false);
		}
		final boolean pkgScanning = VSMCfgParser.getBoolValue(
				context, "SETTINGS", "OasPackageScan", false);
		if (!oninsertScanning && !pkgScanning && !messageScanning) {
			UpdateStatus.updateActivateStatus(context, 0);
		} else {
			UpdateStatus.updateActivateStatus(context, 1);
		}
	}

	private void applyCompressSetting() {
		String value = VSMCfgParser.getValue(context, "SETTINGS",
				"OasScanCompress");
		if (value != null) {
			compressEnabled = Boolean.parseBoolean(value);
			scanConfig = EngineWrapper.createDefaultScanConfig(scanAction,
					compressEnabled);
		}
	}

	/**
	 * cloudEnabled follows the OasPackageScan value, not a separate key, and only when cloud
	 * scanning is a supported feature. Otherwise it keeps its previous value.
	 */
	private void applyCloudSetting() {
		if (Customization.getInstance(context).isFeatureEnabled(
				CustomizedFeature.FEATURE_SUPPORT_CLOUD_SCAN)) {
			String value = VSMCfgParser.getValue(context, "SETTINGS",
					"OasPackageScan");
			if (value != null) {
				cloudEnabled = Boolean.parseBoolean(value);
			}
		}
	}

	/**
	 * A non-numeric stored action makes Integer.parseInt throw. The engine's action is updated
	 * together with both configs.
	 */
	private void applyScanActionSetting() {
		String value = VSMCfgParser.getValue(context, "SETTINGS",
				"OasScanAction");
		if (value != null) {
			scanAction = Integer.parseInt(value);
			Tracer.d("RealtimeScanMgr", "m_iScanAction " + scanAction);
			scanConfig = EngineWrapper.createDefaultScanConfig(scanAction,
					compressEnabled);
			packageScanConfig = EngineWrapper.createDefaultScanConfig(
					scanAction, true); // force open compression config for
										// package scan.
			engine.setAction(scanAction);
		}
	}

	private void postInsertionNotify() {
		UIThreadHandler.post(new InsertionNotifyTask(this));
	}

	public void start() {
		initScanners();
	}

	/**
	 * Builds a fresh PackageScanObj for the reported package. With no malware, it finishes with
	 * null (clean). A skipped PUP also finishes clean. With scanAction 1, a deletable object and
	 * automatic deletion allowed, the object is deleted, the outcome logged and 2032 sent;
	 * otherwise 2031 is sent.
	 */
	public void onCloudScanFinished(ResponseData.AppInfo info) {
		Tracer.d("RealtimeScanMgr", ".onCloudScanFinished " + info.appPkgName
				+ ", " + info.malware);

		PackageScanObj scanObj = new PackageScanObj(context, info.appPkgName);
		scanObj.enableDisplay();
		InfectedObjectBase infectedObj = null;
		if (info.malware != null) {
			Tracer.d("RealtimeScanMgr", "malware " + info.malware.name + ", "
					+ info.malware.type);
			infectedObj = scanObj.getInfectedObj(new Infection(null,
					info.malware.name, info.malware.variant, 0,
					1), 0);

			// Check if PUP enabled.
			if (RealtimeScanMgr.skipPUP(context, infectedObj.getVirusName(),
					infectedObj.getVirusType())) {
				scanObj.onScanFinished(null);
				return;
			}

			infectedObj.logDetected();
			if (scanAction == 1 && infectedObj.canDelete()
					&& VSMGlobal.automaticDeletionCheck(context, infectedObj)) {
				infectedObj.setAction(1);
				if (infectedObj.delete() == 0) {
					infectedObj.logDeleteSucc();
				} else {
					infectedObj.logDeleteFail();
				}
				engineCallback.notify(2032, infectedObj);
			} else {
				engineCallback
						.notify(2031, infectedObj);
			}
		}

		scanObj.onScanFinished(infectedObj);
	}

	/**
	 * Package objects use packageScanConfig. If one is clean locally, a package-installed
	 * broadcast with its name goes out. With cloud enabled, it then sends a cloud request and
	 * returns without finishing the object; the verdict comes back later as message 5. Other
	 * objects use scanConfig. If scanning throws, the object is finished with null.
	 */
	public void scanObject(ScanObjectIF obj) {
		InfectedObjectBase dbg = null;

		try {
			Tracer.d("RealtimeScanMgr", "Scan object " + obj.getDisplayName());
			if (obj instanceof PackageScanObj) {
				// local scan

				dbg = engine.scanObject(obj, packageScanConfig);

				if (dbg == null) {
					// file level is clean, send broadcast

					String pkgName = ((PackageScanObj) obj).getPackageName();

					Intent it = InternalIntent
							.get(context,
									"com.zenrivio.mobile.privacy.PrivacyReceiver.PACKAGE_INSTALLED");
					it.putExtra("com.zenrivio.installed.pkgname", pkgName);

					context.sendBroadcast(it);

					if (cloudEnabled) {
						RealtimeCloudScanProxy.getInstance().scanRequest(
								context, pkgName);
						return;
					}
				}
			} else {
				dbg = engine.scanObject(obj, this.scanConfig);
			}
		} catch (Exception e) {
			Tracer.d("RealtimeScanMgr", "Catch exception " + e);
		}

		Tracer.d("RealtimeScanMgr", "call onScanFinished");
		obj.onScanFinished(dbg);
	}

	public void stop() {
		release();
	}

	@Override
	public void handleMessage(Message msg) {
		// A null message is passed to the base Handler.
		if (msg == null) {
			super.handleMessage(msg);
		} else {
			Tracer.d("RealtimeScanMgr", "handleMessage " + msg.what + ", "
					+ msg.obj);

			switch (msg.what) {
			case 1: {
				start();
				break;
			}
			case 2: {
				stop();
				break;
			}
			case 3:
				applySettings((Intent) msg.obj);
				break;
			// Tears everything down and rebuilds it, which re-reads every stored setting.
			case 4:
				release();
				initScanners();
				break;
			case 5:
				onCloudScanFinished((ResponseData.AppInfo) msg.obj);
				break;
			case 6:
				postInsertionNotify();
				break;
			case 14: {
				ScanObjectIF obj = (ScanObjectIF) msg.obj;
				scanObject(obj);
				break;
			}
			// Drops the removed package from the infection list and tells the cloud scan manager
			// about it.
			case 15: {
				String pkgName = (String) msg.obj;
				InfectionListMgr.getInstance().removeInfectedPackageObj(
						pkgName);
				CloudScanMgr.getInstance().onPackageRemoved(pkgName);

				break;
			}
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
