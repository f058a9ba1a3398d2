/*
 * Adapts a ContactsStorage.Contact to the import model's DataReader: the number comes from the
 * contact's number and the note from its name. Passing any other type throws ClassCastException.
 */
package com.zenrivio.csf.app;

import com.zenrivio.utils.phone.contacts.ContactsStorage;

class ContactDataReader implements AbsBWImportModel.DataReader {
	public String contactNumber(ContactsStorage.Contact contact) {
		return contact.mNumber;
	}

	public String contactName(ContactsStorage.Contact contact) {
		return contact.mName;
	}

	@Override
	public String getNote(Object data) {
		return contactName((ContactsStorage.Contact) data);
	}

	@Override
	public String getNumber(Object data) {
		return contactNumber((ContactsStorage.Contact) data);
	}
}
