/*
 * Keeps the set of trusted package families in TrustedPUPDB and mirrors their family names in an
 * in-memory list, so find can answer without a query. getInstance builds a single instance lazily
 * and loads the list once. add, clear and the two delete methods write to the database first, all
 * under one private lock, and change the cached list only when that write reports success. A
 * single change listener, if registered, is told after each successful add.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TrustedPUPManager {
	private static TrustedPUPManager instance = null;
	private Context context;
	private TrustedPUPDB database;
	private Object lock = new Object();
	private OnChangeListener changeListener;	// only support one listener so far
	private List<String> familyNames;
	private void initialize(Context c) {
		context = c;
		database = new TrustedPUPDB(context);
		familyNames = database.getFamilyNames();
	}

	/**
	 * The Context passed on the first call is the one kept; later calls ignore their argument.
	 */
	public static synchronized TrustedPUPManager getInstance(Context c) {
		if (instance == null) {
			instance = new TrustedPUPManager();
			instance.initialize(c);
		}
		return instance;
	}

	public boolean add(PUPItem item) {
		synchronized (lock) {
			if (database.add(item)) {
				// There is no duplicate check here, so the same family name can appear more than
				// once in the cache.
				familyNames.add(item.mFamilyName);
				if (changeListener != null) {
					changeListener.onTrustedPUPChange();
				}
				LogUtils.logPackageIgnored(context, item.mAppName);
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean clear() {
		synchronized (lock) {
			if (database.clear()) {
				familyNames.clear();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Delete trusted group by group name
	 * 
	 * @param fName
	 *            group name
	 * @return true
	 *             the deletion is successful.
	 */
	public boolean deleteByFamilyName(String fName) {
		synchronized (lock) {
			if (database.delete("familyName", fName)) {
				int i = 0;
				// Every matching name in the cached list is removed.
				while (i < familyNames.size()) {
					String name = familyNames.get(i);
					if (name.equals(fName)) {
						// i is not advanced after a removal because the next element shifts down
						// into slot i.
						familyNames.remove(i);
					} else {
						i++;
					}
				}
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Delete trusted group by package name
	 * 
	 * @param packageName
	 *            package name 
	 * @return true
	 *            the deletion is successful.
	 */
	public boolean deleteByPackageName(String packageName) {
		synchronized (lock) {
			if (database.delete("pkgName", packageName)) {
			    // The cache is reloaded from the database rather than edited, since the deleted
			    // package's family name is not known here.
			    familyNames = database.getFamilyNames();
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean find(String fName) {
		synchronized (lock) {
			for (String name : familyNames) {
				if (name.equals(fName)) {
					return true;
				}
			}
			return false;
		}
	}

	public List<String> getFamilyNames() {
		return familyNames;
	}

	public ArrayList<PUPItem> getItems() {
		return database.getAllItems();
	}

	public void registerPUPChangeListener(OnChangeListener listener) {
		changeListener = listener;
	}
	
	public void unregisterPUPChangeListener() {
		changeListener = null;
	}
	
	public interface OnChangeListener {
		public void onTrustedPUPChange();
	}
}
