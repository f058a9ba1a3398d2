/*
 * Read-only typed view onto one node of the user Preferences tree. Each getter returns the stored
 * value, or the caller's default when the key is absent or cannot be read as that type.
 */
package com.zenrivio.attributes;

import java.util.prefs.Preferences;

/**
 * This is an implementation of Attributes by using Preferences. 
 */
class PreferencesAttributes implements Attributes {
	private final Preferences prefs;

	public PreferencesAttributes(String name) {
		// The name is a node path under the user root, so "a/b" reaches a nested node;
		// Preferences.node creates the node if it is missing.
		prefs = Preferences.userRoot().node(name);
	}

	@Override
	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	@Override
	public byte[] getByteArray(String key, byte[] def) {
		return prefs.getByteArray(key, def);
	}

	@Override
	public double getDouble(String key, double def) {
		return prefs.getDouble(key, def);
	}

	@Override
	public float getFloat(String key, float def) {
		return prefs.getFloat(key, def);
	}

	@Override
	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	@Override
	public long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	@Override
	public String getString(String key, String def) {
		return prefs.get(key, def);
	}

}
