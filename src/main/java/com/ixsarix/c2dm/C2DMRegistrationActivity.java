/*
 * Runs one registration attempt on screen. onCreate starts it through the shared C2DMManager or,
 * without a network connection, shows a no-internet dialog. While started, the activity is the
 * manager's StateListener, and each state change becomes a UI refresh posted to the main thread.
 * That refresh shows a progress dialog while contacting and a result dialog once completed. The
 * result dialog's only exit is its OK button, which resets the manager and finishes the activity.
 */
package com.ixsarix.c2dm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.activities.ProgressDialog;
import com.ixsarix.activities.StateListener;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.network.NetworkManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

public class C2DMRegistrationActivity extends PluginActivity implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion, StateListener {
    C2DMManager c2dmManager = null;

    private ProgressDialog progressDialog = null;
    private Dialog alertDialog = null;

    /**
     * Shared by every dialog here so that the back and search keys cannot dismiss it, leaving the
     * OK button as the only way out.
     */
    public static final DialogInterface.OnKeyListener DISABLE_SEARCH_AND_BACK_KEY = new DisableSearchAndBackKeyListener();
    /**
     * Dialog ids passed to showDialog. onCreateDialog treats any id other than the no-internet one
     * as the registration result.
     */
    final int noInternetDialogId = 999;
    final int registrationDialogId = 1;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c2dm_registration_view);
        c2dmManager = C2DMManager.getInstance(this);

        // Without a connection no registration starts, so the manager stays IDLE and the
        // no-internet dialog ends the screen.
        if (NetworkManager.isConnected(this)) {
            c2dmManager.registerC2DM();
        } else {
            runOnUiThread(new ShowNoInternetDialogTask(this));
        }
    }

    final void showProgressDialog() {
        this.progressDialog = ProgressDialog.show(this,
                PolicyManager.getInstance(this).getAppName(),
                getText(R.string.ws_c2md_registring_in_progress));
    }

    final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    final void dismissAlertDialog() {
        if (this.alertDialog != null) {
            if (this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
            }
            this.alertDialog = null;
        }
    }

    @Override
    public void newState(final int oldState, final int newState) {
        refreshUi();
    }

    @Override
    public void stateTimedOut(final int oldState) {
        refreshUi();
    }

    /**
     * Listener callbacks can come from other threads, such as the timeout thread, so the UI work
     * is posted to the main thread.
     */
    private void refreshUi() {
        // Whenever activationState change whether to New State or
        // Timeout State refreshUi called.
        this.runOnUiThread(new UpdateStateUiTask(this));
    }

    /** {@inheritDoc} */
    @Override
    protected Dialog onCreateDialog(final int id) {
        if (id == this.noInternetDialogId) {
            this.alertDialog = createDialog(this.noInternetDialogId);
        } else {
            this.alertDialog = createDialog(this.registrationDialogId);
        }
        return this.alertDialog;
    }

    private Dialog createDialog(final int type) {
        final PolicyManager policyManager = PolicyManager
                .getInstance(this);
        final String appName = policyManager
                .getAppName();
        String strMsg = "";

        DebugUtils.DebugLog("C2DMRegistrationActivity",
                "Showing C2DM message!");
        DialogID dialogIDToShow;
        // The registration dialog reads the manager's current choice, so it must be built after
        // the state reaches completed.
        if (type == this.noInternetDialogId) {
            dialogIDToShow = DialogID.ERROR_NO_INTERNET;
        } else {
            dialogIDToShow = c2dmManager.getDialogToShow();
        }
        switch (dialogIDToShow) {
        case C2DM_SUCCESS:
            strMsg = getString(R.string.ws_c2dm_success);
            break;
        case C2DM_SERVICE_NOT_AVAILABLE_ERROR:
            strMsg = getString(R.string.ws_c2dm_service_not_available_error);
            break;
        case C2DM_ACCOUNT_MISSING_ERROR:
            strMsg = StringUtils.populateResourceString(
                    getString(R.string.ws_c2dm_account_missing_error),
                    new String[] {
                        appName
                    });
            break;
        case C2DM_AUTHENTICATION_FAILED_ERROR:
            strMsg = getString(R.string.ws_c2dm_authentication_failed_error);
            break;
        case C2DM_TOO_MANY_REGISTRATIONS_ERROR:
            strMsg = getString(R.string.ws_c2dm_too_many_registrations_error);
            break;
        case C2DM_INVALID_SENDER_ERROR:
            strMsg = getString(R.string.ws_c2dm_invalid_sender_error);
            break;
        case C2DM_PHONE_REGISTRATION_ERROR:
            strMsg = getString(R.string.ws_c2dm_phone_registration_error);
            break;
        case C2DM_TIMEOUT_ERROR:
            strMsg = getString(R.string.ws_c2dm_timeout_error);
            break;
        case ERROR_NO_INTERNET:
            strMsg = getString(R.string.ws_activation_sms_error_timeout);
            break;
        // An unhandled id leaves the message empty, and the dialog still shows with the app name
        // as its title.
        default:
            break;
        }

        Tracer.d("C2DMRegistrationActivity", "strMsg = " + strMsg);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(strMsg).setTitle(appName)
                .setNeutralButton(R.string.ws_ok,
                        1, new ResetAndFinishListener(this))
                .create();
        dialog.setOnKeyListener(DISABLE_SEARCH_AND_BACK_KEY);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton is dropped only when the screen is closing with nothing in progress, as
        // after the OK button resets it. If the attempt is still running, the instance and its
        // state outlive this activity.
        if (this.isFinishing()
                && c2dmManager.getCurrentState() == C2DMManager.STATE_IDLE) {
            C2DMManager.setInstanceToNull();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering the listener and refreshing here catch up with any state change made while
        // the activity was stopped and no listener was set.
        c2dmManager.setActivationListener(this);
        refreshUi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the listener stops refreshes to a stopped screen. The dismissed dialogs are
        // shown again from the state on the next onStart.
        c2dmManager.setActivationListener(null);
        dismissProgressDialog();
        dismissAlertDialog();
    }

    @Override
    public void showToast(final String message, final int duration) {
        // Do nothing
    }
}
