/*
 * Holds objects under long keys so they can be handed around as a number; retrieve removes the
 * entry, so each key works once. Keys start at Long.MIN_VALUE and rise by one per deposit.
 */
package com.zenrivio.utils;

import java.util.HashMap;

public class Depository {
	private static final HashMap<Long, Object> entries = new HashMap<Long, Object>();
	private static long nextKey = Long.MIN_VALUE;

	private Depository() {
	}

	public static synchronized long deposit(Object obj) {
		entries.put(nextKey, obj);
		return nextKey++;
	}

	public static synchronized Object retrieve(long key) {
		return entries.remove(key);
	}
}
