/*
 * An activity whose only job is to show a short custom toast along the bottom of the screen,
 * stretched to full width. It then finishes at once, so the activity itself is never left on
 * screen.
 */
package com.zenrivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrivio.android.siteadvisor.service.R;

public class BrowserToastNotification extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The toast is shown with the application context since this activity finishes right away.
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.sa_browser_toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		
		Toast toast = new Toast(context);
		// The offsets are in pixels. X stays 0 because the toast fills the width, and y lifts it 8
		// pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 8);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		finish();
	}

}
