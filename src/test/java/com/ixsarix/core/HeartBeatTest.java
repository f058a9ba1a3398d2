package com.ixsarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The heartbeat as the alarm starts it (the command service's heart_beat action): the light poll,
 * the full heartbeat when the server has instructions, the reply's commands run and acknowledged,
 * the failure count, and the forced heartbeat of a push message.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        ConfigManager.getInstance(support.app).updateDB(Configuration.POLLING_ENABLED, "true");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private int count(String token) {
        int n = 0;
        for (String line : support.server.getReceived(CommandTestSupport.KEY_ID)) {
            if (line.startsWith(token + " ")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void instructionsAreFetchedRunAndAcknowledged() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);

        // Nothing queued: the light poll finds no marker and no heartbeat goes out.
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.server.getPolls() == 1 && !policy.isPollingPending(), 20000));
        assertEquals(0, count("hb"));

        // A queued lock: the heartbeat fetches it, the phone locks and acknowledges.
        support.server.enqueue(CommandTestSupport.KEY_ID, "lk -m Lost phone -a 0 -lr 0");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> !support.server.getAcks(CommandTestSupport.KEY_ID).isEmpty()
                && !policy.isPollingPending(), 20000));
        assertEquals(1, count("hb"));
        assertTrue(policy.isDeviceLocked());
        String ack = support.server.getAcks(CommandTestSupport.KEY_ID).get(0);
        assertTrue(ack, ack.startsWith("lk ") && ack.contains("-y 1") && ack.contains("-z 2"));

        // A forced heartbeat goes out without the light poll.
        support.heartBeat(true);
        assertTrue(support.runUntil(() -> count("hb") == 2, 20000));

        // The server out of reach: the poll stays pending and the failure is counted.
        support.close();
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> policy.getPollingFailCounter() == 1, 20000));
        assertTrue(policy.isPollingPending());
    }
}
