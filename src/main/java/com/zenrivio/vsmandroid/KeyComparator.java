/*
 * Orders KeyValue entries by key string, placing an entry that is null or has a null key before
 * the other.
 */
package com.zenrivio.vsmandroid;

import java.io.Serializable;
import java.util.Comparator;

class KeyComparator implements Comparator, Serializable
{
	public int compare(Object a, Object b)
	{
		return a == null || ((KeyValue)a).key == null ?  -1 :
				b == null || ((KeyValue)b).key == null ? +1 : ((KeyValue)a).key.compareTo(((KeyValue)b).key);
	}
}
