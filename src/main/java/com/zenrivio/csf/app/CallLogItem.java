/*
 * Wraps a call log entry whose first argument is the phone number and attaches a contact name and
 * phone type, either looked up in ContactsStorage or passed in directly.
 */
package com.zenrivio.csf.app;

import com.zenrivio.utils.log.LogData;
import com.zenrivio.utils.phone.contacts.ContactsStorage;

class CallLogItem extends LogDataHolder {
	protected final String name;
	protected final int type;

	public CallLogItem(LogData data, ContactsStorage contacts) {
		super(data);

		ContactsStorage.Contact contact = contacts.lookup(data.mArgs[0]);
		if (null == contact) {
			this.name = null;
			// A number with no matching contact gets a null name and type 0.
			this.type = 0;
		} else {
			this.name = contact.mName;
			this.type = contact.mType;
		}
	}

	public CallLogItem(LogData data, String name, int type) {
		super(data);

		this.name = name;
		this.type = type;
	}

	public String getNumber() {
		return data.mArgs[0];
	}

	public String getName() {
		return name;
	}
}
