/*
 * Applies settings from SharedPreferences once in full when started, then again for each changed
 * key until stopped.
 */
package com.zenrivio.csf.frame;

import android.content.SharedPreferences;

abstract class PreferenceSettingsMonitor
			implements
				android.content.SharedPreferences.OnSharedPreferenceChangeListener {

	private final SharedPreferences preferences;

	public PreferenceSettingsMonitor(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	abstract protected void applySettings(SharedPreferences preferences);

	abstract protected void applySettings(SharedPreferences preferences,
			String key);

	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		applySettings(preferences, key);
	}

	public void start() {
		// The full apply comes before registration, so the subclass holds current values before
		// any per-key callback arrives.
		applySettings(preferences);
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	public void stop() {
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}
}
