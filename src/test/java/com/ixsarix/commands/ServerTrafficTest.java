package com.ixsarix.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.core.CancelObj;
import com.ixsarix.managers.ServerCommandManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Server exchanges that the phone starts itself: the backup upload and its restore (datapost,
 * restorecount, restoredatasent), the user update, and the licence queries, whose every answer
 * the stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTrafficTest {
    private CommandTestSupport support;

    /** Keeps the last answer. */
    private static final class Answer implements CommandResponseListener {
        volatile Command[] commands;
        volatile String response;
        volatile int error = -1;

        @Override
        public void onResponded(Command[] commands, String response) {
            this.commands = commands;
            this.response = response;
        }

        @Override
        public void onFailed(Command[] commands, int errorCode) {
            error = errorCode;
        }
    }

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
    }

    @After
    public void tearDown() {
        support.close();
    }

    private Command create(String token) {
        return CommandManager.getInstance(support.app).createCommand(token);
    }

    @Test
    public void uploadedDataComesBackOnRestore() throws Exception {
        DatapostCommand post = (DatapostCommand) create("datapost");
        post.addData("<SMS>\n<Id>7</Id>\n<Text>hello</Text>\n</SMS>\n".getBytes("UTF-8"));
        Answer posted = new Answer();
        post.sendDataToServer(false, 0, 1, new CancelObj(), posted, -1);
        assertTrue(support.runUntil(() -> posted.response != null, 20000));
        assertTrue(posted.response, posted.response.startsWith("SMS,7,1,"));

        RestoreCountCommand count = (RestoreCountCommand) create("restorecount");
        count.addKeyValue(RestoreCountCommand.Keys.m.toString(), "1");
        MMSServerInterface counting = new MMSServerInterface(support.app, false, new CancelObj());
        counting.addCommand(count);
        Answer counted = new Answer();
        counting.setServerResponseListener(counted);
        counting.sendCommandsToServer(false, false, false);
        assertTrue(support.runUntil(() -> counted.commands != null, 20000));
        RestoreCommand restore = (RestoreCommand) counted.commands[0];
        assertEquals("1", restore.getValue(RestoreCommand.Keys.mc.toString()));
        assertEquals("0", restore.getValue(RestoreCommand.Keys.cc.toString()));

        Answer data = new Answer();
        ((RestoreDataSent) create("restoredatasent")).getDataFromServer(
                restore.getValue(RestoreCommand.Keys.t.toString()), new CancelObj(), data);
        assertTrue(support.runUntil(() -> data.response != null, 20000));
        InputStream in = support.app.openFileInput(data.response);
        String file = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(file, file.contains("<Id>7</Id>") && file.contains("hello"));
    }

    @Test
    public void licenceAnswersAreRefusedAndLeaveTheLicence() throws Exception {
        ConfigManager config = ConfigManager.getInstance(support.app);
        long expiry = LicenseManager.getInstance(support.app).getSubscriptionExpiryTime();
        int type = config.getIntegerConfig(Configuration.LICENSE_TYPE);
        for (String token : new String[] { "sq", "sub", "tup", "bs", "gp", "upgrade", "authsim" }) {
            Command[][] reply = new Command[1][];
            ServerCommandManager manager = new ServerCommandManager(support.app, null, (c, r, cmds) -> {
                if (cmds != null) {
                    for (Command cmd : cmds) {
                        ((WSBaseCommand) cmd).executeCommand();
                    }
                }
                reply[0] = cmds;
                return true;
            });
            manager.sendCommandToServer(create(token), false);
            assertTrue(token, support.runUntil(() -> manager.getCurrentState() == ServerCommandManager.STATE_SUCCESS, 20000));
            assertEquals(token, 1, reply[0].length);
        }
        assertEquals(type, config.getIntegerConfig(Configuration.LICENSE_TYPE));
        assertEquals(expiry, LicenseManager.getInstance(support.app).getSubscriptionExpiryTime());

        // A user update with a malformed email is answered with its error.
        CommandWrapper.sendCommandToServer(support.app, userUpdate("not-an-email"), true);
        assertTrue(support.runUntil(() -> support.acks("uu").size() == 1, 20000));
        assertTrue(support.acks("uu").get(0).contains("-err 2"));
    }

    private Command userUpdate(String email) {
        WSBaseCommand uu = (WSBaseCommand) create("uu");
        uu.addKeyValue(UserUpdateCommand.Keys.e.toString(), email);
        return uu;
    }
}
