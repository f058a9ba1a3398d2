package com.ixsarix.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenrivio.encryption.Base64Coder;
import com.ixsarix.commands.CommandTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push service's broadcasts as the phone delivers them: a registration sends the token to the
 * server (uu with pkt64), a push message forces a heartbeat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    private boolean received(String prefix) {
        return !support.received(prefix).isEmpty();
    }

    @Test
    public void registrationSendsTheTokenAndAMessageForcesAHeartbeat() throws Exception {
        C2DMManager manager = C2DMManager.getInstance(support.app);
        manager.registerC2DM();
        assertEquals(C2DMManager.STATE_CONTACTING_C2DM_SERVER, manager.getCurrentState());

        // The push service answers with the registration id.
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        registration.addCategory(support.app.getPackageName());
        registration.putExtra("registration_id", "push-token-1");
        support.app.sendOrderedBroadcast(registration, null);
        shadowOf(Looper.getMainLooper()).idle();
        String token = Base64Coder.encodeString("push-token-1").replace('-', '~');
        assertTrue(support.runUntil(() -> received("uu ") && manager.getCurrentState() == C2DMManager.STATE_COMPLETED,
                20000));
        assertTrue(support.server.getReceived(CommandTestSupport.KEY_ID).toString(), received("uu ")
                && support.server.getReceived(CommandTestSupport.KEY_ID).toString().contains("-pkt64 " + token));
        assertEquals(DialogIdHolder.SUCCESS, manager.getDialogToShow().name());

        // A push message: a heartbeat goes out without waiting for the light poll.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.addCategory(support.app.getPackageName());
        support.app.sendOrderedBroadcast(message, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(support.runUntil(() -> received("hb "), 20000));
    }

    private static final class DialogIdHolder {
        static final String SUCCESS = "C2DM_SUCCESS";
    }
}
