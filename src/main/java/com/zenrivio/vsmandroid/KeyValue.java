/*
 * Mutable pair of a string key and an int value; the key starts null.
 */
package com.zenrivio.vsmandroid;

class KeyValue
{
	public String key;
	public int    value;
	public KeyValue()
	{
		key = null;
	}
}
