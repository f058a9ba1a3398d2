/*
 * Mutable name, value and integer priority triple, tied to the settings helper passed in at
 * construction.
 */
package com.zenrivio.vsmandroid;

/**
 * A wrapper of OAS setting entries.
 */
class OasSettingEntry {
	final OASSettingsHelper helper;
	
	public String name;
	
	public String value;
	
	public int priority;
	
	public OasSettingEntry(OASSettingsHelper helper, String name, String value, int priority) {
		this.helper = helper;
		this.name = name;
		this.value = value;
		this.priority = priority;
	}
}
