package com.zenrivio.csf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.SettingsActivity;
import com.zenrivio.component.ComponentGroup;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.csf.app.AbsListModelActivity;
import com.zenrivio.csf.app.BWEditActivity;
import com.zenrivio.csf.app.BlackListActivity;
import com.zenrivio.csf.app.CSFMainActivity;
import com.zenrivio.csf.app.CallLogActivity;
import com.zenrivio.csf.app.KeywordListActivity;
import com.zenrivio.csf.app.WhiteListActivity;
import com.zenrivio.csf.frame.AbsFirewallKeywordList;
import com.zenrivio.csf.frame.BWItem;
import com.zenrivio.csf.frame.CallLogService;
import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallList;
import com.zenrivio.csf.frame.FirewallLog;
import com.zenrivio.csf.frame.KeywordItem;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.log.LogData;
import com.zenrivio.utils.ref.Reference;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CSFTest.EndCallShadow.class)
public class CSFTest {
    static final String SPAMMER = "+1 555 123 4567";

    private Application app;
    private CSFComponent component;
    private Reference<FirewallFrame> frame;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settle();
        // The app's own start makes a frame in the first test of a JVM: the test's own replaces it.
        Reference<FirewallFrame> left = FirewallFrame.getExistInstance();
        if (null != left) {
            stop(left.get());
        }
        PrivacyTestSupport.reset();
        // made on the test's thread, not meanwhile on the thread of a licence notice
        LicenseManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        PrivacyTestSupport.licence(app, true);
        settle();
        // a phone radio, and the component as the program's start makes it: framework.xml's group
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        for (Object c : ((ComponentGroup) new Inflater(app).inflate(R.xml.framework, null, "framework", "component")).children()) {
            if (c instanceof CSFComponent) {
                component = (CSFComponent) c;
            }
        }
        component.initialize();
        frame = FirewallFrame.getExistInstance();
        assertNotNull(frame);
    }

    @After
    public void tearDown() throws Exception {
        stop(frame.get());
    }

    /**
     * Waits for the work the app does on threads of its own: its start (the components, on a
     * background worker) and the licence notices that it sends from threads of their own.
     */
    private void settle() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundWorker.getExecutor();
        PrivacyTestSupport.waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getSimpleName().endsWith("Notifier")) {
                    return false;
                }
            }
            return ComponentManager.getInstance(app).isInitialized() && 0 == pool.getActiveCount();
        });
    }

    private static HandlerThread frameThread(FirewallFrame f) throws Exception {
        Field field = FirewallFrame.class.getDeclaredField("handlerThread");
        field.setAccessible(true);
        return (HandlerThread) field.get(f);
    }

    /** Releases the frame as its last holder does; its services close on its own thread. */
    private static void stop(FirewallFrame f) throws Exception {
        Thread thread = frameThread(f);
        Field count = FirewallFrame.class.getDeclaredField("refCount");
        count.setAccessible(true);
        count.setInt(f, 1);
        f.release();
        thread.join(20000);
        assertFalse(thread.isAlive());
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

    /** Runs what has been posted to the frame's thread. */
    private void idleFrame() throws Exception {
        shadowOf(frameThread(frame.get()).getLooper()).idle();
    }

    /** The log is written on the frame's thread; a blocked MMS reaches it after a timer. */
    private void waitForLogs(int count) throws Exception {
        PrivacyTestSupport.waitFor(() -> {
            idleFrame();
            return log().getCount() >= count;
        });
        assertEquals(count, log().getCount());
    }

    /** The telecom service's end of a call, counted. */
    @Implements(TelecomManager.class)
    public static class EndCallShadow extends ShadowTelecomManager {
        int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private int endedCalls() {
        return ((EndCallShadow) Shadow.extract(app.getSystemService(Context.TELECOM_SERVICE))).ended;
    }

    /** Places a call as the phone does: the number dialled, or null when the call is cancelled. */
    private String dial(String number) {
        final String[] dialled = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dialled[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialled[0];
    }

    private void ring(String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMergesDefaultsAndTheLicenceSwitchesTheServices() throws Exception {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("3", sp.getString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, null));
        assertTrue(sp.getBoolean(FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS, false));
        assertEquals(100, log().getLimit());
        // the log limit setting trims the log to its value
        sp.edit().putString(FirewallFrame.SETTING_BLOCKED_LOG_LIMIT, "2").commit();
        for (String number : new String[] {"5550001111", "5550002222", "5550003333"}) {
            ((CallLogService) log()).add(number, CallLogService.TYPE_INCOMING_CALL);
        }
        idleFrame();
        assertEquals(2, log().getCount());

        for (boolean on : new boolean[] {true, false, true}) {
            PrivacyTestSupport.licence(app, on);
            LicenseManager.getInstance(app).notifyLicenseChanged();
            for (FirewallFrame.Service s : FirewallFrame.Service.values()) {
                assertNotNull(s.name(), frame.get().getService(s));
                // the contacts are read only: no feature that the licence switches
                assertEquals(s.name(), on && s != FirewallFrame.Service.ContactsList,
                        FeatureManager.getInstance().isFeatureEnabled(s.getUri()));
            }
        }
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
    public void aWildcardWithAPlusMatchesItsNumbers() throws Exception {
        FirewallBWList black = list(FirewallFrame.Service.BlackList);
        black.add(item("+44*", BWItem.MASK_INCOMING_CALL));
        assertTrue(black.match("+44 20 7946 0000", BWItem.MASK_INCOMING_CALL));
    }

    @Test
    public void numbersWithTheEndOfAnotherStayInTheList() throws Exception {
        FirewallBWList black = list(FirewallFrame.Service.BlackList);
        black.add(item("15551234567", BWItem.MASK_INCOMING_CALL));
        black.add(item("25551234567", BWItem.MASK_INCOMING_SMS));
        black.add(item("5551234567", BWItem.MASK_INCOMING_CALL));
        assertTrue(black.match("25551234567", BWItem.MASK_INCOMING_SMS));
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
        assertEquals(1, endedCalls());

        assertNull(dial("5551234567"));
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

    /** Delivers the message as the phone does: true when it reaches a receiver after the filter. */
    private boolean sms(String from, String body) {
        final boolean[] reached = new boolean[1];
        BroadcastReceiver inbox = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reached[0] = true;
            }
        };
        app.registerReceiver(inbox, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        app.unregisterReceiver(inbox);
        return reached[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void messagesAreBlockedByNumberThenByKeyword() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_INCOMING_SMS));
        KeywordItem keyword = new KeywordItem();
        keyword.mKeyword = "Lottery";
        ((FirewallList<KeywordItem>) frame.get().getService(FirewallFrame.Service.KeywordList)).add(keyword);

        assertFalse(sms("15551234567", "hello"));
        waitForLogs(1);
        LogData entry = log().getLogs().get(0);
        assertEquals(2, entry.mCatalog);
        assertEquals("hello", entry.mArgs[1]);

        assertTrue(sms("5550001111", "see you at six"));
        assertFalse(sms("5550002222", "you won the LOTTERY"));
        waitForLogs(2);
    }

    @Test
    public void theMainScreenOpensEachOfItsEntries() {
        Intent intent = new Intent("mcafee.intent.action.main.csf").setPackage(app.getPackageName());
        assertEquals(CSFMainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(CSFMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup entries = (ViewGroup) screen.findViewById(R.id.csf_main_view);
        String[][] opens = {{"com.zenrivio.csf.action.BLACK_LIST", BlackListActivity.class.getName()},
            {"com.zenrivio.csf.action.WHITE_LIST", WhiteListActivity.class.getName()},
            {"com.zenrivio.csf.action.KEYWORDS", KeywordListActivity.class.getName()},
            {"com.zenrivio.csf.action.LOG", CallLogActivity.class.getName()},
            {"mcafee.intent.action.settings.csf", SettingsActivity.class.getName()}};
        assertEquals(opens.length, entries.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            entries.getChildAt(i).findViewById(R.id.entry).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(opens[i][0], started.getAction());
            assertEquals(opens[i][1], app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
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
        PrivacyTestSupport.waitFor(() -> null != black.getItem("5550001111"));
        assertEquals(null, white.getItem("5550001111"));
        assertEquals(BWItem.MASK_INCOMING_CALL | BWItem.MASK_OUTGOING_CALL, black.getItem("5550001111").mMask);
    }

    private static boolean shows(ListView rows, String number) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (number.equals(((BWItem) rows.getAdapter().getItem(i)).mNumber)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBlackListScreenEditsAndDeletesSeveral() throws Exception {
        final FirewallBWList black = list(FirewallFrame.Service.BlackList);
        black.add(item("5550001111", BWItem.MASK_ALL));
        black.add(item("5550002222", BWItem.MASK_ALL));
        black.add(item("5550003333", BWItem.MASK_ALL));
        Intent intent = new Intent("com.zenrivio.csf.action.BLACK_LIST").setPackage(app.getPackageName());
        final BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        PrivacyTestSupport.waitFor(() -> 3 == screen.getListView().getAdapter().getCount());

        // a row opens the editor with its number
        shadowOf(screen.getListView()).performItemClick(0);
        Intent editIntent = shadowOf(screen).getNextStartedActivity();
        BWEditActivity edit = Robolectric.buildActivity(BWEditActivity.class, editIntent).setup().get();
        EditText number = (EditText) edit.findViewById(R.id.csf_number);
        final String old = number.getText().toString();
        number.setText("5559990000");
        edit.findViewById(R.id.csf_done).performClick();
        PrivacyTestSupport.waitFor(() -> null != black.getItem("5559990000") && null == black.getItem(old)
                && shows(screen.getListView(), "5559990000"));

        screen.getListView().setItemChecked(0, true);
        screen.getListView().setItemChecked(1, true);
        shadowOf(screen).clickMenuItem(Menu.FIRST + 4);
        PrivacyTestSupport.waitFor(() -> 1 == black.getItems().size() && 1 == screen.getListView().getAdapter().getCount());
    }

    @Test
    public void theWhiteListScreenAddsANumberAndDeletesOne() throws Exception {
        final FirewallBWList white = list(FirewallFrame.Service.WhiteList);
        final WhiteListActivity screen = PrivacyTestSupport.start(WhiteListActivity.class,
                InternalIntent.get(app, "com.zenrivio.csf.action.WHITE_LIST")).get();
        shadowOf(screen).clickMenuItem(Menu.FIRST);
        BWEditActivity edit = Robolectric.buildActivity(BWEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.csf_number)).setText("5550001111");
        ((EditText) edit.findViewById(R.id.csf_note)).setText("mum");
        ((CheckBox) edit.findViewById(R.id.csf_in_call)).setChecked(false);
        edit.findViewById(R.id.csf_done).performClick();
        PrivacyTestSupport.waitFor(() -> 1 == screen.getListView().getAdapter().getCount());
        assertEquals(BWItem.MASK_INCOMING_SMS, white.getItem("5550001111").mMask);
        assertEquals("mum", white.getNote("5550001111"));

        View row = screen.getListView().getAdapter().getView(0, null, screen.getListView());
        row.findViewById(R.id.csf_delete_item).performClick();
        PrivacyTestSupport.waitFor(() -> white.getItems().isEmpty() && 0 == screen.getListView().getAdapter().getCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void keywordsAreAddedEditedAndDeleted() throws Exception {
        final FirewallList<KeywordItem> keywords = (FirewallList<KeywordItem>) frame.get().getService(FirewallFrame.Service.KeywordList);
        final KeywordListActivity screen = Robolectric.buildActivity(KeywordListActivity.class,
                new Intent("com.zenrivio.csf.action.KEYWORDS")).setup().get();
        ((EditText) screen.findViewById(R.id.csf_input_keyword)).setText("prize");
        screen.findViewById(R.id.csf_add_keyword).performClick();
        PrivacyTestSupport.waitFor(() -> 1 == screen.getListView().getAdapter().getCount());
        assertEquals("prize", keywords.getItems().get(0).mKeyword);

        // a row opens the keyword in a dialog; its new text replaces the old one in the filter
        shadowOf(screen.getListView()).performItemClick(0);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText("jackpot");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PrivacyTestSupport.waitFor(() -> "jackpot".equals(keywords.getItems().get(0).mKeyword)
                && "jackpot".equals(((KeywordItem) screen.getListView().getAdapter().getItem(0)).mKeyword));
        assertTrue(((AbsFirewallKeywordList) keywords).match("you won the JACKPOT"));
        assertFalse(((AbsFirewallKeywordList) keywords).match("a prize"));
        // a word already in the list is not added again
        ((EditText) screen.findViewById(R.id.csf_input_keyword)).setText("jackpot");
        screen.findViewById(R.id.csf_add_keyword).performClick();
        assertEquals("jackpot", ((EditText) screen.findViewById(R.id.csf_input_keyword)).getText().toString());
        assertEquals(1, keywords.getItems().size());

        View row = screen.getListView().getAdapter().getView(0, null, screen.getListView());
        row.findViewById(R.id.csf_delete_item).performClick();
        PrivacyTestSupport.waitFor(() -> keywords.getItems().isEmpty() && 0 == screen.getListView().getAdapter().getCount());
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
    public void rules1And2LetContactsRingAsSetRule3BlocksTheBlackListRule5BlocksNothing() throws Exception {
        PhoneStoreProvider.TABLES.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[][] {{"contact_id", "data1", "data2"}, {"1", "5550002222", "2"}});
        Robolectric.setupContentProvider(PhoneStoreProvider.class, ContactsContract.AUTHORITY);
        app.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        idleFrame();
        list(FirewallFrame.Service.WhiteList).add(item("5550001111", BWItem.MASK_ALL));
        list(FirewallFrame.Service.BlackList).add(item("5550003333", BWItem.MASK_ALL));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // rule 1 lets contacts ring even when the white list leaves them out
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "1")
                .putBoolean(FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS, false).commit();
        ring("5550001111");
        ring("5550002222");
        ring("5550004444");
        waitForLogs(1);
        assertEquals("5550004444", log().getLogs().get(0).mArgs[0]);
        // rule 2 lets contacts ring only while the white list includes them
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "2").commit();
        ring("5550002222");
        waitForLogs(2);
        sp.edit().putBoolean(FirewallFrame.SETTING_WHITELIST_INCLUDE_CONTACTS, true).commit();
        ring("5550002222");
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "3").commit();
        ring("5550004444");
        ring("5550003333");
        waitForLogs(3);
        assertEquals("5550003333", log().getLogs().get(0).mArgs[0]);
        sp.edit().putString(FirewallFrame.SETTING_INCOMING_CALL_FILTER_RULES, "5").commit();
        ring("5550003333");
        waitForLogs(3);
    }

    /** Picks the rule in the preference's dialog on the page, as the user does. */
    private static void pick(CSFSettingsFragment page, String key, int rule) {
        ListView rows = (ListView) page.getView().findViewById(android.R.id.list);
        Preference pref = page.findPreference(key);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (pref == rows.getAdapter().getItem(i)) {
                shadowOf(rows).performItemClick(i);
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(rule);
        // the tap posts the dialog's dismissal to its window, which the test host never runs
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSettingsPageSetsTheRulesForOutgoingAndRoamingCallsAndMessages() throws Exception {
        list(FirewallFrame.Service.WhiteList).add(item("5550001111", BWItem.MASK_ALL));
        final SettingsActivity settings = PrivacyTestSupport.start(SettingsActivity.class,
                InternalIntent.get(app, "mcafee.intent.action.settings.csf")).get();
        PrivacyTestSupport.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("subPane") instanceof CSFSettingsFragment);
        CSFSettingsFragment page = (CSFSettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("subPane");
        // only the white list is called and sends messages; nobody rings while roaming
        pick(page, FirewallFrame.SETTING_OUTGOING_CALL_FILTER_RULES, 2);
        pick(page, FirewallFrame.SETTING_INCOMING_SMS_FILTER_RULES, 2);
        pick(page, FirewallFrame.SETTING_ROAMING_CALL_FILTER_RULES, 4);

        assertEquals("5550001111", dial("5550001111"));
        assertNull(dial("5550002222"));
        waitForLogs(1);
        assertEquals(1, log().getLogs().get(0).mCatalog);
        assertTrue(sms("5550001111", "hi"));
        assertFalse(sms("5550002222", "hi"));
        waitForLogs(2);
        ring("5550002222"); // the home rule lets it ring
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setIsNetworkRoaming(true);
        shadowOf(tm).setServiceState(new ServiceState());
        ring("5550001111");
        waitForLogs(3);
        assertEquals("5550001111", log().getLogs().get(0).mArgs[0]);
        assertEquals(1, endedCalls());
    }

    /** The phone's stores that the screens read: a table per URI, its first row the column names. */
    public static class PhoneStoreProvider extends ContentProvider {
        static final Map<Uri, String[][]> TABLES = new HashMap<Uri, String[][]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[][] table = TABLES.containsKey(uri) ? TABLES.get(uri) : new String[][] {{"_id"}};
            MatrixCursor c = new MatrixCursor(table[0]);
            for (int i = 1; i < table.length; i++) {
                c.addRow(table[i]);
            }
            return c;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theImportScreensPutTheMarkedNumbersIntoTheList() throws Exception {
        PhoneStoreProvider.TABLES.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[][] {{"contact_id", "data1", "data2"}, {"1", "5550001111", "2"}});
        PhoneStoreProvider.TABLES.put(CallLog.Calls.CONTENT_URI, new String[][] {
                {"number", "name", "numbertype", "date", "type"}, {"5550002222", null, "0", "1700000000000", "1"}});
        // newest first: the number from the white list is weighed before the other one
        PhoneStoreProvider.TABLES.put(Uri.parse("content://sms/inbox"), new String[][] {{"address", "person", "date", "body"},
                {"5550009999", null, "1700000000001", "yo"}, {"5550003333", null, "1700000000000", "hi"}});
        for (String authority : new String[] {ContactsContract.AUTHORITY, CallLog.AUTHORITY, "sms"}) {
            Robolectric.setupContentProvider(PhoneStoreProvider.class, authority);
        }
        final FirewallBWList black = list(FirewallFrame.Service.BlackList);
        FirewallBWList white = list(FirewallFrame.Service.WhiteList);
        white.add(item("5550009999", BWItem.MASK_ALL));
        Intent intent = new Intent("com.zenrivio.csf.action.BLACK_LIST").setPackage(app.getPackageName());
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        // the menu's imports: contacts, call log, SMS inbox
        for (int menu = Menu.FIRST + 1; menu <= Menu.FIRST + 3; menu++) {
            shadowOf(screen).clickMenuItem(menu);
            Intent pickIntent = shadowOf(screen).getNextStartedActivity();
            final AbsListModelActivity<?> pick = (AbsListModelActivity<?>) Robolectric.buildActivity(
                    Class.forName(pickIntent.getComponent().getClassName()).asSubclass(Activity.class), pickIntent)
                    .setup().get();
            final ListView rows = pick.getListView();
            PrivacyTestSupport.waitFor(() -> rows.getCount() > 0);
            shadowOf(rows).populateItems();
            for (int i = 0; i < rows.getCount(); i++) {
                rows.setItemChecked(i, true);
            }
            pick.findViewById(R.id.csf_done).performClick();
            final AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // once imported, the number that the white list holds is the user's to settle
            PrivacyTestSupport.waitFor(() -> pick.isFinishing() || confirm != ShadowAlertDialog.getLatestDialog());
            if (!pick.isFinishing()) {
                AlertDialog conflict = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                assertEquals("5550009999", shadowOf(conflict).getTitle().toString());
                conflict.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(pick.isFinishing());
        }
        PrivacyTestSupport.waitFor(() -> 4 == black.getItems().size());
        for (String number : new String[] {"5550001111", "5550002222", "5550003333", "5550009999"}) {
            assertEquals(255, black.getItem(number).mMask);
        }
        PrivacyTestSupport.waitFor(() -> null == white.getItem("5550009999"));
    }

    /** A row's context menu item, as the log screen gets it. */
    private static MenuItem rowMenuItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    @Test
    public void theLogScreenPutsANumberIntoAListAndCallsItBack() throws Exception {
        ((CallLogService) log()).add("5550004444", CallLogService.TYPE_INCOMING_CALL);
        waitForLogs(1);
        Intent intent = new Intent("com.zenrivio.csf.action.LOG").setPackage(app.getPackageName());
        final CallLogActivity screen = Robolectric.buildActivity(CallLogActivity.class, intent).setup().get();
        PrivacyTestSupport.waitFor(() -> 1 == screen.getListView().getCount());

        screen.onContextItemSelected(rowMenuItem(2, 0)); // add to the black list
        BWEditActivity edit = Robolectric.buildActivity(BWEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("5550004444", ((EditText) edit.findViewById(R.id.csf_number)).getText().toString());
        edit.findViewById(R.id.csf_done).performClick();
        final FirewallBWList black = list(FirewallFrame.Service.BlackList);
        PrivacyTestSupport.waitFor(() -> null != black.getItem("5550004444"));

        screen.onContextItemSelected(rowMenuItem(4, 0)); // call back
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550004444", call.getDataString());

        screen.onContextItemSelected(rowMenuItem(5, 0)); // remove from the log
        PrivacyTestSupport.waitFor(() -> 0 == log().getCount());
    }

    @Test
    public void aBlockedMessageIsRestoredFromTheLog() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_ALL));
        sms("15551234567", "call me");
        waitForLogs(1);
        Intent intent = new Intent("com.zenrivio.csf.action.LOG").setPackage(app.getPackageName());
        final CallLogActivity screen = Robolectric.buildActivity(CallLogActivity.class, intent).setup().get();
        PrivacyTestSupport.waitFor(() -> 1 == screen.getListView().getCount());
        screen.onContextItemSelected(rowMenuItem(1, 0)); // restore the message
        PrivacyTestSupport.waitFor(() -> 0 == log().getCount());
        ContentValues restored = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("call me", restored.getAsString("body"));
        assertEquals("15551234567", restored.getAsString("address"));
    }

    /** The MMS store: inbox rows (_id, date) and each message's sender at content://mms/ID/addr. */
    public static class TestMmsProvider extends PhoneStoreProvider {
        static final java.util.List<Object[]> ROWS = new java.util.ArrayList<Object[]>();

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
    }

    @Test
    public void aBlackListedMmsIsDeletedAndLogged() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_INCOMING_SMS));
        // a sender that is a name, put into the list as a user types it
        list(FirewallFrame.Service.BlackList).add(item("BANK", BWItem.MASK_INCOMING_SMS));
        TestMmsProvider.ROWS.clear();
        Robolectric.setupContentProvider(TestMmsProvider.class, "mms");
        TestMmsProvider.ROWS.add(new Object[] {1L, 1700000000L, "5550002222"});
        TestMmsProvider.ROWS.add(new Object[] {2L, 1700000001L, "+15551234567"});
        TestMmsProvider.ROWS.add(new Object[] {3L, 1700000002L, "BANK"});
        app.getContentResolver().notifyChange(Uri.parse("content://mms/inbox"), null);
        waitForLogs(2);
        for (LogData entry : log().getLogs()) {
            assertEquals(3, entry.mCatalog);
            // the store's seconds are logged as milliseconds
            assertEquals("+15551234567".equals(entry.mArgs[0]) ? 1700000001000L : 1700000002000L, entry.mTime);
        }
        assertEquals(1, TestMmsProvider.ROWS.size());
    }

    @Test
    public void withoutLicenceNothingIsBlocked() throws Exception {
        list(FirewallFrame.Service.BlackList).add(item(SPAMMER, BWItem.MASK_ALL));
        PrivacyTestSupport.licence(app, false);
        LicenseManager.getInstance(app).notifyLicenseChanged();
        ring("15551234567");
        waitForLogs(0);
    }
}
