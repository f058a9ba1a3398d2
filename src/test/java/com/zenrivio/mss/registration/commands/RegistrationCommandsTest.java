package com.zenrivio.mss.registration.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenrivio.command.CommandManager;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The registration commands as framework.xml's factory makes them, and RegCommandWrapper's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCommandsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    @Test
    public void refusedActivationMapsToItsDialog() {
        MActivateCommand cmd = (MActivateCommand) CommandManager.getInstance(app)
                .createCommand(Commands.MACTIVATE.toString());
        cmd.parseServerResponse("mactivate -su 0 -fr 3");
        assertFalse(cmd.isActivationSuccess());
        assertEquals("3", cmd.getActivationErrorCode());
        assertEquals(DialogID.ACTIVATION_ERROR_3_INCORRECT_PIN, cmd.getDialogToShowOnFailure());

        // A reply too short to hold the fields is a malformed request.
        cmd.parseServerResponse("x");
        assertEquals(DialogID.ACTIVATION_ERROR_9_MALFORMED_REQUEST, cmd.getDialogToShowOnFailure());

        CheckAccountCommand check = (CheckAccountCommand) CommandManager.getInstance(app)
                .createCommand(Commands.CHECKACCOUNT.toString());
        check.populateKeysFromJson("{\"err\":\"5\",\"mfe\":\"1\",\"ws\":\"0\"}");
        assertFalse(check.isCommandSuccess());
        assertEquals(DialogID.ACTIVATION_ERROR_C_DUPLICATE_SERVICE, check.getDialogToShowOnFailure());
    }

    @Test
    public void lockAndWipeGoToTheCommandServiceOnlyWhenActivated() {
        RegCommandWrapper.lockPhone(app, false);
        assertNull(shadowOf(app).getNextStartedService());

        RegPolicyManager.getInstance(app).setActivated(true);
        RegCommandWrapper.lockPhone(app, false);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(QuaveVexIntents.HANDLE_NEW_REQ.toString(), lock.getAction());
        assertEquals(1, lock.getIntExtra(QuaveVexIntents.HANDLE_NEW_REQ_EXTRA_NUM.toString(), 0));

        RegCommandWrapper.wipeData(app, true, false);
        assertTrue(shadowOf(app).getNextStartedService() != null);
    }
}
