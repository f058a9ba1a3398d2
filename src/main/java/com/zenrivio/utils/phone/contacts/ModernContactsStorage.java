/*
 * Contacts backend over the ContactsContract provider, used for every SDK level the factory does
 * not send to the legacy one. Its shared Trait gives the parent class the Contacts, Phone and
 * PhoneLookup URIs and columns, and photos are decoded from the contact's photo stream.
 */
package com.zenrivio.utils.phone.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;

class ModernContactsStorage extends ContactsStorage {
	private static final Trait trait = new Trait(ContactsContract.Contacts.CONTENT_URI,
			ContactsContract.Contacts._ID,
			ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.Contacts.HAS_PHONE_NUMBER,
			ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.TYPE,
			ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
			ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.PhoneLookup.TYPE);

	ModernContactsStorage(Context context) {
		super(context);
	}

	@Override
	protected Trait getTrait() {
		return trait;
	}

	@Override
	protected Bitmap loadPhoto(long id) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), uri);
		// openContactPhotoInputStream yields null when the contact has no photo, and then the
		// method returns null instead of decoding anything.
		return (input != null) ? BitmapFactory.decodeStream(input) : null;
	}
}
