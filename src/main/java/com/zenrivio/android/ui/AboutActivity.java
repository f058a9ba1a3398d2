/*
 * Shows an about screen. Pressing back finishes it and then runs an optional listener held in a
 * static field.
 */
package com.zenrivio.android.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zenrivio.android.siteadvisor.service.R;

public class AboutActivity extends Activity {

	/**
	 * Static, so one listener serves every instance and stays until replaced. Null skips the
	 * callback.
	 */
	private static Runnable finishListener = null;

	public static void setFinishListener(Runnable listener) {
		finishListener = listener;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		if (finishListener != null) {
			finishListener.run();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sa_salive_about_nosearchbar);
	}

}
