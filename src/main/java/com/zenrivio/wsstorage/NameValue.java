/*
 * Mutable string key/value pair, where setValue replaces both the key and the value.
 */
package com.zenrivio.wsstorage;

public class NameValue {

	String key = null;
	String value = null;

	public NameValue(String key, String value) {
		this.value = value;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String key, String value) {
		this.value = value;
		this.key = key;
	}
}
