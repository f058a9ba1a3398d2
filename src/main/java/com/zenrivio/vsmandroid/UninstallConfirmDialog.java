/*
 * Queues infected packages reported by the engine and walks the user through them one alert at a
 * time. confirmToUninstall appends to the static pendingDialogs list and launches this activity.
 * onCreate and showNextDialog then show a new dialog id for the entry at currentIndex, and
 * onUserChoice records the choice on that entry's infected object and advances. When the activity
 * is destroyed, dispatchResults gives each unanswered entry the result -1, sends notification 2032
 * for every entry to its engine manager and empties the queue.
 */
package com.zenrivio.vsmandroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsmandroid.sysbase.PopUpActivityEx;
import com.zenrivio.wsstorage.StateManager;

import java.util.LinkedList;
import java.util.List;

public class UninstallConfirmDialog extends PopUpActivityEx {
	private int dialogId = 1;
	int currentIndex = 0;
	int lastDialogId = 1;
	/**
	 * Static so that entries queued before the activity starts are seen by it; access is guarded
	 * by synchronizing on the list itself.
	 */
	static List<InfectedPackageInfo> pendingDialogs = new LinkedList<InfectedPackageInfo>();

	final void onUserChoice(boolean uninstall) {
		pendingDialogs.get(currentIndex).infectedObject.setResult(uninstall ? 0
				: -1);
		currentIndex++;
		showNextDialog();
	}

	/**
	 * Each entry gets a fresh id because the platform caches one dialog per id; dialogId starts at
	 * 1, so the first entry is shown as dialog 2 and the next as dialog 3.
	 */
	private void showNextDialog() {
		lastDialogId = dialogId;
		dialogId++;

		// Once currentIndex passes the last entry the activity finishes, and onDestroy then
		// dispatches the results.
		if ((pendingDialogs.size() == 0)
				|| (currentIndex >= pendingDialogs.size())) {
			finish();
		} else {
			showDialog(dialogId);
		}
	}

	private void dispatchResults() {
		synchronized (pendingDialogs) {
			for (int i = 0; i < pendingDialogs.size(); i++) {
				InfectedPackageInfo info = pendingDialogs.get(i);

				if (i >= currentIndex) {
					info.infectedObject.setResult(-1);
				}

				info.engineManager.notify(2032, info.infectedObject);
			}

			pendingDialogs.clear();
		}
	}

	public synchronized static void confirmToUninstall(Context context,
			EngineManager em, String pn,
			InfectedObjectBase infectedObject) {
		if ((context == null) || (infectedObject == null)) {
			return;
		}

		synchronized (pendingDialogs) {
			InfectedPackageInfo info = new InfectedPackageInfo(em, pn,
					infectedObject);

			pendingDialogs.add(info);
		}

		Intent i = InternalIntent.get(context, UninstallConfirmDialog.class);

		// Needed because the caller's context may not be an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result for request code 1 is read as an uninstall: getPackageGids throws
		// NameNotFoundException once the package is gone, which leaves uninstalled true; if the
		// package still resolves, the entry gets the not-uninstall result.
		if (requestCode == 1) {
			PackageManager pm = getPackageManager();
			boolean uninstalled = true;
			try {
				pm.getPackageGids(pendingDialogs.get(currentIndex).packageName);
				uninstalled = false;
			} catch (PackageManager.NameNotFoundException e) {
				// this is normal, we should finally get NameNotFoundException
			}

			onUserChoice(uninstalled);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (canCreate(savedInstanceState)) {
			currentIndex = 0;
			showNextDialog();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		if(id == dialogId)
		{
			InfectedPackageInfo currentInfo = pendingDialogs.get(currentIndex);
			String str = getResources().getString(
					R.string.vsm_str_log_record_scan_infected_pkg,
					currentInfo.packageName,
					currentInfo.infectedObject.getVirusName());
	
			dialog = new AlertDialog.Builder(this)
			.setTitle(StateManager.getInstance(this).getAppName())
			.setMessage(str)
			.setOnCancelListener(new UninstallConfirmCancelListener(this))
			.setPositiveButton(R.string.vsm_str_btn_uninstall,
					new UninstallConfirmDeleteListener(this))
			.setNegativeButton(R.string.vsm_str_btn_ignore_all,
					new UninstallConfirmCloseListener(this))
			.setNeutralButton(R.string.vsm_str_btn_ignore,
							new UninstallConfirmButtonListener(this))
			.setOnKeyListener(new UninstallConfirmKeyListener(this)).create();
			
			dialog.setOnDismissListener(new UninstallConfirmDismissListener(this));
		}
		
		return dialog;
	}

	@Override
	public void onDestroy() {
		// A dialogId still at 1 means no dialog was ever shown, so there is nothing to remove.
		if (1 != dialogId) {
			removeDialog(dialogId);
		}

		dispatchResults();

		super.onDestroy();

	}
	
	@Override 
	protected void onPrepareDialog(int id, Dialog dialog) {
		// A dialog reused for the same id gets its message refreshed from the current entry.
		if(id == dialogId)
		{
			InfectedPackageInfo currentInfo = pendingDialogs.get(currentIndex);
			String str = getResources().getString(
					R.string.vsm_str_log_record_scan_infected_pkg,
					currentInfo.packageName,
					currentInfo.infectedObject.getVirusName());
			((AlertDialog)dialog).setMessage(str);
		}
	}
}
