package com.zenrivio.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.server.CommandServer;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.QuaveVexIntents;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The activation wizard, started by its action: EULA first, then the phone number and its
 * loop-back check and its timeout; the activation server stand-in refuses, so the wizard ends in
 * its refusal path and the device is never activated.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<ActivationActivity>> started =
            new ArrayList<ActivityController<ActivationActivity>>();

    @Before
    public void setUp() {
        Singletons.reset();
        ActivationActivity.currentDialogId = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A phone with a SIM in it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("310260000000001");
    }

    /** Every screen a test opened is closed after it, so no state object outlives the test. */
    @After
    public void tearDown() {
        for (ActivityController<ActivationActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<ActivationActivity> start() {
        Intent intent = QuaveVexIntents.ACTIVATE_PHONE.getIntentObj(app);
        assertEquals(ActivationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<ActivationActivity> controller =
                Robolectric.buildActivity(ActivationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        started.add(controller);
        return controller;
    }

    @Test
    public void eulaDeclineClosesAcceptGoesOn() {
        ActivityController<ActivationActivity> first = start();
        assertNotNull(Eula.mDialog);
        Eula.mDialog.findViewById(R.id.ws_eula_negative_btn).performClick();
        assertTrue(first.get().isFinishing());
        assertFalse(Eula.isEulaAccepted(app));
        first.pause().stop().destroy();
        started.remove(first);

        ActivationActivity activity = start().get();
        Eula.mDialog.findViewById(R.id.ws_eula_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Eula.isEulaAccepted(app));
        assertTrue(RegPolicyManager.getInstance(app).hasEULABeenAccepted());
        assertFalse(activity.isFinishing());
        // A phone goes on to enter its number.
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO,
                ActivationManager.getInstance(app).getState());
        assertNotNull(activity.findViewById(R.id.ActivationEditTextNumber1));
    }

    @Test
    public void phoneNumberLoopBackTimesOutThenActivationIsRefused() throws Exception {
        ActivationActivity activity = start().get();
        Eula.mDialog.findViewById(R.id.ws_eula_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivationManager manager = ActivationManager.getInstance(app);

        ((EditText) activity.findViewById(R.id.ActivationEditTextNumber1)).setText("2025550123");
        activity.findViewById(R.id.ActivationButtonVerifyNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The loop-back message is on its way to the number entered, and the wizard waits for it.
        assertTrue(manager.getCurrentNumber().endsWith("2025550123"));
        assertTrue(manager.getLoopbackMessage().endsWith(":Verifying number"));
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_LOOP_BACK_CHECK, manager.getState());

        // The loop-back timer runs out: back to phone entry.
        manager.cancelTimeOutThread();
        manager.timeoutThreadExit(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO, manager.getState());

        // Sending the activation to the server stand-in, which refuses it.
        CommandServer server = new CommandServer();
        try {
            ConfigManager.getInstance(app).updateDB(ConfigManager.Configuration.SERVER_URL,
                    server.getUrl() + "/mms");
            activity.registration.addKeysAndSendActivation();
            // Sending moves to state 8; the refusal brings the wizard back to phone entry.
            for (int i = 0; i < 200 && manager.getState() != ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            manager.cancelTimeOutThread();
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is shown and the wizard goes back to phone entry.
        assertEquals(DialogID.ACTIVATION_ERROR_1_NOT_PROV_1, manager.getActivationError());
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO, manager.getState());
        assertTrue(activity.messageDialog.isShowing());
        assertFalse(RegPolicyManager.getInstance(app).isActivated());
    }
}
