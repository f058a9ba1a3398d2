/*
 * Drives one push-registration attempt and records its outcome as a dialog to show. registerC2DM
 * moves the shared singleton into the contacting state, then starts the platform registration and
 * a timeout thread. Whichever comes first, parseC2DMResult with the result string or
 * timeoutThreadExit, picks the dialog and moves to completed; the later one does nothing because
 * both check for the contacting state. Each state change is passed to the registered
 * StateListener. Static helpers decide whether registration is allowed or still valid and clear
 * the stored token while a migration is pending, and storePushToken saves a received token and the
 * single account's email.
 */
package com.ixsarix.c2dm;

import android.content.Context;
import android.os.Build;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.C2DMRegister;
import com.ixsarix.activities.StateListener;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.core.TimeoutThread.TimeoutThreadCallback;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.SDK5Utils;

public class C2DMManager implements TimeoutThreadCallback {
    /**
     * Result strings are matched case-insensitively in parseC2DMResult, and each one maps to one
     * DialogID.
     */
    public final String SUCCESS = "SUCCESS";
    public final String INVALID_SENDER_ERROR = "INVALID_SENDER";
    public final String SERVICE_NOT_AVAILABLE_ERROR = "SERVICE_NOT_AVAILABLE";
    public final String TOO_MANY_REGISTRATIONS_ERROR = "TOO_MANY_REGISTRATIONS";
    public final String AUTHENTICATION_FAILED_ERROR = "AUTHENTICATION_FAILED";
    public final String ACCOUNT_MISSING_ERROR = "ACCOUNT_MISSING";
    public final String PHONE_REGISTRATION_ERROR = "PHONE_REGISTRATION_ERROR";

    /**
     * The state starts at IDLE, is CONTACTING from registerC2DM until a result or timeout arrives,
     * then COMPLETED until reset returns it to IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONTACTING_C2DM_SERVER = 1;
    public static final int STATE_COMPLETED = 2;

    StateListener stateListener = null;

    Context context;
    int state = STATE_IDLE;
    TimeoutThread timeoutThread;

    /**
     * Starts as the timeout dialog; parseC2DMResult overwrites it only for a recognised result
     * string.
     */
    DialogID dialogToShow = DialogID.C2DM_TIMEOUT_ERROR;

    private static C2DMManager instance = null;

    /**
     * Creates the shared instance on first use. Every non-null context replaces the stored one, so
     * the latest caller's context is used for later register and StateManager calls.
     */
    public static synchronized C2DMManager getInstance(final Context aContext) {
        if (instance == null) {
            instance = new C2DMManager();
        }
        if (aContext != null) {
            instance.context = aContext;
        }
        return instance;
    }

    /**
     * The policy is seeded only once, from the build's IS_GCM_BUILD flag. After that, each call
     * clears the stored token while the flag stays set. storePushToken clears the flag, so
     * clearing stops once a new token has been saved.
     */
    public static void prepareForGCMMigrationIfRequired(final Context context) {
        final StateManager smgr = StateManager.getInstance(context);
        if (!smgr.hasPolicy("GCM_MIGRATION_REQUIRED")) {
            smgr.setBooleanPolicy("GCM_MIGRATION_REQUIRED",
                    ConfigManager.getInstance(context)
                            .getBooleanConfig(Configuration.IS_GCM_BUILD));
        }
        if (smgr.isGCMMigrationRequired()) {
            smgr.clearToken();
        }
    }

    public static void resetC2DM(final Context aContext) {
        final StateManager stManager = StateManager.getInstance(aContext);
        stManager.clearToken();
    }

    public C2DMManager() {

    }

    /**
     * Requires a context set through getInstance. The listener learns of the contacting state
     * before the register request is sent and the timeout thread starts; that thread later calls
     * timeoutThreadExit.
     */
    public void registerC2DM() {
        Tracer.d("C2DMManager", "Start registering C2DM ... ");
        setState(STATE_CONTACTING_C2DM_SERVER);
        C2DMRegister.register(context);
        timeoutThread = new TimeoutThread(60000L, 3, this, null);
        timeoutThread.start();
    }

    /**
     * Conditions are checked left to right and stop at the first false one, so SDK level 7 returns
     * false without reading any configuration.
     */
    public static boolean isC2DMAllowed(final Context context) {
        return (CommonPhoneUtils.getSDKVersion(context) >= 8)
                && ConfigManager.getInstance(context).getBooleanConfig(Configuration.C2DM_ENABLED)
                && isMarketInstalled(context)
                && !ConfigManager.getInstance(context).isRegisteredMccC2DMBlacklisted();
    }

    public static boolean isMarketInstalled(final Context context) {
        return CommonPhoneUtils.isAppInstalled(context, "com.android.vending");
    }

