package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.MainActivity;
import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.fragment.toolkit.GroupFragment;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The lock screen as the lock command's action opens it, and the lock, locate and wipe-all tiles of
 * the missing-device screen that the main screen's tile opens, on an activated trial.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAndTilesTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<LockPhone> lock(String alarm) {
        PolicyManager.getInstance(support.app).setDeviceLocked(true, false);
        Intent lock = QuaveVexIntents.LOCK.getIntentObj(support.app).putExtra("m", "Please call 555").putExtra("a", alarm);
        assertEquals(LockPhone.class.getName(),
                support.app.getPackageManager().resolveActivity(lock, 0).activityInfo.name);
        return Robolectric.buildActivity(LockPhone.class, lock).setup();
    }

    @Test
    public void lockScreenShowsTheMessageSoundsTheAlarmComesBackWhenLeftAndUnlocksWithThePin() {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + support.app.getPackageName()
                + "/" + R.raw.alarm), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<LockPhone> controller = lock("1");
        LockPhone screen = controller.get();
        assertEquals("Please call 555", ((TextView) screen.findViewById(R.id.lock_msg)).getText().toString());
        AudioManager audio = (AudioManager) support.app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(screen.alarmPlayer.isPlaying());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        ((EditText) screen.findViewById(R.id.EditTextPIN)).setText("999999");
        screen.findViewById(R.id.ButtonSubmit).performClick();
        assertTrue(policy.isDeviceLocked());

        // Left without the PIN: the lock service is asked to show it again.
        while (shadowOf(support.app).getNextStartedService() != null) {
        }
        controller.pause();
        Intent again = shadowOf(support.app).getNextStartedService();
        assertEquals(QuaveVexIntents.SHOW_LOCK_AGAIN.toString(), again.getAction());
        // A new lock turns the alarm off; coming back to the front keeps it off.
        controller.newIntent(QuaveVexIntents.LOCK.getIntentObj(support.app).putExtra("m", "Please call 555")
                .putExtra("a", "0"));
        controller.resume();
        assertFalse(screen.alarmPlayer.isPlaying());

        ((EditText) screen.findViewById(R.id.EditTextPIN)).setText(CommandTestSupport.PIN);
        screen.findViewById(R.id.ButtonSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isDeviceLocked());
        assertFalse(screen.alarmPlayer.isPlaying());
    }

    @Test
    public void lockScreenCallsForHelpAndItsForgotPinResetsOrSendsATemporaryPin() throws Exception {
        TelephonyManager tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSubscriberId("310260000000001");
        ConfigManager.getInstance(support.app).updateDB(ConfigManager.Configuration.FORCE_PHONE, "true");
        PolicyManager.getInstance(support.app).addBuddyNumber("Ann", "5550100", true);
        LockPhone screen = lock("0").get();

        // Emergency call: the picker's first entry opens the emergency dialer, a buddy is called.
        screen.findViewById(R.id.ws_emergency_call).performClick();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        picker.clickOnItem(0);
        assertEquals("com.android.phone.EmergencyDialer.DIAL", shadowOf(support.app).getNextStartedActivity().getAction());
        screen.findViewById(R.id.ws_emergency_call).performClick();
        picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        picker.clickOnItem(java.util.Arrays.asList(picker.getItems()).indexOf("5550100"));
        Intent call = shadowOf(support.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());

        // Forgot PIN: a reset by email from the server, or a temporary PIN to the buddies by SMS.
        screen.findViewById(R.id.ForgotPIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(support.runUntil(() -> {
            for (String line : support.server.getReceived(CommandTestSupport.KEY_ID))
                if (line.toLowerCase().startsWith("resetpassword"))
                    return true;
            return false;
        }, 20000));
        screen.findViewById(R.id.ForgotPIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        String[] sent = new String[1];
        assertTrue(support.runUntil(() -> {
            for (String sms : support.sentSms())
                if (sms.startsWith("5550100: "))
                    sent[0] = sms;
            return sent[0] != null;
        }, 20000));

        // The temporary PIN that the buddy got leads to changing the PIN; once changed, the phone unlocks.
        ((EditText) screen.findViewById(R.id.EditTextPIN)).setText(sent[0].substring(sent[0].length() - 6));
        screen.findViewById(R.id.ButtonSubmit).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ixsarix.change_pin_from_temp_pin", change.getAction());
        shadowOf(screen).receiveResult(change, 3, null);
        assertFalse(PolicyManager.getInstance(support.app).isDeviceLocked());
    }

    /** Whether the app started a service with the action (other services may start first). */
    private boolean started(String action) {
        for (Intent i; (i = shadowOf(support.app).getNextStartedService()) != null;) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    private EntryFragment tile(MissingDeviceActivity hub, int index) {
        GroupFragment group = (GroupFragment) hub.getFragmentManagerEx().findFragmentByTag("groupFragment").get();
        return (EntryFragment) group.getChildAt(index);
    }

    @Test
    public void tilesLockLocateAndWipeAll() throws Exception {
        // The main screen's lock tile opens the missing-device screen, which holds the three tiles.
        ActivityController<MainActivity> main = DeviceProtectionTestSupport.start(MainActivity.class, InternalIntent.ACTION_MAIN);
        shadowOf(Looper.getMainLooper()).idle();
        ((EntryFragment) main.get().getFragmentManagerEx().findFragmentById(R.id.lock).get()).click();
        String open = shadowOf(main.get()).getNextStartedActivity().getAction();
        main.pause().stop().destroy(); // the other tiles' timers end with the screen
        MissingDeviceActivity hub = DeviceProtectionTestSupport.start(MissingDeviceActivity.class, open).get();
        shadowOf(Looper.getMainLooper()).idle();

        // Locate: the instructions.
        tile(hub, 0).click();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog locate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, locate.findViewById(R.id.ws_locate_step_1_id).getVisibility());
        click(locate, R.id.button1);

        // Lock: confirmed, the lock command runs and the phone is locked.
        tile(hub, 1).click();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        assertTrue(support.runUntil(() -> PolicyManager.getInstance(support.app).isDeviceLocked(), 20000));

        // Wipe all: the PIN first, then backup and wipe, confirmed.
        EntryFragment wipeAll = tile(hub, 2);
        wipeAll.click();
        Intent pin = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.toString(), pin.getAction());
        wipeAll.onActivityResult(11, 999, null);
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        assertTrue(PolicyManager.getInstance(support.app).isWipeAllActivity());
        assertTrue(started(QuaveVexIntents.HANDLE_NEW_REQ.toString()));
    }
}
