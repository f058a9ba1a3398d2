/*
 * Backs up contacts through the ContactsContract provider on top of ContactsBackup.
 * getRequiredToUploadCount walks every raw contact and asks the indexer whether each one is
 * already backed up. It fills pendingItems keyed by aggregated contact id, then sets totalToUpload
 * and the stats state. createMetaData later turns one contact id into the vCard the provider
 * exports for it, wrapped by the inherited populateMetaData. Both methods use state from the base
 * classes (contentResolver, indexer, dataType, pendingItems, cancelSignal, backupState).
 * createMetaData drops contacts newer than the stored latest contact id once an unsafe SIM time is
 * set.
 */
package com.ixsarix.backup;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * This class handles Backup of Contacts through the
 * ContactsContract Content Provider.
 *
 */
public class Contacts2Backup extends ContactsBackup
{

    /**
     * No dataType is set here, so the one ContactsBackup assigns, CONTACTS with type code 1, is
     * the type the indexer checks below use.
     */
    protected Contacts2Backup(Context context, ProgessDisplayer progressDisplayer) {
        super(context, progressDisplayer);
    }

    /**
     * This method is used to retrieve one contact from Contacts content provider
     * and create a meta data string
     */
    @Override
    public String createMetaData(int itemId)  {
        String metaData = null;

        // Only the lookup key is fetched, because the vCard URI is built from it rather than from
        // the numeric id; a null cursor or no matching row leaves metaData null.
        Cursor c = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {
                    ContactsContract.Contacts.LOOKUP_KEY
                },
                ContactsContract.Contacts._ID +          "=" + itemId,
                null, null);

