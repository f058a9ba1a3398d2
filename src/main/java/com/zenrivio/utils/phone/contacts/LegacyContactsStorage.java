/*
 * Contacts backend over the old Contacts.People and Contacts.Phones provider, for the SDK levels
 * the factory routes here. It gives the parent class one shared Trait built from these tables'
 * URIs and column names, and loads photos through the old People photo API.
 */
package com.zenrivio.utils.phone.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts;

class LegacyContactsStorage extends ContactsStorage {
	private static final Trait trait = new Trait(Contacts.People.CONTENT_URI,
			Contacts.People._ID,
			Contacts.People.NAME,
			Contacts.People.PRIMARY_PHONE_ID,
			Contacts.Phones.CONTENT_URI,
			Contacts.Phones.PERSON_ID,
			Contacts.Phones.NUMBER,
			Contacts.Phones.TYPE,
			Contacts.Phones.CONTENT_FILTER_URL,
			Contacts.Phones.NAME,
			Contacts.Phones.TYPE);

	LegacyContactsStorage(Context context) {
		super(context);
	}

	@Override
	protected Trait getTrait() {
		return trait;
	}

	@Override
	protected Bitmap loadPhoto(long id) {
		Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		return Contacts.People.loadContactPhoto(mContext, uri, 0, null);
	}
}
