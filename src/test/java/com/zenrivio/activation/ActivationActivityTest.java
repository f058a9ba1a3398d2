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
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.app.SplashActivity;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.server.CommandServer;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.QuaveVexIntents;

import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * The activation wizard, started by its action (a tablet from the launcher): EULA first, then on a
 * phone the number, its loop-back check and the account check, on a tablet the email and its
 * account check or an activation code; the server stand-in refuses activations, licences and
 * codes, so the wizard ends in its refusal paths and the device is never activated.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<ActivationActivity>> started =
            new ArrayList<ActivityController<ActivationActivity>>();
    /** The command server stand-in and the phone's services, for the tests that reach the server. */
    private CommandTestSupport support;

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
        if (support != null) {
            ActivationManager.getInstance(app).cancelTimeOutThread();
            support.close();
        }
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
    public void phoneNumberLoopBackTimesOut() throws Exception {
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
    }

    /** Another device that gave its email to the server: its account. */
    private static void accountOf(CommandServer server, String email) throws Exception {
        server.addDevice("Ax", CommandTestSupport.KEY);
        new URL(server.getUrl() + "/mms?c=" + URLEncoder.encode("Ax P uu -e " + email, "UTF-8")).openStream().close();
    }

    private void waitFor(ActivationManager manager, int state) throws Exception {
        assertTrue("state " + manager.getState(), support.runUntil(() -> manager.getState() == state, 10000));
    }

    @Test
    public void phonePathFromNumberToRefusedActivation() throws Exception {
        support = new CommandTestSupport();
        ActivationActivity activity = startFromLauncher();
        ActivationManager manager = ActivationManager.getInstance(app);
        assertEquals(View.GONE, activity.findViewById(R.id.phoneMsgBanner).getVisibility());
        RegPolicyManager policy = RegPolicyManager.getInstance(app);
        for (String number : new String[] { "", "12", "2025550123" }) {
            ((EditText) activity.findViewById(R.id.ActivationEditTextNumber1)).setText(number);
            activity.findViewById(R.id.ActivationButtonVerifyNumber).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(number.length() < 10 ? "MSISDN_ERROR" : "", policy.getActivationDialogMsg());
        }
        support.runUntil(() -> false, 200);
        assertEquals("2025550123: " + manager.getLoopbackMessage(), support.sentSms().get(0));
        // The message comes back: the account check of the number finds no account.
        support.receiveSms("+12025550123", manager.getLoopbackMessage());
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);
        assertEquals(View.GONE, activity.findViewById(R.id.EnterPasswordEditText).getVisibility());
        // The account screen: the number now shows verified, and no view shows its own id as its text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneMsgBanner).getVisibility());
        assertNoViewShowsItsId(activity);

        // The email entered has an account: its password is asked for, and can be reset.
        accountOf(support.server, "owner@example.com");
        ((EditText) activity.findViewById(R.id.EnterEmailEditText)).setText("owner@example.com");
        activity.findViewById(R.id.ButtonNext).performClick();
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_CHECKING_ACCOUNT_WITH_EMAIL);
        TextView forgot = activity.findViewById(R.id.ForgotMFEPassword);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        ((Spannable) forgot.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(forgot);
        assertEquals("FORGOT_MFE_PASSWORD", policy.getActivationDialogMsg());
        ((EditText) activity.findViewById(R.id.EnterPasswordEditText)).setText("Secret123");
        activity.findViewById(R.id.ButtonNext).performClick();

        // PIN, then sending: the server refuses and the wizard goes back to phone entry.
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL);
        ((EditText) activity.findViewById(R.id.EnterPasswordEditText)).setText("135792");
        ((EditText) activity.findViewById(R.id.ConfirmPasswordEditText)).setText("135792");
        activity.findViewById(R.id.ButtonRegister).performClick();
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_ENTER_PHONE_NO);
        assertEquals(DialogID.ACTIVATION_ERROR_1_NOT_PROV_1, manager.getActivationError());
        assertTrue(activity.messageDialog.isShowing());
        assertFalse(policy.isActivated());
    }

    /** A tablet (no telephony) started from the launcher: the splash opens the wizard. */
    private ActivationActivity startTablet() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        return startFromLauncher();
    }

    /** Started from the launcher: the splash opens the wizard, whose EULA is accepted. */
    private ActivationActivity startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        ActivityController<ActivationActivity> controller =
                Robolectric.buildActivity(ActivationActivity.class, next).setup();
        started.add(controller);
        Eula.mDialog.findViewById(R.id.ws_eula_positive_btn).performClick();
        support.runUntil(() -> false, 200);
        return controller.get();
    }

    @Test
    public void tabletPathFromEmailToRefusedActivation() throws Exception {
        support = new CommandTestSupport();
        ActivationActivity activity = startTablet();
        ActivationManager manager = ActivationManager.getInstance(app);
        RegPolicyManager policy = RegPolicyManager.getInstance(app);
        assertTrue(policy.isTablet());
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_EMAIL, manager.getState());
        ((EditText) activity.findViewById(R.id.ActivationEditEmail)).setText("new@example");
        activity.findViewById(R.id.ActivationButtonNext).performClick();
        assertEquals("INVALID_EMAIL", policy.getActivationDialogMsg());

        // No account for this email: on to the PIN and the device name, then sending.
        ((EditText) activity.findViewById(R.id.ActivationEditEmail)).setText("new@example.com");
        activity.findViewById(R.id.ActivationButtonNext).performClick();
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL);
        assertTrue(((TextView) activity.findViewById(R.id.ActivationEditTextDeviceName)).length() > 0);
        ((EditText) activity.findViewById(R.id.EnterPasswordEditText)).setText("135792");
        ((EditText) activity.findViewById(R.id.ConfirmPasswordEditText)).setText("135792");
        activity.findViewById(R.id.ButtonRegister).performClick();
        assertTrue(support.runUntil(() -> manager.getState() != ActivationManager.ACTIVATIONPROGRESS_ENTER_WS_CREDENTIAL
                && manager.getState() != ActivationManager.ACTIVATIONPROGRESS_SENDING_ACTIVATION, 10000));
        // Refused: the tablet goes back to email entry.
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_EMAIL, manager.getState());
        assertEquals(DialogID.ACTIVATION_ERROR_1_NOT_PROV_1, manager.getActivationError());
        assertTrue(activity.messageDialog.isShowing());
        assertFalse(policy.isActivated());
    }

    @Test
    public void tabletAccountLicencesAreRefused() throws Exception {
        support = new CommandTestSupport();
        ActivationActivity activity = startTablet();
        ActivationManager manager = ActivationManager.getInstance(app);
        RegPolicyManager policy = RegPolicyManager.getInstance(app);
        accountOf(support.server, "owner@example.com");
        ((EditText) activity.findViewById(R.id.ActivationEditEmail)).setText("owner@example.com");
        activity.findViewById(R.id.ActivationButtonNext).performClick();
        waitFor(manager, ActivationManager.ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL);
        ((EditText) activity.findViewById(R.id.EnterPasswordEditText)).setText("Secret123");
        activity.findViewById(R.id.ButtonNext).performClick();
        // The licence list is refused: back to the credentials.
        assertTrue(support.runUntil(() -> policy.getActivationDialogMsg().length() > 0, 10000));
        assertEquals("TABLET_ACTIVATION_ERROR_GET_LICENSE_FAILED_AUTHENTICATION", policy.getActivationDialogMsg());
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_MCAFEE_CREDENTIAL, manager.getState());
        assertFalse(policy.isActivated());
    }

    @Test
    public void tabletWrongActivationCode() throws Exception {
        support = new CommandTestSupport();
        // A device sold with the web account: the preload hands over its MAA mark.
        app.getSharedPreferences("Analytics", 0).edit().putString("MAA", "true").commit();
        ActivationActivity activity = startTablet();
        ActivationManager manager = ActivationManager.getInstance(app);
        RegPolicyManager policy = RegPolicyManager.getInstance(app);
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_ACT_CODE, manager.getState());
        ((EditText) activity.findViewById(R.id.ActivationEditActCode)).setText("ABC123");
        activity.findViewById(R.id.ActivationButtonVerifyActCode).performClick();
        assertTrue(support.runUntil(() -> policy.getActivationDialogMsg().length() > 0, 10000));
        assertEquals("ACTIVATION_CODE_INVALID", policy.getActivationDialogMsg());
        assertEquals(ActivationManager.ACTIVATIONPROGRESS_ENTER_ACT_CODE, manager.getState());
    }

    private void assertNoViewShowsItsId(ActivationActivity activity) {
        List<View> views = new ArrayList<View>();
        views.add(activity.findViewById(android.R.id.content));
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getId() != View.NO_ID) {
                ids.add(app.getResources().getResourceEntryName(view.getId()));
            }
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        assertTrue(ids.contains("LabelAccountCredentials"));
        for (View view : views) {
            if (view instanceof TextView) {
                assertFalse(((TextView) view).getText().toString(),
                        ids.contains(((TextView) view).getText().toString()));
            }
        }
    }
}
