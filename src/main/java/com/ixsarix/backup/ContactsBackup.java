/*
 * Backs up contacts from the legacy People provider given by dataType.mUri, and supplies the
 * metadata wrapper that Contacts2Backup also uses. createMetaData loads one person row, has a
 * Contact object render it, and wraps the result with populateMetaData. It returns null when no
 * row matches, or when the contact is newer than the stored latest contact id while an unsafe SIM
 * time is set.
 */
package com.ixsarix.backup;

import android.content.Context;
import android.database.Cursor;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;

public class ContactsBackup extends BaseBackup
{
    /**
     * Created on the first matching row and repopulated on later calls, so one instance is reused
     * across items.
     */
    Contact contact = null;

    public ContactsBackup(Context context, ProgessDisplayer progressDisplayer) {
        super(context, progressDisplayer);
        dataType = DataTypes.CONTACTS;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixsarix.backup.BaseBackup#resolveItemId(int)
     */
    @Override
    int resolveItemId(int itemId)
    {
        // Item ids are returned unchanged.
        return itemId;
    }

    /**
     * This method is used to retrieve one contact from Contacts content provider
     * and build its meta data string from the contact content
     */
    @Override
    public String createMetaData(int itemId) {
        String metaData = null;
        Cursor c;

        c = contentResolver.query(dataType.mUri, null, "people._id=" + itemId, null, null);

        if (c != null) {
            long nLatestContactID = PolicyManager.getInstance(context).getLatestContactID();

            if (c.moveToFirst()) {
                if (contact == null) {
                    contact = new Contact(c, contentResolver);
                } else {
                    contact.populate(c, contentResolver);
                }
                metaData = populateMetaData(itemId, contact.getContent());
            }
            c.close();
            // Prevent the Insertion of contacts (which were
            // added after unsafe Sim was inserted) into backup set
            if (nLatestContactID != -1 && unsafeSimInsertedTime != 0 && itemId > nLatestContactID) {
                metaData = null;
                DebugUtils.DebugLog("ContactsBackup",
                        "Contacts not backed up after unsafe sim was inserted at "
                                + unsafeSimInsertedTime);
            }
        }
        return metaData;
    }

    /**
     * Example: id 5 with text X gives <Contact>, <Id>5</Id>, <Format>vcard</Format>,
     * <Text>X</Text> and </Contact>, each on its own line; the text is appended as given.
     */
    protected String populateMetaData(int itemId, String contactDetails) {
        StringBuilder sb = new StringBuilder(300);
        sb.append("<Contact>\n");
        sb.append("<Id>").append(itemId).append("</Id>\n");
        sb.append("<Format>vcard</Format>\n");
        sb.append("<Text>").append(contactDetails).append("</Text>\n");
        sb.append("</Contact>\n");

        return sb.toString();
    }
}
