package com.ixsarix.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.quavevex.suite.core.WSDeviceReceiver;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Text-message commands ("secure lock|locate|wipe|unlock PIN [message]") as the phone broadcasts
 * them to the app's receiver: the checks in the code's order, each with its own reply, then the
 * command and its acknowledgement.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCommandTest {
    private static final String OWNER = "5551230000";
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private boolean replied(String text) {
        for (String sms : support.sentSms()) {
            if (sms.endsWith(": " + text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void secureLockIsCheckedThenLocksAndAnswers() throws Exception {
        String appName = PolicyManager.getInstance(support.app).getAppName();

        support.receiveSms(OWNER, "secure lock " + CommandTestSupport.PIN + " Please call me");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_not_activated_ack)
                .replace("{0}", appName)), 20000));

        support.activate();
        support.receiveSms(OWNER, "secure lock 999999 Please call me");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_incorrect_pin_ack)), 20000));
        assertFalse(PolicyManager.getInstance(support.app).isDeviceLocked());

        support.receiveSms(OWNER, "secure lock " + CommandTestSupport.PIN + " Please call me");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_lock_sms_plain_text_ack))
                && !support.server.getReceived(CommandTestSupport.KEY_ID).isEmpty(), 20000));
        assertTrue(PolicyManager.getInstance(support.app).isDeviceLocked());
        String told = support.server.getReceived(CommandTestSupport.KEY_ID).get(0);
        assertTrue(told, told.startsWith("lk ") && told.contains("-m Please call me"));
    }

    @Test
    public void failedChecksAnswerInTheCodesOrder() throws Exception {
        support.activate();
        ConfigManager config = ConfigManager.getInstance(support.app);
        support.collectSms(); // a text an earlier test sent
        int before = support.sentSms().size();
        // The security component hidden: the message is taken but neither acted on nor answered.
        config.updateDB(Configuration.MSS_DISPLAY_ENUM, "30");
        support.receiveSms(OWNER, "secure lock " + CommandTestSupport.PIN + " Please call me");
        assertTrue(support.runUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof SmsReceivedThread), 20000));
        config.updateDB(Configuration.MSS_DISPLAY_ENUM, "31");

        // Plain-text commands (0x100000) off for this licence: answered before the name is read.
        String trial = config.getStringConfig(Configuration.TRIAL_ENUM);
        config.updateDB(Configuration.TRIAL_ENUM, Long.toString(Long.parseLong(trial) & ~0x100000L));
        support.receiveSms(OWNER, "secure erase 999999");
        String unavailable = support.app.getString(R.string.ws_payment_feature_unavailable)
                .replace("{0}", PolicyManager.getInstance(support.app).getAppName())
                .replace("{1}", support.app.getString(R.string.ws_payment_license_free));
        assertTrue(support.runUntil(() -> replied(unavailable), 20000));
        config.updateDB(Configuration.TRIAL_ENUM, trial);

        // An unknown name is answered before the PIN is looked at.
        support.receiveSms(OWNER, "secure erase 999999");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_format_err_ack))
                && Thread.getAllStackTraces().keySet().stream()
                        .noneMatch(t -> t.getClass().getSimpleName().equals("SmsSendThread")), 30000));
        assertEquals(support.sentSms().toString(), before + 2, support.sentSms().size());
        assertFalse(PolicyManager.getInstance(support.app).isDeviceLocked());
    }

    @Test
    public void secureLocateAnswersWithTheFix() throws Exception {
        support.activate();
        shadowOf(support.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) support.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        support.receiveSms(OWNER, "secure locate " + CommandTestSupport.PIN);
        assertTrue(support.runUntil(() -> !shadowOf(lm).getRequestLocationUpdateListeners().isEmpty(), 20000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_location_sms_body)
                .replace("{0}", "48.8584").replace("{1}", "2.2945")), 20000));
    }

    @Test
    public void secureUnlockTakesTheTemporaryPinUntilItExpires() throws Exception {
        support.activate();
        PolicyManager policy = PolicyManager.getInstance(support.app);
        policy.setDeviceLocked(true, false);
        StateManager state = StateManager.getInstance(support.app);
        state.setTempPIN("654321", System.currentTimeMillis() - 1000);
        support.receiveSms(OWNER, "secure unlock 654321");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_incorrect_pin_ack)), 20000));
        assertTrue(policy.isDeviceLocked());

        state.setTempPIN("654321", System.currentTimeMillis() + 60000);
        support.receiveSms(OWNER, "secure unlock 654321");
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_unlock_ack))
                && !support.server.getReceived(CommandTestSupport.KEY_ID).isEmpty(), 20000));
        assertFalse(policy.isDeviceLocked());
        String told = support.server.getReceived(CommandTestSupport.KEY_ID).get(0);
        assertTrue(told, told.startsWith("ulk "));
    }

    @Test
    public void secureWipeAnswersThenResetsThePhone() throws Exception {
        support.activate();
        DevicePolicyManager dpm = (DevicePolicyManager) support.app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(support.app, WSDeviceReceiver.class));
        ConfigManager.getInstance(support.app).updateDB(Configuration.FR_ON_WIPE, "true");
        PolicyManager policy = PolicyManager.getInstance(support.app);
        // A text-message wipe is always a factory reset (frt 1) without backup (bu 0).
        support.receiveSms(OWNER, "secure wipe " + CommandTestSupport.PIN);
        assertTrue(support.runUntil(() -> replied(support.app.getString(R.string.ws_wipe_ack))
                && shadowOf(dpm).getWipeCalledTimes() == 1 && !policy.isWipeInProgress(), 30000));
        assertFalse(policy.isBackupBeforeWipeEnabled());
    }
}
