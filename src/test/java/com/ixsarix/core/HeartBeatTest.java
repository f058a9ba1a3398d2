package com.ixsarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.zenrivio.component.ComponentManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The heartbeat as the alarm starts it (the command service's heart_beat action): the light poll,
 * the full heartbeat when the server has instructions, the reply's commands run and acknowledged,
 * the failure count with the back-off of the next poll, and the forced heartbeat of a push message.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        // The application's start runs on a worker thread: let it finish before the state is set.
        ComponentManager.getInstance(RuntimeEnvironment.getApplication()).waitInitialization();
        support = new CommandTestSupport();
        support.activate();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private int count(String token) {
        return support.received(token + " ").size();
    }

    /** When the alarm starts the next heartbeat. */
    private long nextPoll() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) support.app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && QuaveVexIntents.START_HEART_BEAT.toString()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.getTriggerAtMs();
            }
        }
        return -1;
    }

    @Test
    public void instructionsAreFetchedRunAndAcknowledged() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);

        // Nothing queued: the light poll finds no marker and no heartbeat goes out. Each poll is
        // waited for until its wake lock is released: a poll started before is turned away.
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> support.server.getPolls() == 1 && !policy.isPollingPending()
                && !HeartBeatScheduler.isRunning(), 20000));
        assertEquals(0, count("hb"));

        // A queued lock: the heartbeat fetches it, the phone locks and acknowledges.
        support.server.enqueue(CommandTestSupport.KEY_ID, "lk -m Lost phone -a 0 -lr 0");
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> !support.server.getAcks(CommandTestSupport.KEY_ID).isEmpty()
                && !policy.isPollingPending() && !HeartBeatScheduler.isRunning()
                && !WSBaseCommand.hasCommandRunning(), 20000));
        assertEquals(1, count("hb"));
        assertTrue(policy.isDeviceLocked());
        String ack = support.server.getAcks(CommandTestSupport.KEY_ID).get(0);
        assertTrue(ack, ack.startsWith("lk ") && ack.contains("-y 1") && ack.contains("-z 2"));

        // A forced heartbeat goes out without the light poll; it has its reply before the server goes.
        support.heartBeat(true);
        assertTrue(support.runUntil(() -> count("hb") == 2 && !HeartBeatScheduler.isRunning(), 20000));

        // The server out of reach: the poll stays pending, the failure is counted and the next
        // poll keeps the usual interval.
        ConfigManager config = ConfigManager.getInstance(support.app);
        long now = SystemClock.elapsedRealtime();
        support.close();
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> policy.getPollingFailCounter() == 1
                && !HeartBeatScheduler.isRunning(), 20000));
        assertTrue(policy.isPollingPending());
        long usual = nextPoll();
        assertTrue(usual > now && usual <= now + config.getIntegerConfig(Configuration.POLLING_MAX_INTERVAL));

        // The sixth failure in a row backs off: the next poll waits the long interval.
        policy.setPollingFailCounter(5);
        support.heartBeat(false);
        assertTrue(support.runUntil(() -> policy.getPollingFailCounter() == 6
                && !HeartBeatScheduler.isRunning(), 20000));
        assertEquals(now + config.getIntegerConfig(Configuration.POLLING_LONG_INTERVAL), nextPoll());
    }

    @Test
    public void theHeartBeatAlarmIsSetAgainAfterItHasGoneOff() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) support.app.getSystemService(Context.ALARM_SERVICE));
        long next = SystemClock.elapsedRealtime() + 60000;
        PolicyManager.getInstance(support.app).setPollingNextTime(next);
        HeartBeatScheduler.rescheduleHB(support.app);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && QuaveVexIntents.START_HEART_BEAT.toString()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        assertEquals(-1, nextPoll());

        // The next poll is still ahead when the schedule is asked for again.
        HeartBeatScheduler.rescheduleHB(support.app);
        assertEquals(next, nextPoll());
    }
}
