package com.zenrivio.android.ui;

import com.zenrivio.android.util.Log;

/**
 * Waits one second, asks the activity to launch a browser, then messages its handler so the dialog
 * closes on the UI thread.
 */
class LaunchThread extends Thread {

	final StartBrowsingDialog dialog;

	LaunchThread(StartBrowsingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException exception) {
			Log.e("LaunchBrowser thread interrupted", exception);
		}
		
		dialog.launchBrowser();

		dialog.handler.sendEmptyMessage(1);
	}
}
