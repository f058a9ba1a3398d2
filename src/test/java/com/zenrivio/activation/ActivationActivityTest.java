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
import com.zenrivio.wsstorage.Singletons;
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
 * loop-back check; the activation server stand-in refuses, so the device never ends activated.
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
    public void phoneNumberLoopBackTimesOutThenIsRefused() {
        ActivationActivity activity = start().get();
        Eula.mDialog.findViewById(R.id.ws_eula_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.ActivationEditTextNumber1)).setText("2025550123");
        activity.findViewById(R.id.ActivationButtonVerifyNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The loop-back SMS goes to the number entered, and the wizard waits for it.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertTrue(sms.getDestinationAddress().endsWith("2025550123"));
        assertEquals(ActivationManager.getInstance(app).getLoopbackMessage(), sms.getText());
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_LOOP_BACK_CHECK,
                ActivationManager.getInstance(app).getState());

        // The loop-back timer runs out: back to phone entry.
        ActivationManager.getInstance(app).timeoutThreadExit(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO,
                ActivationManager.getInstance(app).getState());

        // A server that does not answer the account check is a network error.
        ActivationManager.getInstance(app).setNewState(ActivationManager.ACTIVATIONPROGRESS_CHECKING_ACCOUNT);
        ActivationManager.getInstance(app).onFailed(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RegPolicyManager.getInstance(app).isActivated());
    }
}
