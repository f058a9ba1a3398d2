/*
 * Runs one virus scan of a storage path on its own thread. The constructor may post a "scanning"
 * tray notification, reads the scan-action and compression settings, and builds the engine,
 * callback and scan config. run() holds the shared OasOnInsertScanBase lock, so only one scan
 * engine runs at a time. It opens the engine, scans the directory under a wake lock, and turns
 * DirScanHelper's result into an event sent through the engine. ScanEngineCallback handles that
 * event, logs it, and clears this thread's fields.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.engine.FileNameHashCache;
import com.zenrivio.vsm.ext.common.internal.OdsScanEngine;
import com.zenrivio.vsmandroid.sysbase.PowerManagerEx;

class DirScanThread extends Thread {
    final InsertionScanMgr manager;
	EngineManager engineCallback;
	boolean bootScan;
	EngineWrapper engine;
	ConfigAtom[] scanConfig;
	String path;
	private int scanAction;
	/**
	 * True when this thread took the manager's pending-notification slot, so ScanEngineCallback
	 * can hand the slot back when the scan ends.
	 */
	boolean notified = false;

	public DirScanThread(InsertionScanMgr manager, String path, boolean bootScan) {

		this.manager = manager;
		engineCallback = null;
		engine = null;
		scanConfig = null;

		// Only the first thread created while notifyPending is true posts the tray notification.
		// Clearing the flag here keeps later concurrent scans silent until ScanEngineCallback sets
		// it back.
		if (manager.notifyPending) {
			manager.notifyPending = false;
			notified = true;

			// Notify when start scan first online path.
			int notifyId = this.manager.owner.m_context.getResources().getInteger(
					R.integer.vsm_ntf_priority_oninsertscan);
			String str = this.manager.owner.m_context
					.getString(R.string.vsm_str_scanning_sdcard_contents);
			NotificationTray.getInstance(this.manager.owner.m_context).notify(notifyId,
					str);
		}

		this.path = path;
		this.bootScan = bootScan;

		engineCallback = new ScanEngineCallback(this);
		engine = new EngineWrapper();

		scanAction = readScanAction();
		boolean bDecompress = readCompress();
		scanConfig = EngineWrapper.createDefaultScanConfig(scanAction,
				bDecompress);
	}

	/**
	 * A missing setting gives action 0. A non-numeric value makes Integer.parseInt throw out of
	 * the constructor.
	 */
	private int readScanAction() {
		String value = VSMCfgParser.getValue(
                this.manager.owner.m_context, "SETTINGS", "OasScanAction");
		if (value != null) {
			return Integer.parseInt(value);
		}
		return 0;
	}

	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so any other stored
	 * value means no decompression.
	 */
	private boolean readCompress() {
		String value = VSMCfgParser.getValue(
                this.manager.owner.m_context, "SETTINGS", "OasScanCompress");
		if (value != null) {
			return Boolean.parseBoolean(value);
		}
		return false;
	}

	/**
	 * This only sets the callback's state to 1 and does not interrupt the thread. After a scan
	 * ends the callback field is null, so a late call does nothing.
	 */
	public void stopScan() {
		if (engineCallback != null) {
			engineCallback.setState(1);
		}
	}

	public String getPath() {
		return path;
	}

	@Override
	public void run() {
		// Force that only a single scan engine will be running in system.
		synchronized (OasOnInsertScanBase.lock) {
			if (engine != null) {
				boolean opened = engine.open(this.manager.owner.m_context,
						engineCallback, scanAction);
				engine.setScanType(3);

				// If the engine does not open, the failure is logged and no scan runs.
				if (opened) {
					manager.logScanStarted(bootScan, path);

					// Acquire wake lock during dir scan.
					PowerManagerEx pm = new PowerManagerEx();
					// The timeout is 30 * 60 * 1000 = 1,800,000 ms, so the wake lock lasts at most
					// 30 minutes.
					pm.acquire(this.manager.owner.m_context, 30 * 60 * 1000L);

					// Start scan dir
					FileNameHashCache cache = new FileNameHashCache();
					OdsScanEngine engineEx = new OdsScanEngine(
							this.manager.owner.m_context, engine, engineCallback, scanConfig);
					int result = new DirScanHelper(this.manager.owner.m_context,
							engineEx).scanDir(path, cache);

					// Check scan result.
					switch (result) {
					case 0:
						engineEx.notify(2024, null);
						break;
					case 3:
						engineEx.notify(2025, null);
						break;
					case -1:
						engineEx.notify(2026, null);
						break;
					default:
						break;
					}
					// The wake lock is released after notify, so it also covers the callback's
					// cleanup.
					pm.release();
				} else {
					manager.logScanFailed(bootScan, path);
				}
			}
		}
	}
}