        if (c != null) {
            // Read before the cursor is walked; a value of -1 turns the unsafe-SIM filter below
            // off.
            long nLatestContactID = PolicyManager.getInstance(context).getLatestContactID();

            if (c.moveToFirst()) {
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, c.getString(0));
                AssetFileDescriptor afd = null;
                try {
                    // The descriptor is opened read-only and closed in the finally block whether
                    // or not reading succeeds; any failure while opening or reading is logged and
                    // leaves metaData null.
                    afd = context.getContentResolver().openAssetFileDescriptor(contactUri, "r");
                    FileInputStream fis = afd.createInputStream();
                    // The stream is read to its end, so the vCard text is the whole file.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = fis.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                    }
                    byte[] buffer = out.toByteArray();
                    String content = StringUtils.byteArrayToString(buffer);

                    DebugUtils.DebugLog("Contacts2Backup", content);

                    metaData = populateMetaData(itemId, content);
                } catch (final Exception e) {
                    DebugUtils.ErrorLog("Contacts2Backup", "Error in getting vcard", e);
                } finally {
                    if (null != afd) {
                        try {
                            afd.close();
                        } catch (final Exception e) {
                            DebugUtils.ErrorLog("Contacts2Backup", "Error in closing vcard", e);
                        }
                    }
                }
            }
            c.close();
            // Prevent the Insertion of contacts (which were
            // added after unsafe Sim was inserted) into backup set
            if (nLatestContactID != -1 && unsafeSimInsertedTime != 0 && itemId > nLatestContactID) {
                // Example: with latest id 120 and a nonzero unsafeSimInsertedTime, item 121
                // returns null even though its vCard was read, while item 120 keeps its metadata.
                metaData = null;
                DebugUtils.DebugLog("Contacts2Backup",
                        "Contacts not backed up after unsafe sim was inserted at "
                                + unsafeSimInsertedTime);
            }
        }
        return metaData;
    }

	@Override
	public void getRequiredToUploadCount() {
		// The state is set and shown before the query so the UI reflects stats gathering;
		// statsGathered stays false until the walk ends without a cancelling state.
		backupState = BackupState.GETTING_STATS;
        statsGathered = false;
        updateUI();

        // Raw contacts are walked rather than aggregated contacts, so each account's copy is
        // checked on its own; columns are read by position: 0 raw id, 1 contact id, 2 version, 4
        // account type.
        Cursor c = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] {
                    ContactsContract.RawContacts._ID,
                    ContactsContract.RawContacts.CONTACT_ID,
                    ContactsContract.RawContacts.VERSION,
                    ContactsContract.RawContacts.ACCOUNT_NAME,
                    ContactsContract.RawContacts.ACCOUNT_TYPE
                },
                null, null, null);

        // Each call rebuilds the pending set from scratch, and cancelSignal is resumed before the
        // loop that polls isCancel.
        pendingItems.clear();
        cancelSignal.resume();
        if (c != null) {
            updateProgress(0, c.getCount(), 0, 50);
            String val = "";
            boolean isBackedUp = false;
            if (c.moveToFirst()) {
                // The loop stops early when cancelSignal reports a cancel, and rows already
                // grouped stay in pendingItems.
                while (!c.isAfterLast() && !cancelSignal.isCancel()) {
                    updateProgress(c.getPosition(), c.getCount(), 0, 50);
                    try {
                        int rawId = c.getInt(0);
                        String accountType = c.getString(4);
                        DebugUtils.DebugLog("Contacts2Backup", "Got C, accountType: " + accountType);
                        // Any account type containing sim, in any letter case, takes the SIM path.
                        if ((null != accountType) && (accountType.toLowerCase().contains("sim"))) {
                            // Only phone data rows of this raw contact are requested, and only the
                            // first row returned is used.
                            Cursor phoneCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                    new String[] {
                                        ContactsContract.Data._ID,
                                        ContactsContract.Data.DATA1,
                                        ContactsContract.Data.DISPLAY_NAME
                                    },
                                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
                                    new String[] {String.valueOf(rawId)},
                                    null);
                            if (phoneCursor != null) {
                                if (phoneCursor.moveToNext()){
                                    // Get the phone Number for the sim
                                    String phoneNumber = phoneCursor.isNull(1) ? "" : phoneCursor.getString(1);
                                    String contactName = phoneCursor.isNull(2) ? "" : phoneCursor.getString(2);
                                    phoneCursor.close();
                                    // Number and name joined form the key for SIM contacts, so the
                                    // indexer is asked about content with no raw id, e.g. 5551234
                                    // and Ann give 5551234Ann.
                                    val = phoneNumber + contactName;
                                    isBackedUp = indexer.isSimDataBackedUp(dataType.mnType, val);
                                } else {
                                    // SIM contact with no phone number: check it by its raw contact version.
                                    phoneCursor.close();
                                	val = c.getString(2);
                                	isBackedUp = indexer.isDataBackedUp(rawId, dataType.mnType, val);
                                }
                            }
                        } else {
                        	// Other accounts use the raw contact VERSION column, so the indexer is
                        	// asked about this raw id together with its current version.
                        	val = c.getString(2);
                            isBackedUp = indexer.isDataBackedUp(rawId, dataType.mnType, val);
                        }

                        int contactId = c.getInt(1);
                        // Contact ids of 0 or less are skipped; the other entries are grouped by
                        // aggregated contact id, so totalToUpload counts contacts, not raw
                        // contacts.
                        if ((contactId > 0) && (!isBackedUp)) {
                            val = "parse:" + rawId + "::" + val;
                            Integer key = new Integer(contactId);

                            if (pendingItems.get(key) != null) {
                                // Example: contact 7 with raw 12 (version 3) and then raw 15
                                // (version 5) gives parse:12::3, then parse:15::5||12::3;
                                // stripping the old prefix keeps a single parse: at the front.
                                val = val + "||" + pendingItems.get(key).substring("parse:".length());
                            }
                            pendingItems.put(new Integer(contactId), val);
                        }
                    } catch (Exception ex) {
                      // A failing row is logged and skipped; moveToNext below still runs, so the
                      // walk goes on to the next row.
                      DebugUtils.ErrorLog("Contacts2Backup", "Error in parsing contact id", ex);
                    }
                    c.moveToNext();
                }
            }
            c.close();
            totalToUpload = pendingItems.size();
        } else {
            DebugUtils.DebugLog("Contacts2Backup", "found no contacts....");
        }
        // If backupState became CANCELLING during the walk, it ends as CANCELLED, the stats are
        // not marked gathered, and the partial pendingItems is left in place.
        if (backupState == BackupState.CANCELLING) {
            backupState = BackupState.CANCELLED;
        } else {
            backupState = BackupState.GOT_STATS;
            statsGathered = true;
        }
        updateUI();
	}
}
