/*
 * Restores contacts on devices above API level 4. Each vcard is parsed into a reused Contact2,
 * inserted into the chosen account and visible group, and the new row's id and version are
 * recorded in the indexer. The base restoreFromFile calls prepareForRestore once to settle the
 * account and look up the group. It then calls restoreContact for each Contact element, and a
 * CancelException from there ends the parse.
 */
package com.ixsarix.restore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Groups;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.backup.Contact2;
import com.ixsarix.utils.DebugUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Helper class to restore contacts for API levels greater than 4.
 * 
 */
public class Contacts2Restore extends ContactsRestore {
	private static final String TAG = "Contacts2Restore";

	/**
	 * Created on the first vcard; later vcards are parsed into the same instance.
	 */
	private Contact2 contact2 = null;

	// This holds the groupId to be used when associating a newly updated phone
	// contact with a group
	private int groupId = -1;

	public Contacts2Restore(Context context, ProgessDisplayer displayer) {
		super(context, displayer);

	}

	/**
	 * @param vcard
	 *            a string containing a vcard
	 * @throws CancelException
	 */
	@Override
	void restoreContact(String vcard) throws CancelException {
		// The CancelException becomes a SAXException in endElement, which stops the parse.
		if (restoreState == BaseRestore.RestoreState.CANCELLING)
			throw new CancelException();
		BufferedReader reader = new BufferedReader(new StringReader(vcard));
		Uri contactUri = null;

		try {
			if (contact2 == null) {
				contact2 = new Contact2(reader);
			} else {
				contact2.parseVCard(reader);
			}

			try {
				// groupId stays -1 when prepareForRestore found no visible group.
				contactUri = contact2.addContact(context, 0, accountType, accountName, groupId);

				// A null Uri throws here and is handled by the catch below like any other insert
				// failure.
				DebugUtils.DebugLog(TAG, "Added contact to Uri + " + contactUri.toString());

				Cursor cur = context.getContentResolver().query(contactUri,
						new String[] { "_id", "version" }, null, null, null);
				if (cur != null) {
					if (cur.moveToFirst()) {
						int id = cur.getInt(0);
						String version = cur.getString(1);
						indexer.addDataHash(id, dataType.mnType, version);
					}
					cur.close();
				}
			} catch (Exception e) {
				DebugUtils.ErrorLog(TAG, "Error in restoring contact", e);
				// The decrement offsets the increment below, so a failed contact is not counted.
				restoredCount--;
			}
		} catch (IOException e1) {
			DebugUtils.ErrorLog(TAG, "Error in parsing contact", e1);
			restoredCount--;
		}

		restoredCount++;
		DebugUtils.DebugLog(TAG, "Restored " + restoredCount + " contacts");
		updateUI();

		// Second half of the data phase. With count 10, the fourth contact gives units 14 of 20,
		// which is progress 85.
		updateProgress(count + restoredCount, count * 2, 50, 100);
	}

	/**
	 * Helper method to find the id of the group to be associated with the
	 * contact to be restored.
	 */
	@Override
	protected void prepareForRestore() {
		// Without an account name, contacts go to the phone account.
		if (accountName == null) {
			accountName = Contact2.PHONE_ACCOUNT_NAME;
			accountType = Contact2.PHONE_ACCOUNT_TYPE;
		}
		if (accountName != null) {
			Cursor cursor = context.getContentResolver().query(Groups.CONTENT_URI, new String[] { Groups._ID },
					Groups.GROUP_VISIBLE + "=? AND " + Groups.ACCOUNT_NAME + "=?", new String[] { "1", accountName },
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					try {
						// Takes the first visible group of the account. If no group matches,
						// groupId keeps its current value.
						groupId = cursor.getInt(0);
					} catch (Exception e) {
						DebugUtils.ErrorLog(TAG, "Error in trying to find the group id for " + accountName, e);
					}
				}
				cursor.close();
			}
		}

	}
}
