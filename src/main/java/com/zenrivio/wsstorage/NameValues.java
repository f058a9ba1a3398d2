/*
 * Holds a key mapped to an array of strings. getValue(i) indexes the array directly, so an
 * out-of-range index throws ArrayIndexOutOfBoundsException and a null array throws
 * NullPointerException.
 */
package com.zenrivio.wsstorage;

/*
 * In case of multiple values against a single key.
 */
public class NameValues {

	String key = null;
	String values[] = null;

	public NameValues(String key, String[] values) {
		this.values = values;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String getValue(int i) {
		return values[i];
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String key, String[] values) {
		this.values = values;
		this.key = key;
	}
}
