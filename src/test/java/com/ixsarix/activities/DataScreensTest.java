package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.backup.BackupManager;
import com.ixsarix.backup.BaseBackup;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.restore.BaseRestore;
import com.ixsarix.restore.RestoreManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The manage-data screens, each started by its intent action, on an activated trial with the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DataScreensTest {
    private static final Uri SMS = Uri.parse("content://sms");
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
        DeviceProtectionTestSupport.provider(DeviceProtectionTestSupport.SmsProvider.class, "sms");
        addSms();
    }

    private void addSms() {
        ContentValues v = new ContentValues();
        v.put("date", 1300000000000L);
        v.put("address", "+15551230001");
        v.put("body", "hello");
        v.put("type", 1);
        support.app.getContentResolver().insert(SMS, v);
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static ListView rows(android.app.Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        return list;
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupMenuBacksUpARowAndOpensTheAutoBackupSettings() throws Exception {
        final BackupMenuActivity menu = DeviceProtectionTestSupport.start(BackupMenuActivity.class,
                QuaveVexIntents.SHOW_BACKUP_MENU.toString()).get();
        ListView list = rows(menu);
        assertEquals(4, list.getCount());
        shadowOf(list).performItemClick(1);
        DeviceProtectionTestSupport.waitFor(() -> menu.backupManager.getBackup(DataTypes.SMS).getBackupState()
                == BaseBackup.BackupState.FINISHED);
        TextView status = (TextView) list.getChildAt(1).findViewById(R.id.subLabel);
        assertEquals(menu.backupManager.getBackupStatus(DataTypes.SMS), status.getText().toString());
        assertEquals(1, menu.backupManager.getBackup(DataTypes.SMS).mnItemsBackedUpSuccessfully);

        shadowOf(list).performItemClick(3);
        assertEquals(QuaveVexIntents.EDIT_PREF_AUTOBACKUP.toString(),
                shadowOf(menu).getNextStartedActivity().getAction());
    }

    /** Messages whose reading for upload waits until the test lets it go. */
    public static class HeldSmsProvider extends DeviceProtectionTestSupport.SmsProvider {
        static volatile CountDownLatch release;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                if (selection != null) {
                    release.await(20, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void cancelStopsABackupInProgress() throws Exception {
        HeldSmsProvider.release = new CountDownLatch(1);
        DeviceProtectionTestSupport.provider(HeldSmsProvider.class, "sms");
        addSms();
        final BackupMenuActivity menu = DeviceProtectionTestSupport.start(BackupMenuActivity.class,
                QuaveVexIntents.SHOW_BACKUP_MENU.toString()).get();
        shadowOf(rows(menu)).performItemClick(1);
        final BaseBackup sms = menu.backupManager.getBackup(DataTypes.SMS);
        DeviceProtectionTestSupport.waitFor(() -> sms.getBackupState() == BaseBackup.BackupState.SENDING_DATA);
        final BackupMenuActivity.ViewHolder row = menu.viewHolders.get(DataTypes.SMS);
        assertEquals(View.VISIBLE, row.cancelButton.getVisibility());
        row.cancelButton.performClick();
        HeldSmsProvider.release.countDown();
        DeviceProtectionTestSupport.waitFor(() -> row.cancelButton.getVisibility() == View.GONE);
        assertEquals(BaseBackup.BackupState.CANCELLED, sms.getBackupState());
        assertEquals(sms.getBackupStatus(), row.status.getText().toString());
        for (String line : support.server.getReceived(CommandTestSupport.KEY_ID)) {
            assertFalse(line, line.toLowerCase().startsWith("datapost"));
        }
    }

    @Test
    public void restoreMenuAsksFirstThenRestoresMessages() throws Exception {
        BackupManager.getInstance(support.app, null).getCountAndBackupData(DataTypes.SMS, false);
        support.app.getContentResolver().delete(SMS, null, null);

        RestoreMenuActivity menu = DeviceProtectionTestSupport.start(RestoreMenuActivity.class,
                QuaveVexIntents.SHOW_RESTORE_MENU.toString()).get();
        shadowOf(rows(menu)).performItemClick(1);
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        final BaseRestore restore = RestoreManager.getInstance(support.app, null).getRestore(DataTypes.SMS);
        DeviceProtectionTestSupport.waitFor(() -> restore.getRestoreState() == BaseRestore.RestoreState.FINISHED);
        Cursor c = support.app.getContentResolver().query(SMS, new String[] {"body"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("hello", c.getString(0));
        c.close();
    }

    @Test
    public void manageDataAndMissingDeviceHostTheirEntries() throws Exception {
        ManageDataMenuActivity manage = DeviceProtectionTestSupport.start(ManageDataMenuActivity.class,
                QuaveVexIntents.SHOW_MANAGE_DATA_MENU.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) manage.findViewById(R.id.entryGroup)).getChildCount());
        // Never backed up: the backup pane leads to the backup menu.
        manage.findViewById(R.id.bkup_statePane).performClick();
        assertEquals(QuaveVexIntents.SHOW_BACKUP_MENU.toString(),
                shadowOf(manage).getNextStartedActivity().getAction());
        // Auto backup off: its pane explains it, then offers to stop reminding.
        manage.findViewById(R.id.autobkup_statePane).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MissingDeviceActivity missing = DeviceProtectionTestSupport.start(MissingDeviceActivity.class,
                QuaveVexIntents.SHOW_MISSING_DEVICE_ACTIVITY.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) missing.findViewById(R.id.entryGroup)).getChildCount());
    }

    @Test
    public void wipeBacksUpFirstWhenAskedAndSendsTheWipe() {
        WipeActivity wipe = DeviceProtectionTestSupport.start(WipeActivity.class, QuaveVexIntents.WIPE_ACTIVITY.toString()).get();
        wipe.findViewById(R.id.ws_wipe_btn_id).performClick();
        click(WipeActivity.wipeOptionsDialog, R.id.button1);
        assertTrue(WipeActivity.forceWipeOptionsRequested);
        click(WipeActivity.forceWipeOptionsDialog, R.id.button1);
        assertTrue(WipeActivity.forceWipeConfirmed);
        Intent service = shadowOf(support.app).getNextStartedService();
        assertEquals(QuaveVexIntents.HANDLE_NEW_REQ.toString(), service.getAction());
        assertTrue(wipe.isFinishing());
    }

    /** The media store: one table per volume path. */
    public static class MediaProvider extends DeviceProtectionTestSupport.TableProvider {
        public MediaProvider() {
            super("volume TEXT, date_added INTEGER, date_modified INTEGER, _display_name TEXT, _data TEXT");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return super.query(uri, projection, "volume='" + uri.getPath() + "'", null, order);
        }
    }

    @Test
    public void uploadMediaMenuListsNewPhotosAndUploadsOne() throws Exception {
        DeviceProtectionTestSupport.provider(MediaProvider.class, "media");
        File photo = new File(support.app.getFilesDir(), "beach.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] {1, 2, 3, 4, 5});
        out.close();
        ContentValues v = new ContentValues();
        v.put("volume", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
        v.put("date_added", 1300000000L);
        v.put("date_modified", 1300000000L);
        v.put("_display_name", "beach.jpg");
        v.put("_data", photo.getPath());
        support.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

        final UploadMediaMenuActivity menu = DeviceProtectionTestSupport.start(UploadMediaMenuActivity.class,
                QuaveVexIntents.SHOW_UPLOAD_MEDIA_MENU.toString()).get();
        DeviceProtectionTestSupport.waitFor(() -> menu.mediaIds.length == 1);
        ListView list = rows(menu);
        assertEquals("beach.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        shadowOf(list).performItemClick(0);
        final int id = menu.mediaIds[0];
        DeviceProtectionTestSupport.waitFor(() -> menu.uploadManager.getBackupStatus(id).equals(
                support.app.getString(R.string.ws_uploadmedia_finished).replace("{0}", "photos")));
    }
}
