package com.ixsarix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.restore.BaseRestore;
import com.ixsarix.restore.RestoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Backup reads the phone's providers and uploads to the stand-in server; restore brings the
 * messages and contacts back into the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private static final Uri SMS = Uri.parse("content://sms");
    private CommandTestSupport support;
    private ContentResolver cr;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.CallLogProvider.class, "call_log");
        cr = support.app.getContentResolver();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private void sms(String address, String body, int type) {
        ContentValues v = new ContentValues();
        v.put("date", 1300000000000L);
        v.put("address", address);
        v.put("body", body);
        v.put("type", type);
        cr.insert(SMS, v);
    }

    @Test
    public void messagesAndCallLogsAreUploadedAndMessagesComeBack() throws Exception {
        sms("+15551230001", "see you at 5", 1);
        sms("+15551230002", "fish & chips <3", 2);
        ContentValues call = new ContentValues();
        call.put("date", 1300000000000L);
        call.put("number", "+15551230003");
        call.put("duration", 42);
        call.put("type", CallLog.Calls.MISSED_TYPE);
        cr.insert(CallLog.Calls.CONTENT_URI, call);

        BackupManager backup = BackupManager.getInstance(support.app, null);
        // a phone in Spanish, whose AM/PM text differs from English
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("es", "ES"));
        try {
            backup.getCountAndBackupData(DataTypes.SMS, false);
        } finally {
            java.util.Locale.setDefault(before);
        }
        backup.getCountAndBackupData(DataTypes.CALL_LOGS, false);
        assertEquals(BaseBackup.BackupState.FINISHED, backup.getBackup(DataTypes.SMS).getBackupState());
        assertEquals(2, backup.getBackup(DataTypes.SMS).mnItemsBackedUpSuccessfully);
        assertEquals(1, backup.getBackup(DataTypes.CALL_LOGS).mnItemsBackedUpSuccessfully);

        // What the server acknowledged is not sent again.
        backup.resetIfPossible(DataTypes.SMS);
        backup.getCountAndBackupData(DataTypes.SMS, false);
        assertEquals(0, backup.getBackup(DataTypes.SMS).getTotalUploaded());

        cr.delete(SMS, null, null);
        BaseRestore restore = RestoreManager.getInstance(support.app, null).getRestore(DataTypes.SMS);
        assertTrue(restore.getRestoreStatsFromServer());
        assertEquals(2, restore.getCount());
        restore.restoreData(null, null);
        assertEquals(BaseRestore.RestoreState.FINISHED, restore.getRestoreState());
        Cursor c = cr.query(SMS, new String[] {"address", "body", "type", "date"}, null, null, "_id");
        assertEquals(2, c.getCount());
        c.moveToLast();
        assertEquals("+15551230002", c.getString(0));
        assertEquals("fish & chips <3", c.getString(1));
        assertEquals(2, c.getInt(2));
        assertEquals(1300000000000L, c.getLong(3));
        c.close();
    }

    @Test
    public void contactsAreUploadedAndComeBackIntoTheProvider() throws Exception {
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put("lookup", "0r1-AnnLee");
        // a name with '&' and a note longer than two of the restore's read chunks
        String note = new String(new char[5000]).replace('\0', 'n');
        v.put("vcard", "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Lee;Ann;;;\r\nFN:Ann & Lee\r\nTEL;CELL:+15551230004\r\n"
                + "NOTE:" + note + "\r\nEND:VCARD\r\n");
        cr.insert(RawContacts.CONTENT_URI, v);

        BackupManager backup = BackupManager.getInstance(support.app, null);
        backup.getCountAndBackupData(DataTypes.CONTACTS, false);
        assertEquals(1, backup.getBackup(DataTypes.CONTACTS).mnItemsBackedUpSuccessfully);

        cr.delete(RawContacts.CONTENT_URI, null, null);
        BaseRestore restore = RestoreManager.getInstance(support.app, null).getRestore(DataTypes.CONTACTS);
        assertTrue(restore.getRestoreStatsFromServer());
        restore.restoreData(null, null);
        assertEquals(1, restore.getRestoredCount());
        Cursor c = cr.query(Data.CONTENT_URI, new String[] {Data.MIMETYPE, Data.DATA1}, null, null, "_id");
        assertEquals(3, c.getCount());
        c.moveToFirst();
        assertEquals("Ann & Lee", c.getString(1));
        c.moveToNext();
        assertEquals(Phone.CONTENT_ITEM_TYPE, c.getString(0));
        assertEquals("+15551230004", c.getString(1));
        c.moveToNext();
        assertEquals(note, c.getString(1));
        c.close();

        // The restored contact is known as backed up.
        backup.resetIfPossible(DataTypes.CONTACTS);
        backup.getCountAndBackupData(DataTypes.CONTACTS, false);
        assertEquals(0, backup.getBackup(DataTypes.CONTACTS).getTotalUploaded());
    }

    @Test
    public void vCardsAreReadWithTheirTypesAndEncodings() throws Exception {
        Contact2 contact = new Contact2(new BufferedReader(new StringReader("BEGIN:VCARD\r\nVERSION:2.1\r\n"
                + "N:Doe;John;Q;Dr.;Jr.\r\nFN:John Doe\r\n"
                + "TEL;WORK;FAX:+1 (555) 123-4567\r\nTEL;TYPE=CELL,PREF:555 1000\r\n"
                + "EMAIL;LABEL=club:john@example.org\r\n"
                + "NOTE;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:caf=C3=A9 =\r\nnote\r\n"
                + "ADR;HOME:;;Main St 1;Springfield;IL;62701;USA\r\n"
                + "END:VCARD\r\nBEGIN:VCARD\r\nFN:Next\r\nEND:VCARD\r\n")));
        assertEquals("John", contact.firstName);
        assertEquals("Dr.", contact.namePrefix);
        assertEquals(4, contact.phones.get(0).type);
        assertEquals("+15551234567", contact.phones.get(0).value);
        assertEquals(2, contact.phones.get(1).type);
        assertTrue(contact.phones.get(1).pref);
        assertEquals(0, contact.emails.get(0).type);
        assertEquals("club", contact.emails.get(0).label);
        assertEquals("caf\u00e9 note", contact.notes.get(0));
        assertEquals("Springfield", contact.addresses.get(0).locality);
        assertEquals(1, contact.addresses.get(0).type);
    }
}
