package com.zenrivio.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.server.CommandServer;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The activation wizard, started by its action: EULA first, then the phone number and its
 * loop-back check and its timeout; the activation server stand-in refuses, so the wizard ends in
 * its refusal path and the device is never activated.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
        ActivationActivity.currentDialogId = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<ActivationActivity> start() {
        Intent intent = QuaveVexIntents.ACTIVATE_PHONE.getIntentObj(app);
        assertEquals(ActivationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<ActivationActivity> controller =
                Robolectric.buildActivity(ActivationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void eulaDeclineClosesAcceptGoesOn() {
        ActivationActivity activity = start().get();
        assertNotNull(Eula.mDialog);
        Eula.mDialog.findViewById(R.id.ws_eula_negative_btn).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Eula.isEulaAccepted(app));

        activity = start().get();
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

        // The loop-back SMS goes to the number entered, and the wizard waits for it.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertTrue(sms.getDestinationAddress().endsWith("2025550123"));
        assertEquals(manager.getLoopbackMessage(), sms.getText());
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
            for (int i = 0; i < 200 && manager.getState() == ActivationManager.ACTIVATIONPROGRESS_SENDING_ACTIVATION; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            manager.cancelTimeOutThread();
            server.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ACTIVATION_ERROR, manager.getState());
        assertEquals(DialogID.ACTIVATION_ERROR_1_NOT_PROV_1, manager.getActivationError());
        assertTrue(activity.messageDialog.isShowing());
        assertFalse(RegPolicyManager.getInstance(app).isActivated());
    }
}
