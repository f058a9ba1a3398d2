package com.ixsarix.core.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrivio.resources.R;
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
}