    /**
     * Returns true at once when the device is above SDK 15 on a GCM build. Otherwise at least one
     * Google account is needed, and a previously saved email must still be on the device. With SDK
     * 14 and two accounts, an empty saved email gives true, while a saved email no longer on the
     * device gives false.
     */
    public static boolean checkC2DMValidity(final Context context) {
        final StateManager stManager = StateManager.getInstance(context);
        final int sdkVersion = Build.VERSION.SDK_INT;
        Tracer.d("C2DMManager", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        Tracer.d("C2DMManager",
                "Configuration.IS_GCM_BUILD = "
                        + ConfigManager.getInstance(context).getBooleanConfig(
                                Configuration.IS_GCM_BUILD));
        if (sdkVersion <= 15
                || !ConfigManager.getInstance(context)
                        .getBooleanConfig(Configuration.IS_GCM_BUILD)) {
            int googleEmailCount = SDK5Utils.googleEmailSetupCount(context);
            if (googleEmailCount == 0) {
                // if google email ID is not setup it should always return false
                Tracer.d("C2DMManager", "No email setup on the device");
                return false;
            }

            // Check whether the C2DM Email is still available!
            final String c2dmEmail = stManager.getC2DMEmail();
            Tracer.d("C2DMManager", "Stored C2DM email is " + c2dmEmail);

            // Should only check if we have a valid email id from previous save
            if (c2dmEmail.length() > 0) {
                if (SDK5Utils.doesEmailExist(context, c2dmEmail)) {
                    Tracer.d("C2DMManager", "Stored C2DM email found in the device");
                } else {
                    Tracer.d("C2DMManager", "Stored C2DM email NOT found in the device");
                    SDK5Utils.printConfiguredEmail(context);
                    return false;
                }
            }
        }
        return true;
    }

    public void parseC2DMResult(final String c2dmResult) {
        // Cancelling first stops a later timeoutThreadExit. registerC2DM must have run beforehand
        // so that the thread exists.
        timeoutThread.cancelThread();
        // A result that arrives after a timeout or after reset is ignored, because the state is no
        // longer contacting.
        if (state == STATE_CONTACTING_C2DM_SERVER) {
            if (c2dmResult.equalsIgnoreCase(SUCCESS)) {
                dialogToShow = DialogID.C2DM_SUCCESS;
            } else if (c2dmResult.equalsIgnoreCase(SERVICE_NOT_AVAILABLE_ERROR)) {
                dialogToShow = DialogID.C2DM_SERVICE_NOT_AVAILABLE_ERROR;
            } else if (c2dmResult.equalsIgnoreCase(ACCOUNT_MISSING_ERROR)) {
                dialogToShow = DialogID.C2DM_ACCOUNT_MISSING_ERROR;
            } else if (c2dmResult.equalsIgnoreCase(AUTHENTICATION_FAILED_ERROR)) {
                dialogToShow = DialogID.C2DM_AUTHENTICATION_FAILED_ERROR;
            } else if (c2dmResult.equalsIgnoreCase(TOO_MANY_REGISTRATIONS_ERROR)) {
                dialogToShow = DialogID.C2DM_TOO_MANY_REGISTRATIONS_ERROR;
            } else if (c2dmResult.equalsIgnoreCase(INVALID_SENDER_ERROR)) {
                dialogToShow = DialogID.C2DM_INVALID_SENDER_ERROR;
            } else if (c2dmResult.equalsIgnoreCase(PHONE_REGISTRATION_ERROR)) {
                dialogToShow = DialogID.C2DM_PHONE_REGISTRATION_ERROR;
            }
            // An unrecognised string still completes the attempt and keeps the dialog set before
            // it, which is the timeout dialog at first.
            setState(STATE_COMPLETED);
        }
    }

    /**
     * The listener gets both the old and the new value. Nobody is notified while no listener is
     * registered, for example while the activity is stopped.
     */
    private void setState(final int newState) {
        Tracer.d("C2DMManager", "Setting C2DM state to " + newState);
        final int oldState = state;
        state = newState;

        if (stateListener != null) {
            stateListener.newState(oldState, newState);
        }
    }

    public void setActivationListener(final StateListener listner) {
        stateListener = listner;
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * Saving a token also clears the migration flag, so prepareForGCMMigrationIfRequired no longer
     * clears the token.
     */
    public void storePushToken(final String c2dmPushToken) {
        final StateManager stManager = StateManager.getInstance(context);
        stManager.updateC2DMToken(c2dmPushToken);

        // A push token has been stored, so clear the GCM Migration Required flag
        stManager.setGCMMigrationRequired(false);

        // Notify license manager about c2dm change!
        final LicenseChangeNotifier licNotifier = new LicenseChangeNotifier(
                C2DMManager.this);
        licNotifier.start();

        // This is needed only when 1 email is setup in the device!
        final int emailCount = SDK5Utils.googleEmailSetupCount(context);
        // With exactly one Google account, its address is saved for checkC2DMValidity. With zero
        // or several accounts, any previously saved email is left as it is.
        if (emailCount == 1) {
            // store the email in state manager
            final String email = SDK5Utils.getSetupC2DMEmailAddress(context);
            stManager.updateC2DMEmail(email);
            Tracer.d("C2DMManager", "Found 1 google email and saving it " + email);
        } else {
            Tracer.d("C2DMManager", "Found more than 1 google email (or none). Not saving email");
        }
    }

    public void reset() {
        // Sets the state directly, so the listener is not told. The activity's onDestroy relies on
        // IDLE to drop the singleton.
        state = STATE_IDLE;
    }

    public static void setInstanceToNull() {
        instance = null;
    }

    public DialogID getDialogToShow() {
        return dialogToShow;
    }

    @Override
    public void timeoutThreadExit(final int threadId) {
        // Reports a timeout only while still contacting. After a result the state is completed and
        // this call does nothing.
        if (state == STATE_CONTACTING_C2DM_SERVER) {
            dialogToShow = DialogID.C2DM_TIMEOUT_ERROR;
            setState(STATE_COMPLETED);
        }
    }
}
