/*
 * Watches the contacts provider and calls the supplied callback only when the number of contacts
 * grows. The constructor records a baseline count. Each onChange requeries the count, compares it
 * with the baseline, and then replaces the baseline. The count and context are static, so every
 * instance shares one baseline.
 */
package com.ixsarix.notification;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactChangeObserver extends ContentObserver implements ContactAdditionCallback { 
	
	private static int contactCount = 0;
	/**
	 * Forwards to the callback given at construction and does nothing when that callback is null.
	 */
	public void contactAdditionNotificationCallback(Context context) {
		if(additionCallback != null) {
			additionCallback.contactAdditionNotificationCallback(context);
		}
	}

	private static Context contactsContext = null;

	private ContactAdditionCallback additionCallback = null;
	public ContactChangeObserver(Context context, ContactAdditionCallback callback) {
	    super(null);
	    ContactChangeObserver.contactsContext = context;
	    additionCallback = callback;
	    // A null cursor leaves the previous baseline unchanged.
	    Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	    if(c!= null) {
	    	contactCount = c.getCount();
	    	c.close();
	    }
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// A null cursor counts as 0 contacts.
		Cursor c = contactsContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	    int dbCount = 0;    
	    if(c!= null) {
	    	dbCount = c.getCount();
	    	c.close();
	    }
	    // Only growth fires the callback. Going from 10 to 12 fires once and stores 12; a later
	    // drop to 11 does not fire and stores 11.
	    if(dbCount > contactCount) {
	    	contactAdditionNotificationCallback(contactsContext);
	    }
	    contactCount = dbCount;
	}

}
