/*
 * Keeps an in-memory postfix lookup of every contact's standardized number and answers whether a
 * number belongs to a contact. open builds the storage, a content observer, the PostfixMap and the
 * standardizer, then loads the contacts. The observer rebuilds the map whenever the contacts
 * change. Lookups and reloads both lock the service object, so a match never sees a half-built
 * map.
 */
package com.zenrivio.csf.frame;

import android.database.ContentObserver;
import android.os.Handler;

import com.zenrivio.csf.ext.invoker.PhoneNumberStandardizerInvoker;
import com.zenrivio.utils.algorithm.PatternMatch;
import com.zenrivio.utils.algorithm.PostfixMap;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;

class ContactsListService implements FirewallComponent {

    protected ContactsStorage storage;
    protected ContentObserver observer;
    protected PatternMatch patternMatch;
    protected PhoneNumberStandardizerInvoker standardizer;

    public ContactsListService() {}
    
    /**
     * Clears and refills the map, storing each standardized number with value 1. Callers must hold
     * the service lock, as open and the observer do.
     */
    protected void reloadContacts() {
        PatternMatch pm = patternMatch;
        pm.clear();
        for (ContactsStorage.Contact contact : storage.getContacts()) {
            String phoneNumb = standardizer.standardizePhoneNumber(contact.mNumber);
            pm.addPattern(phoneNumb, 1);
        }
    }
    
    public boolean matchesContact(String number) {
        synchronized(this) {
            // The query is standardized the same way as the stored numbers, so both sides are
            // compared in one format.
            return patternMatch.match(standardizer.standardizePhoneNumber(number), 1);
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            // Nulling the observer makes a second close, such as the one from finalize, do
            // nothing.
            if (observer != null) {
                storage.unregisterContentObserver(observer);
                observer = null;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override
    public void open(FirewallFrame frame) {
        synchronized(this) {
            storage = ContactsStorageFactory.getContactsStorage(frame.getApplicationContext());
            // new Handler() binds to the calling thread's Looper, so open needs a thread that has
            // one; change callbacks arrive on that thread.
            observer = new ContactsListService.ContactsStorageObserver(this, new Handler());
            storage.registerContentObserver(observer);
            patternMatch = new PostfixMap();
            this.standardizer = new PhoneNumberStandardizerInvoker(frame.getApplicationContext());
            reloadContacts();    
        }
        
    }

    /**
     * Reloads the contacts set whenever the contacts change.
     */
    static class ContactsStorageObserver extends ContentObserver {
        private final ContactsListService service;

        ContactsStorageObserver(ContactsListService service, Handler handler) {
            super(handler);
            this.service = service;
        }

        @Override
        public void onChange(boolean selfChange) {
            synchronized (service) {
                service.reloadContacts();
            }
        }
    }
}
