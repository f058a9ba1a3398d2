package com.ixsarix.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.ixsarix.utils.PhoneUtils;

import java.util.ArrayList;

/**
 * Source contact list data model.
 *
 */
class ContactModel extends DataModel
{
    /**
     * Only name and number are read, and the query sorts rows by display name.
     */
    private static final String[] CONTACT_PROJECTION = new String[] 
    {
        Phone.DISPLAY_NAME,
        Phone.NUMBER
    };

    ContactModel()
    {
        this.allContacts = new ArrayList<ContactItem>();
        this.filteredContacts = new ArrayList<ContactItem>();
    }

    private ArrayList<ContactItem> allContacts;
    private ArrayList<ContactItem> filteredContacts;
    private String countryCode = null;
    
    /**
     * Check if a given number is already a buddy.
     * @param number number to be checked.
     * @return true if it is a buddy, false otherwise.
     */
    private boolean isAlreadyBuddy(final String number)
    {
        // The number is sanitised and put into international form with the cached country code so
        // it can match the form held in the buddy number set.
        final String internationalNumber =
                PhoneUtils.getInternationalFormat(
                        PickContactActivity.sanitizeNumber(number),
                        countryCode);

        return BuddyListAdapter.buddyNumbers.contains(internationalNumber);
    }

    /**
     * Get the currently filtered contact list.
     * @return filtered contact list.
     */
    public ArrayList<ContactItem> getFilteredContacts()
    {
        return this.filteredContacts;
    }
    
    /**
     * Load the contact list from the phone.
     * @param context UI context.
     * @return true if the request was initiated, false otherwise.
     */
    public boolean loadContacts(final Context context)
    {
        boolean bStarted = true;

        // Resolve the country code before starting the load
        if (null == countryCode
             || 0 == countryCode.length())
        {
            this.countryCode = PhoneUtils.getCountryCodeFromMCC(PhoneUtils.getMCC(context));
            // Adds a leading plus, so a code of 44 becomes "+44"; the value is kept for later
            // loads.
            this.countryCode = "+" + countryCode;
        }

        // Only one task runs at a time, and a request made while busy is dropped and reported by
        // returning false.
        if (isIdle())
        {
            new ContactLoadTask(this).execute(context);
        }
        else
        {
            bStarted = false;
        }
        return bStarted;
    }

    /**
     * Apply the given filter to the existing contact list.
     * @param filter text to be applied as filter.
     * @return true if the filtering request was scheduled, false otherwise.
     */
    public boolean filterContacts(final String filter)
    {
        boolean bStarted = true;

        if (isIdle())
        {
            new ContactFilterTask(this).execute(filter);
        }
        else
        {
            bStarted = false;
        }
        
        return bStarted;
    }

    /**
     * Load the user's contact list from the phone.
     * @param context UI context.
     */
    public void readContacts(final Context context)
    {
        // The full list is rebuilt from scratch on each load.
        allContacts.clear();
        try
        {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(Phone.CONTENT_URI,
                    CONTACT_PROJECTION,
                    null, // No selection clause
                    null, // No selection args
                    Phone.DISPLAY_NAME); // Sort by display name

            if (null != cursor)
            {
                int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                int phoneIndex = cursor.getColumnIndex(Phone.NUMBER);
                while(cursor.moveToNext())
                {
                    String phoneName = cursor.getString(nameIndex);
                    String phone = cursor.getString(phoneIndex);
                    // Rows with no number, and numbers that are already buddies, are left out.
                    if (!TextUtils.isEmpty(phone) && false == isAlreadyBuddy(phone))
                    {
                        allContacts.add(new ContactItem(phoneName, phone));
                    }
                }
                cursor.close();
            }
        }
        catch (Exception ex)
        { }
        
        // The filtered list starts as the same object as the full list, not a copy.
        filteredContacts = allContacts;
        publishDataChangedEvent();
    }

    /**
     * Apply the given filter to the existing contact list.
     * @param filter text to be applied as filter.
     */
    public void applyFilter(final String filter)
    {
        // A null or empty filter brings back the full list.
        if (TextUtils.isEmpty(filter))
        {
            filteredContacts = allContacts;
        }
        else
        {
            // Names match ignoring case, but numbers match only as stored, so "5551" does not
            // match "555-1234".
            String lowerCaseFilter = filter.toLowerCase();
            ArrayList<ContactItem> results = new ArrayList<ContactItem>();
            for (ContactItem item : allContacts)
            {
                String itemName = item.getName().toLowerCase();
                String itemNumber = item.getNumber(); // numbers are matched as they are
                if (itemName.contains(lowerCaseFilter)
                    || itemNumber.contains(lowerCaseFilter))
                {
                    results.add(item);
                }
            }
            // Matches go into a new list, so filtering never changes the full list.
            filteredContacts = results;
        }
        publishDataChangedEvent();
    }
}
