package com.zenrivio.pinmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void askPinGivesItsResultsAndATemporaryPinLeadsToChangingIt() throws Exception {
        Intent ask = QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.getIntentObj(support.app);
        MainMenuPinActivity screen = PrivacyTestSupport.start(MainMenuPinActivity.class, ask).get();
        type(screen, R.id.edittext_pin, "000000");
        screen.findViewById(R.id.btn_submit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msgBanner).getVisibility());

        type(screen, R.id.edittext_pin, CommandTestSupport.PIN);
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(999, shadowOf(screen).getResultCode());

        screen = PrivacyTestSupport.start(MainMenuPinActivity.class, ask).get();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(screen).getResultCode());

        StateManager.getInstance(support.app).setTempPIN("111111", System.currentTimeMillis() + 3600000L);
        screen = PrivacyTestSupport.start(MainMenuPinActivity.class, ask).get();
        type(screen, R.id.edittext_pin, "111111");
        screen.findViewById(R.id.btn_submit).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ixsarix.change_pin_from_temp_pin", change.getAction());
        assertEquals("111111", change.getStringExtra("com.ixsarix.temp_pin"));
        ChangePinActivity fromTemp = PrivacyTestSupport.start(ChangePinActivity.class, change).get();
        EditText old = (EditText) fromTemp.findViewById(R.id.ChangePINEditTextOldPIN);
        assertEquals("111111", old.getText().toString());
        assertFalse(old.isEnabled());
    }

    @Test
    public void changedAndCreatedPinsAreStoredOnceTheServerAnswers() throws Exception {
        ChangePinActivity change = PrivacyTestSupport.start(ChangePinActivity.class,
                QuaveVexIntents.CHANGE_PIN.getIntentObj(support.app)).get();
        type(change, R.id.ChangePINEditTextOldPIN, CommandTestSupport.PIN);
        type(change, R.id.ChangePINEditTextNewPIN1, "654321");
        type(change, R.id.ChangePINEditTextNewPIN2, "654320");
        change.findViewById(R.id.ChangePINButtonSubmit).performClick();
        assertFalse(change.isFinishing());
        type(change, R.id.ChangePINEditTextNewPIN2, "654321");
        change.findViewById(R.id.ChangePINButtonSubmit).performClick();
        assertTrue(support.runUntil(() -> PINUtils.verifyPIN("654321") == PINUtils.PIN_CHECK.CORRECT_PIN, 20000));
        assertTrue(support.runUntil(() -> change.isFinishing(), 20000));
        assertEquals(3, shadowOf(change).getResultCode());

        CreatePinActivity create = PrivacyTestSupport.start(CreatePinActivity.class,
                QuaveVexIntents.SHOW_CREATE_PIN.getIntentObj(support.app)).get();
        type(create, R.id.enter_password_edit_text, "246810");
        type(create, R.id.confirm_password_edit_text, "246810");
        create.findViewById(R.id.button_submit).performClick();
        assertEquals(3, shadowOf(create).getResultCode());
        assertTrue(support.runUntil(() -> PINUtils.verifyPIN("246810") == PINUtils.PIN_CHECK.CORRECT_PIN, 20000));
    }

    @Test
    public void aPinChangeTheServerNeverGotKeepsTheScreenAndTheOldPin() throws Exception {
        support.server.stop();
        ChangePinActivity change = PrivacyTestSupport.start(ChangePinActivity.class,
                QuaveVexIntents.CHANGE_PIN.getIntentObj(support.app)).get();
        type(change, R.id.ChangePINEditTextOldPIN, CommandTestSupport.PIN);
        type(change, R.id.ChangePINEditTextNewPIN1, "654321");
        type(change, R.id.ChangePINEditTextNewPIN2, "654321");
        change.findViewById(R.id.ChangePINButtonSubmit).performClick();
        assertTrue(support.runUntil(() -> change.findViewById(R.id.msgBanner).getVisibility() == View.VISIBLE, 20000));
        assertFalse(change.isFinishing());
        assertEquals(PINUtils.PIN_CHECK.CORRECT_PIN, PINUtils.verifyPIN(CommandTestSupport.PIN));
    }

    @Test
    public void forgotPinAsksTheServerToResetItOrSendsATemporaryPinToTheBuddies() throws Exception {
        TelephonyManager tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSubscriberId("310260000000001");
        shadowOf(support.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ConfigManager.getInstance(support.app).updateDB(ConfigManager.Configuration.FORCE_PHONE, "true");
        PolicyManager.getInstance(support.app).addBuddyNumber("Ann", "5550100", true);
        MainMenuPinActivity screen = PrivacyTestSupport.start(MainMenuPinActivity.class,
                QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.getIntentObj(support.app)).get();
        screen.findViewById(R.id.btn_forgot_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(support.runUntil(() -> {
            for (String line : support.server.getReceived(CommandTestSupport.KEY_ID))
                if (line.toLowerCase().startsWith("resetpassword"))
                    return true;
            return false;
        }, 20000));

        screen.findViewById(R.id.btn_forgot_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(support.runUntil(() -> {
            for (String sms : support.sentSms())
                if (sms.startsWith("5550100: "))
                    return true;
            return false;
        }, 20000));
        assertTrue(StateManager.getInstance(support.app).getTempPIN().length() > 0);
    }
}
