/*
 * Keeps the list of directory scan threads for removable storage, at most one per path when
 * started through startScan. A one-permit semaphore guards the list; ScanEngineCallback also takes
 * it to remove a finished thread. cancelScan and cancelAll only signal threads to stop. The log
 * methods pick boot-scan or insertion-scan messages from the bootScan flag.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

class InsertionScanMgr {
    final OasOnInsertScanBase owner;
	Semaphore lock;
	List<DirScanThread> scanThreads;
	/**
	 * True when the next DirScanThread should show the scanning notification. DirScanThread clears
	 * it, and ScanEngineCallback restores it when that thread finishes.
	 */
	boolean notifyPending = true;

	InsertionScanMgr(OasOnInsertScanBase owner) {
		this.owner = owner;
		lock = new Semaphore(1);
		scanThreads = new LinkedList<DirScanThread>();
		notifyPending = true;
	}

	/**
	 * A null path reports true, so startScan treats it as already scanning and returns. If acquire
	 * throws, the exception is swallowed and false is returned.
	 */
	private boolean hasScanThread(String path) {
		if (path == null) {
			return true;
		}

		boolean found = false;
		try {
			lock.acquire();
			for (int i = 0; i < scanThreads.size(); i++) {
				DirScanThread tmp = scanThreads.get(i);
				if (tmp != null && tmp.getPath() != null
						&& path.equals(tmp.getPath())) {
					found = true;
					break;
				}
			}
			lock.release();
		} catch (Exception e) {
		}
		return found;
	}

	/**
	 * Signals every listed thread with a matching path. Threads leave the list only when
	 * ScanEngineCallback removes them after their final event.
	 */
	final void cancelScan(String path) {
		if (path != null) {
			try {
				lock.acquire();
				for (int i = 0; i < scanThreads.size(); i++) {
					DirScanThread tmp = scanThreads.get(i);
					if (tmp != null && tmp.getPath() != null
							&& path.equals(tmp.getPath())) {
						tmp.stopScan();
					}
				}
				lock.release();
			} catch (Exception e) {
			}
		}
	}

	public void cancelAll() {
		try {
			lock.acquire();
			for (int i = 0; i < scanThreads.size(); i++) {
				DirScanThread tmp = scanThreads.get(i);
				if (tmp != null) {
					tmp.stopScan();
				}
			}
			lock.release();
		} catch (Exception e) {
		}
	}

	public void startScan(String path) {
		// A path that already has a listed thread returns early, so a repeated mount event does
		// not start a second scan of the same path.
		if (path == null || hasScanThread(path)) {
			return;
		}

		// Query boot scan state.
		boolean isBootScan = owner.bootScanMgr.isBootScan();
		try {
			lock.acquire();

			DirScanThread dirScan = new DirScanThread(this, path, isBootScan);
			scanThreads.add(dirScan);

			if (isBootScan) {
				// Boot scans run at the lowest thread priority; insertion scans use the global
				// priority setting.
				dirScan.setPriority(Thread.MIN_PRIORITY);
			} else {
				dirScan.setPriority(VSMGlobal.getThreadPriority());
			}

			dirScan.start();
			lock.release();
		} catch (Exception e) {
			// Any exception from creating or starting the thread is logged as a failed scan.
			logScanFailed(isBootScan, path);
		}
	}

	void logScanFailed(boolean bootScan, String path) {
		if (bootScan) {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_boot_scan_failed);
		} else {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_insertion_scan_failed);
		}
	}

	void logScanCompleted(boolean bootScan, String path) {
		if (bootScan) {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_boot_scan_completed, path);
		} else {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_insertion_scan_completed,
					path);
		}
	}

	void logScanCanceled(boolean bootScan, String path) {
		if (bootScan) {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_boot_scan_canceled, path);
		} else {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_insertion_scan_canceled,
					path);
		}
	}

	/**
	 * DirScanThread calls this only after its engine opens, so the boot scan count grows only for
	 * scans that actually start.
	 */
	void logScanStarted(boolean bootScan, String path) {
		if (bootScan) {
			owner.bootScanMgr.increaseBootScanCount();
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_boot_scan_started, path);
		} else {
			LogUtils.write(owner.m_context,
					R.string.vsm_str_log_record_on_insertion_scan_started, path);
		}
	}

}
