package com.zenrivio.csf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenrivio.csf.app.BWEditActivity;
import com.zenrivio.csf.app.BlackListActivity;
import com.zenrivio.csf.app.CSFMainActivity;
import com.zenrivio.csf.app.CallLogModel;
import com.zenrivio.csf.app.KeywordListActivity;
import com.zenrivio.csf.frame.BWItem;
import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallList;
import com.zenrivio.csf.frame.FirewallLog;
import com.zenrivio.csf.frame.KeywordItem;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.zenrivio.mobile.privacy.PartGSupport;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.log.LogData;
import com.zenrivio.utils.ref.Reference;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CSFTest {
    static final String SPAMMER = "+1 555 123 4567";

    private Application app;
    private CSFComponent component;
    private Reference<FirewallFrame> frame;

    @Before
    public void setUp() throws Exception {
        PartGSupport.reset();
        for (String c : new String[] {"com.zenrivio.csf.frame.FirewallFrame",
                "com.zenrivio.utils.phone.telephony.IncomingCallHook",
                "com.zenrivio.utils.phone.telephony.IncomingSmsHook",
                "com.zenrivio.utils.phone.telephony.OutgoingCallHook"}) {
            Field f = Class.forName(c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        PartGSupport.licence(app, true);
        component = new CSFComponent(app, null);
        component.initialize();
        frame = FirewallFrame.getExistInstance();
        assertNotNull(frame);
    }

    /** Lets the frame close its services before the next test starts. */
    @After
    public void tearDown() throws Throwable {
        Field f = FirewallFrame.class.getDeclaredField("handlerThread");
        f.setAccessible(true);
        Thread thread = (Thread) f.get(frame.get());
        frame.release();
        component.finalize();
        thread.join(5000);
    }

    private FirewallBWList list(FirewallFrame.Service s) {
        return (FirewallBWList) frame.get().getService(s);
    }

    private FirewallLog log() {
        return (FirewallLog) frame.get().getService(FirewallFrame.Service.CallLog);
    }

    private static BWItem item(String number, int mask) {
        BWItem item = new BWItem();
        item.mNumber = number;
        item.mMask = mask;
        item.mNote = "";
        return item;
    }

    /** The log is written on the frame's thread. */
    private void waitForLogs(int count) throws InterruptedException {
        for (int i = 0; i < 200 && log().getCount() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, log().getCount());
    }

    private void ring(String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMergesDefaultsAndTheLicenceSwitchesTheServices() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("3", sp.getString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, null));
        assertTrue(sp.getBoolean(FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS, false));
        assertEquals(100, log().getLimit());
        for (FirewallFrame.Service s : FirewallFrame.Service.values()) {
            assertNotNull(s.name(), frame.get().getService(s));
        }
        // The licence observers may still be told of the start's licence from a worker thread.
        LicenseManager.getInstance(app).notifyLicenseChanged();
        assertTrue(FeatureManager.getInstance().isFeatureEnabled(FirewallFrame.Service.BlackList.getUri()));

        PartGSupport.licence(app, false);
        LicenseManager.getInstance(app).notifyLicenseChanged();
        assertFalse(FeatureManager.getInstance().isFeatureEnabled(FirewallFrame.Service.BlackList.getUri()));
        assertFalse(FeatureManager.getInstance().isFeatureEnabled(FirewallFrame.Service.InCallFilter.getUri()));
    }

    @Test
    public void listsKeepNumbersAndMatchTheirEnds() throws Exception {
        FirewallBWList black = list(FirewallFrame.Service.BlackList);
        black.add(item(SPAMMER, BWItem.MASK_INCOMING_CALL));
        assertTrue(black.match("5551234567", BWItem.MASK_INCOMING_CALL));
        assertFalse(black.match("5551234567", BWItem.MASK_INCOMING_SMS));
        assertFalse(black.match("5559999999", BWItem.MASK_INCOMING_CALL));
        assertEquals(black, list(FirewallFrame.Service.WhiteList).getConflictProvider());

        BWItem stored = black.getItem(SPAMMER);
        BWItem changed = item("5550000000", BWItem.MASK_ALL);
        black.update(stored, changed);
        assertFalse(black.match("5551234567", BWItem.MASK_INCOMING_CALL));
        assertTrue(black.match("5550000000", BWItem.MASK_INCOMING_SMS));
        black.delete(changed);
        assertEquals(0, black.getItems().size());
    }

    @Test
    public void blackListedCallsAreBlockedAndLoggedOthersRing() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_ALL));
        ring("5559999999");
        ring("15551234567");
        waitForLogs(1);
        LogData entry = log().getLogs().get(0);
        assertEquals("15551234567", entry.mArgs[0]);
        assertEquals(0, entry.mCatalog);

        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234567");
        app.sendOrderedBroadcast(call, null);
        shadowOf(Looper.getMainLooper()).idle();
        waitForLogs(2);
    }

    /** A GSM SMS-DELIVER PDU in the 7-bit alphabet (plain letters, digits and spaces). */
    static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        o.write(from.length());
        o.write(0x81);
        String digits = (from.length() % 2 == 1) ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            o.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        o.write(0);
        o.write(0);
        for (int b : new int[] {0x62, 0x21, 0x51, 0x02, 0x21, 0x33, 0x00}) {
            o.write(b);
        }
        o.write(body.length());
        int acc = 0, bits = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                o.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            o.write(acc & 0xff);
        }
        return o.toByteArray();
    }

    private void sms(String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void messagesAreBlockedByNumberThenByKeyword() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_INCOMING_SMS));
        KeywordItem keyword = new KeywordItem();
        keyword.mKeyword = "Lottery";
        ((FirewallList<KeywordItem>) frame.get().getService(FirewallFrame.Service.KeywordList)).add(keyword);

        sms("15551234567", "hello");
        waitForLogs(1);
        LogData entry = log().getLogs().get(0);
        assertEquals(2, entry.mCatalog);
        assertEquals("hello", entry.mArgs[1]);

        sms("5550001111", "see you at six");
        sms("5550002222", "you won the LOTTERY");
        waitForLogs(2);
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    @Test
    public void theMainScreenShowsItsEntries() {
        Intent intent = new Intent("mcafee.intent.action.main.csf").setPackage(app.getPackageName());
        assertEquals(CSFMainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(CSFMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup entries = (ViewGroup) screen.findViewById(R.id.csf_main_view);
        assertEquals(5, entries.getChildCount());
    }

    @Test
    public void aNumberFromTheOtherListMovesOnlyWhenTheUserAgrees() throws Exception {
        final FirewallBWList black = list(FirewallFrame.Service.BlackList);
        final FirewallBWList white = list(FirewallFrame.Service.WhiteList);
        white.add(item("5550001111", BWItem.MASK_ALL));

        BWEditActivity edit = Robolectric.buildActivity(BWEditActivity.class,
                BWEditActivity.intent(app, FirewallFrame.Service.BlackList, null)).setup().get();
        ((EditText) edit.findViewById(R.id.csf_number)).setText("5550001111");
        ((EditText) edit.findViewById(R.id.csf_note)).setText("shop");
        ((CheckBox) edit.findViewById(R.id.csf_in_sms)).setChecked(false);
        edit.findViewById(R.id.csf_done).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals(null, black.getItem("5550001111"));

        edit = Robolectric.buildActivity(BWEditActivity.class,
                BWEditActivity.intent(app, FirewallFrame.Service.BlackList, null)).setup().get();
        ((EditText) edit.findViewById(R.id.csf_number)).setText("5550001111");
        ((CheckBox) edit.findViewById(R.id.csf_in_sms)).setChecked(false);
        edit.findViewById(R.id.csf_done).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> null != black.getItem("5550001111"));
        assertEquals(null, white.getItem("5550001111"));
        assertEquals(BWItem.MASK_INCOMING_CALL | BWItem.MASK_OUTGOING_CALL, black.getItem("5550001111").mMask);
    }

    @Test
    public void theBlackListScreenEditsAndDeletesSeveral() throws Exception {
        final FirewallBWList black = list(FirewallFrame.Service.BlackList);
        black.add(item("5550001111", BWItem.MASK_ALL));
        black.add(item("5550002222", BWItem.MASK_ALL));
        black.add(item("5550003333", BWItem.MASK_ALL));
        Intent intent = new Intent("com.zenrivio.csf.action.BLACK_LIST").setPackage(app.getPackageName());
        final BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        waitFor(() -> 3 == screen.getListView().getAdapter().getCount());

        // a row opens the editor with its number
        shadowOf(screen.getListView()).performItemClick(0);
        Intent editIntent = shadowOf(screen).getNextStartedActivity();
        BWEditActivity edit = Robolectric.buildActivity(BWEditActivity.class, editIntent).setup().get();
        EditText number = (EditText) edit.findViewById(R.id.csf_number);
        final String old = number.getText().toString();
        number.setText("5559990000");
        edit.findViewById(R.id.csf_done).performClick();
        waitFor(() -> null != black.getItem("5559990000") && null == black.getItem(old));

        screen.getListView().setItemChecked(0, true);
        screen.getListView().setItemChecked(1, true);
        shadowOf(screen).clickMenuItem(Menu.FIRST + 4);
        waitFor(() -> 1 == black.getItems().size() && 1 == screen.getListView().getAdapter().getCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void keywordsAreAddedEditedAndDeleted() throws Exception {
        final FirewallList<KeywordItem> keywords = (FirewallList<KeywordItem>) frame.get().getService(FirewallFrame.Service.KeywordList);
        final KeywordListActivity screen = Robolectric.buildActivity(KeywordListActivity.class,
                new Intent("com.zenrivio.csf.action.KEYWORDS")).setup().get();
        ((EditText) screen.findViewById(R.id.csf_input_keyword)).setText("prize");
        screen.findViewById(R.id.csf_add_keyword).performClick();
        waitFor(() -> 1 == screen.getListView().getAdapter().getCount());
        assertEquals("prize", keywords.getItems().get(0).mKeyword);

        View row = screen.getListView().getAdapter().getView(0, null, screen.getListView());
        row.findViewById(R.id.csf_delete_item).performClick();
        waitFor(() -> keywords.getItems().isEmpty() && 0 == screen.getListView().getAdapter().getCount());
    }

    @Test
    public void theRulesSettingsDecideWhichCallsRing() throws Exception {
        list(FirewallFrame.Service.WhiteList).add(item("5550001111", BWItem.MASK_ALL));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "4").commit();
        ring("5550001111");
        waitForLogs(1);
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "2").commit();
        ring("5550001111");
        ring("5550002222");
        waitForLogs(2);
        assertEquals("5550002222", log().getLogs().get(0).mArgs[0]);
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "0").commit();
        ring("5550002222");
        ring("");
        sp.edit().putBoolean(FirewallFrame.SETTING_INCOMING_CALL_FILTER_BLOCK_ANONYMOUS, true).commit();
        ring("");
        waitForLogs(3);
        assertEquals("", log().getLogs().get(0).mArgs[0]);
    }

    @Test
    public void aBlockedMessageIsRestoredFromTheLog() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_ALL));
        sms("15551234567", "call me");
        waitForLogs(1);
        final CallLogModel model = new CallLogModel(app, 10);
        model.asyncLoadData();
        waitFor(() -> model.isIdle() && 1 == model.getCount());
        // the log screen's "restore message" on the first row
        CallLogModel.class.getMethod("asyncRestoreToMessageBox", Class.forName("com.zenrivio.csf.app.CallLogItem"))
                .invoke(model, model.getData()[0]);
        waitFor(() -> model.isIdle() && 0 == log().getCount());
        ContentValues restored = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("call me", restored.getAsString("body"));
        assertEquals("15551234567", restored.getAsString("address"));
        model.close();
    }

    /** The MMS store: inbox rows (_id, date) and each message's sender at content://mms/ID/addr. */
    public static class TestMmsProvider extends ContentProvider {
        static final java.util.List<Object[]> ROWS = new java.util.ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            java.util.List<String> path = uri.getPathSegments();
            if (path.size() == 2 && "addr".equals(path.get(1))) {
                MatrixCursor c = new MatrixCursor(new String[] {"address"});
                for (Object[] row : ROWS) {
                    if (row[0].toString().equals(path.get(0))) {
                        c.addRow(new Object[] {row[2]});
                    }
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "date"});
            long after = (null != args) ? Long.parseLong(args[0]) : -1;
            for (Object[] row : ROWS) {
                if ((Long) row[0] > after) {
                    c.addRow(new Object[] {row[0], row[1]});
                }
            }
            return c;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            long id = Long.parseLong(uri.getLastPathSegment());
            return ROWS.removeIf(row -> (Long) row[0] == id) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aBlackListedMmsIsDeletedAndLogged() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_INCOMING_SMS));
        TestMmsProvider.ROWS.clear();
        Robolectric.setupContentProvider(TestMmsProvider.class, "mms");
        TestMmsProvider.ROWS.add(new Object[] {1L, 1700000000L, "5550002222"});
        TestMmsProvider.ROWS.add(new Object[] {2L, 1700000001L, "+15551234567"});
        app.getContentResolver().notifyChange(Uri.parse("content://mms/inbox"), null);
        waitForLogs(1);
        LogData entry = log().getLogs().get(0);
        assertEquals(3, entry.mCatalog);
        assertEquals("+15551234567", entry.mArgs[0]);
        assertEquals(1, TestMmsProvider.ROWS.size());
    }

    @Test
    public void withoutLicenceNothingIsBlocked() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_ALL));
        PartGSupport.licence(app, false);
        LicenseManager.getInstance(app).notifyLicenseChanged();
        ring("15551234567");
        Thread.sleep(200);
        assertEquals(0, log().getCount());
    }
}
