/*
 * Chooses a contacts backend by SDK level: levels 1 to 4 and 10000 get the legacy storage, all
 * others the modern one.
 */
package com.zenrivio.utils.phone.contacts;

import android.content.Context;
import android.os.Build;

public class ContactsStorageFactory {
	public static ContactsStorage getContactsStorage(Context context) {
		switch(Build.VERSION.SDK_INT) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 10000:
			return new LegacyContactsStorage(context);
		default:
			return new ModernContactsStorage(context);
		}
	}
}
