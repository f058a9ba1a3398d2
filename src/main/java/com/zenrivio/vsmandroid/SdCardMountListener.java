/*
 * Reacts to media broadcasts for removable storage by starting or canceling insertion scans
 * through the owner's InsertionScanMgr. A set of hash codes marks which paths count as mounted, so
 * a second mount-type broadcast for the same path does not start another scan. Unmount, or a
 * target that is unreadable or has no listable entries, unmarks the path and cancels its scans.
 * The custom on-insertion-scan action marks every removable device and starts a scan for each.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.FileUtils;
import com.zenrivio.utils.VoldHelper;
import com.zenrivio.vsmandroid.OasSdCardChangedReceiver.OnSdCardChangedListener;

import java.util.HashSet;
import java.util.Set;

class SdCardMountListener implements OnSdCardChangedListener {
	final OasOnInsertScanBase owner;
	/**
	 * Holds String.hashCode values rather than paths, so two paths with the same hash code count
	 * as one.
	 */
	private final Set<Integer> mountedHashes;

	/**
	 * Devices present at construction start out marked, so a later mount broadcast for them starts
	 * no scan; only the custom scan action does.
	 */
	public SdCardMountListener(OasOnInsertScanBase owner) {
		this.owner = owner;
		mountedHashes = new HashSet<Integer>();
		String[] devs = VoldHelper.getRemovableDevices();
		if (devs != null) {
			for (String devPath : devs) {
				Tracer.d("OasOnInsertScanBase", devPath + " added to mounted");
				mountedHashes.add(devPath.hashCode());
			}
		}
	}

	private boolean isMounted(String path) {
		return mountedHashes.contains(path.hashCode());
	}

	private void markUnmounted(String path) {
		mountedHashes.remove(path.hashCode());
	}

	private void markMounted(String path) {
		Tracer.d("OasOnInsertScanBase", path + " added to mounted");
		mountedHashes.add(path.hashCode());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Tracer.d("OasOnInsertScanBase", "intent = " + intent);
		if (intent != null) {
			String strAction = intent.getAction();
			if (strAction != null) {
				String strPath = null;
				if (intent.getDataString() != null) {
					strPath = intent.getDataString().substring(
							("file://").length());
					Tracer.d("OasOnInsertScanBase", "strPath = " + strPath);
					if (strPath == null) {
						return;
					}
				}

				InsertionScanMgr scanMgr;
				synchronized (this) {
					scanMgr = owner.onInsertScanner;
				}

				Tracer.d("OasOnInsertScanBase", "scanMgr = " + scanMgr);
				// Without an insertion scan manager on the owner, the broadcast is ignored.
				if (scanMgr != null) {
					Tracer.d("OasOnInsertScanBase", "onReceive Action = "
							+ strAction);
					if (strAction.equals(Intent.ACTION_MEDIA_MOUNTED)
							|| strAction
									.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {

						Tracer.d("OasOnInsertScanBase",
								"MOUNT message received.");
						if (strAction.equals(Intent.ACTION_MEDIA_MOUNTED)) {
							Tracer.d("OasOnInsertScanBase",
									"ACTION_MEDIA_MOUNTED");
						} else {
							/* ACTION_MEDIA_SCANNER_STARTED */
							Tracer.d("OasOnInsertScanBase",
									"ACTION_MEDIA_SCANNER_STARTED");
						}

						// A media-scanner start counts as a mount only when the path exists, is a
						// readable directory, is exactly one of the removable device paths, and
						// lists at least one entry.
						if (strAction
								.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
							Tracer.d("OasOnInsertScanBase",
									"Media scanner started.");
							String strTgtPath = strPath;
							FileUtils fTgtPath = new FileUtils(strTgtPath);
							if (fTgtPath == null || !fTgtPath.exists()
									|| !fTgtPath.canRead()) {
								Tracer.d("OasOnInsertScanBase",
										"Not accessible");
								markUnmounted(strPath);
								scanMgr.cancelScan(strPath);
								return;
							} else if (!fTgtPath.isDirectory()) {
								Tracer.d("OasOnInsertScanBase",
										"Nothing to do with media file notify.");
								return;
							}

							String[] arrExternals = VoldHelper
									.getRemovableDevices();
							boolean bIsValidTgt = false;
							if (arrExternals != null) {
								for (String strDev : arrExternals) {
									// The comparison is exact string equality, so a subdirectory
									// of a device or a path with a trailing slash is not a valid
									// target.
									if (strPath.equals(strDev)) {
										bIsValidTgt = true;
										break;
									}
								}
							}

							if (!bIsValidTgt) { // target is not a mount point.
								Tracer.d("OasOnInsertScanBase",
										"Not a valid mount point.");
								return;
							}

							Tracer.d("OasOnInsertScanBase",
									"target path is " + strTgtPath);

							String[] arrFileNames = fTgtPath.list();
							// A null listing or an empty directory is treated like an unmount.
							if (arrFileNames == null || arrFileNames.length <= 0) {
								Tracer.d("OasOnInsertScanBase",
										"Dir has no child");
								markUnmounted(strPath);
								scanMgr.cancelScan(strPath);
								return;
							}
						}

						// If MOUNTED and then SCANNER_STARTED arrive for the same card, only the
						// first marks the path and starts a scan.
						if (!isMounted(strPath)) {
							Tracer.d("OasOnInsertScanBase", strPath
									+ " is not mounted");
							markMounted(strPath);
							scanMgr.startScan(strPath);
						} else {
							Tracer.d("OasOnInsertScanBase", strPath
									+ " has already been mounted");
						}
					} else if (strAction
							.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
						// Unmounting unmarks the path, so the next mount scans it again.
						markUnmounted(strPath);
						scanMgr.cancelScan(strPath);
					} else if (strAction.equals("mcafee.action.oninsertionscan")) {
						String[] arrExternals = VoldHelper
								.getRemovableDevices();
						if (arrExternals != null) {
							for (String strDev : arrExternals) {
								Tracer.d("OasOnInsertScanBase",
										"Scan external storage: " + strDev);
								// startScan still skips any device that already has a listed scan
								// thread.
								markMounted(strDev);
								scanMgr.startScan(strDev);
							}
						}
					}
				}
			}
		}
	}
}
