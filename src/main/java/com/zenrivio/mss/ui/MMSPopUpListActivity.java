/*
 * List-based twin of MMSPopUpBaseActivity, built on PluginListActivity with the same two exclusion
 * interfaces. Each of its three lifecycle overrides calls the superclass first and then passes
 * this activity to the matching ActivityTracker method.
 */
package com.zenrivio.mss.ui;

import android.os.Bundle;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.PluginListActivity;

/**
 * Base class of pop-up list activities; reports its lifecycle to ActivityTracker.
 */
public abstract class MMSPopUpListActivity extends PluginListActivity
		implements ActionBarPluginExclusion,
			NotificationsMenuPluginExclusion{
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.onCreate(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
	
}
