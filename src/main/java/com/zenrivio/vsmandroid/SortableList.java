/*
 * Keeps string-keyed int values in an array whose slots are all pre-filled with empty KeyValue
 * objects, so add only overwrites the slot at count. Capacity starts at 20 and grows by 30 when
 * full. The getters return null or -1 for an index at or past count.
 */
package com.zenrivio.vsmandroid;

import java.util.Arrays;

class SortableList
{
	private int count;
	private KeyValue[] entries;

	public SortableList() {
		count = 0;
		entries = null;
		clear();
	}

	private void grow ()
	{
		int len = entries.length;
		KeyValue[] temp = newArray(len + 30);
		System.arraycopy(entries, 0, temp, 0, len);
		entries = temp;
	}

	private KeyValue[] newArray (int size)
	{
		KeyValue[] array = new KeyValue[size];
		for (int i = 0; i < size; ++i) {
			array[i] = new KeyValue();
		}
		return array;
	}

	public String getKey (int index)
	{
		return index < count ? entries[index].key : null;
	}

	public void clear()
	{
		count = 0;
		entries = newArray(20);
	}

	public void sortRange (int startIndex, int endIndex)
	{
		// endIndex is exclusive, and entries are ordered by key.
		Arrays.sort(entries, startIndex, endIndex, new KeyComparator());
	}

	public void add (String property, int value)
	{
		if (count >= entries.length) {
			grow();
		}
		entries[count].key   = property;
		entries[count].value = value;
		++count;
	}

	public int size()
	{
		return count;
	}

	public int getValue (int index)
	{
		return index < count ? entries[index].value : -1;
	}
}
