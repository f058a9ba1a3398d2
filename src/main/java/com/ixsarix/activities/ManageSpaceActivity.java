/*
 * Clears the application's data on request after checking the user may do so. onCreate gates entry
 * on EULA acceptance, device lock state and a config switch, then builds the screen, showing a PIN
 * field only when the app is activated and a PIN is required. checkPIN either clears data, sends a
 * temporary PIN through a change-PIN screen whose result returns in onActivityResult, or shows an
 * error dialog. clearData shows a progress dialog and starts a cleanup thread. pendingDialogId and
 * finishOnPause carry a shown message across recreation through the saved bundle and onResume; a
 * message flagged to exit makes the next onPause finish and kill the process.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.activation.Eula;
import com.zenrivio.activitystack.ActivitySelectors;
import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.utils.PINUtils.PIN_CHECK;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.managers.BrandManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class ManageSpaceActivity extends Activity {

    /**
     * Holds the DialogID enum name of the last message shown; set by showDialog or from the saved
     * bundle, and while non-null onResume re-shows it if no dialog is up.
     */
    String pendingDialogId = null;
    private Dialog currentDialog = null;

    final Activity activityContext = this;
    /**
     * When true, the next onPause finishes this activity and kills the process; it takes the
     * exitApp flag of the last showDialog call.
     */
    boolean finishOnPause = false;
    PolicyManager policyManager;
    /**
     * Set in onCreate when registration PIN features or the CREATE_ASK_PIN config are on; together
     * with activation it decides whether a PIN must be entered.
     */
    boolean pinRequired = false;
    ProgressDialog progressDialog;

    /**
     * The progress dialog is kept in a field so onDestroy can dismiss it if the activity goes away
     * while the cleanup thread runs; the thread is given this activity.
     */
    final void clearData() {
        String message = getString(R.string.ws_clearing_data);
        message = StringUtils.populateResourceString(message,
                new String[] { policyManager.getAppName() });

        progressDialog = ProgressDialog.show(activityContext, "", message);
        ManageSpaceCleanupThread helper = new ManageSpaceCleanupThread(this);
        helper.start();

    }

    /**
     * The exitApp flag is passed to both the OK and dismiss listeners and stored in finishOnPause,
     * so either path or a pause can end the app.
     */
    final void showDialog(Context context, final DialogID dialogID,
            boolean exitApp) {

        // Record the dialog ID and the exit state. We use pendingDialogId to
        // re-display the dialog when this activity resumes.
        pendingDialogId = dialogID.toString();
        finishOnPause = exitApp;

        // The dialog reference is kept so onResume can tell whether it is still showing and
        // onDestroy can dismiss it.
        currentDialog = MessageUtils.displayMessage(context, dialogID,
                new ManageSpaceDialogOkListener(this, exitApp));
        currentDialog
                .setOnDismissListener(new ManageSpaceDismissListener(this, exitApp));
    }

    /**
     * Lets code running on another thread hand a ManageSpaceDismissRunnable to the UI thread,
     * where dialogs may be touched.
     */
    final void postToUiThread() {
        runOnUiThread(new ManageSpaceDismissRunnable(this));
    }

    /**
     * Finishes every activity in the stack matching the Any selector first, then kills this
     * process.
     */
    final void exitApp() {
        ActivityStack.getInstance(this)
                .finishActivities(ActivitySelectors.Any);
        Process.killProcess(Process.myPid());
    }

    /**
     * A correct PIN clears data at once; a correct temporary PIN must first be replaced on the
     * change-PIN screen; any other status becomes an error message that leaves the activity open.
     */
    public void checkPIN(String pin) {
        PIN_CHECK pinStatus = PINUtils.verifyPIN(pin);

        if (pinStatus == PIN_CHECK.CORRECT_PIN) {
            clearData();
        } else if (pinStatus == PIN_CHECK.TEMP_PIN_CORRECT) {
            Intent tempPinActivity = QuaveVexIntents.CHANGE_PIN_FROM_TEMP_PIN
                    .getIntentObj(getApplicationContext());
            // The temporary PIN travels as an extra, and request code 1 is the one
            // onActivityResult checks for.
            tempPinActivity.putExtra("com.ixsarix.temp_pin", pin);
            startActivityForResult(tempPinActivity, 1);
        } else {
            DialogID dialogID = PINUtils.convertPIN_CHECKToDialogID(pinStatus);
            showDialog(activityContext, dialogID, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugUtils.DebugLog(ManageSpaceActivity.class.getSimpleName(),
                "requestCode = " + requestCode + "resultCode = " + resultCode);
        // RESULT_OK is -1, so the change-PIN screen's success code 3 passes this test; for example
        // requestCode 1 with resultCode 3 reaches clearData, while requestCode 1 with resultCode 0
        // does nothing.
        if (resultCode != RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // back from changing the PIN with the temporary PIN
                    if (resultCode == 3) {
                        DebugUtils
                                .DebugLog(ManageSpaceActivity.class
                                        .getSimpleName(),
                                        "Change Pin successfully");
                        clearData();
                    }
                    break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        policyManager = PolicyManager.getInstance(getApplicationContext());

        // Checks run in order: no EULA acceptance in either store finishes and kills the process,
        // while a locked device or disallowed manage-space only finishes; setContentView runs only
        // in the last branch, so the views exist only there.
        if (!policyManager.hasEULABeenAccepted()
                && !Eula.isEulaAccepted(this)) {
            finish();
            exitApp();
        } else if (policyManager.isDeviceLocked()) {
            DebugUtils
                    .DebugLog(ManageSpaceActivity.class.getSimpleName(),
                            "***Device is locked user trying to clean the data***");
            finish();
        } else if (!WSConfigManager.getInstance(getApplicationContext())
                .IsManageSpaceAllowed()) {
            DebugUtils.DebugLog(ManageSpaceActivity.class.getSimpleName(),
                    "***ManageSpace Not allowed***");
            finish();
        } else {
            StateManager mStateManager = StateManager
                    .getInstance(getApplicationContext());
            if (mStateManager.areRegistrationPINFeaturesEnabled()
                    || ConfigManager
                            .getInstance(getApplicationContext())
                            .getBooleanConfig(
                                    ConfigManager.Configuration.CREATE_ASK_PIN)) {
                pinRequired = true;
            }

            setContentView(R.layout.clear_data);

            // Change size of logo image
            View logo = findViewById(R.id.logo);
            // The logo's layout size is set from its original drawable before any brand banner
            // replaces the image, so the banner is drawn in that size.
            if (null != logo && logo instanceof ImageView) {
                Drawable logoDrawable = ((ImageView) logo).getDrawable();
                ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
                layoutParams.height = logoDrawable.getIntrinsicHeight();
                layoutParams.width = logoDrawable.getIntrinsicWidth();
                logo.setLayoutParams(layoutParams);
            }

            Drawable banner = BrandManager.getDrawable(
                    getApplicationContext(), 2);
            if (null != banner) {
                ((ImageView) findViewById(R.id.logo))
                        .setImageDrawable(banner);
            }

            // The enter-PIN prompt is used only when both activation and pinRequired hold; the app
            // name is then filled into the chosen string.
            String labelLoc = (policyManager.isActivated() && pinRequired) ? getString(R.string.ws_enter_pin_clear_data)
                    : getString(R.string.ws_clear_data);

            String label = StringUtils.populateResourceString(labelLoc,
                    new String[] { policyManager.getAppName() });

            ((TextView) findViewById(R.id.LabelClearData)).setText(label);

            final Button ButtonOk = (Button) findViewById(R.id.ButtonOk);
            final EditText etPIN = (EditText) findViewById(R.id.EditTextPIN);

            // With a PIN required, the OK button starts disabled and the field gets editor-action
            // and text-change listeners; otherwise the field is hidden and OK keeps its default
            // enabled state.
            if (policyManager.isActivated() && pinRequired) {
                TextView.OnEditorActionListener onEditorAction = new ManageSpaceEditorActionListener(
                        this, etPIN);
                etPIN.setOnEditorActionListener(onEditorAction);
                ButtonOk.setEnabled(false);
                TextWatcher textWatcher = new ManageSpaceTextWatcher(
                        this, ButtonOk);
                etPIN.addTextChangedListener(textWatcher);
            } else {
                etPIN.setVisibility(View.GONE);
            }

            // The same submit listener gets the PIN field in both cases, even when it is hidden.
            View.OnClickListener onOkClick = new ManageSpaceSubmitClickListener(
                    this, etPIN);
            ButtonOk.setOnClickListener(onOkClick);

            View.OnClickListener onCancelClicked = new ManageSpaceFinishClickListener(
                    this);
            Button ButtonCancel = (Button) findViewById(R.id.ButtonCancel);
            ButtonCancel.setOnClickListener(onCancelClicked);

        }
    }

    @Override
    protected void onDestroy() {
        DebugUtils.DebugLog(ManageSpaceActivity.class.getSimpleName(),
                "onDestroy");

        // If the progress dialog exists, then dismiss it.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Dismiss the dialog displayed by us.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returning true consumes the home item, so no navigation happens from it.
        if (android.R.id.home == item.getItemId()) {
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (finishOnPause) {
            // The flag is cleared before finishing so a second pause does not repeat the exit.
            finishOnPause = false;
            finish();
            exitApp();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same key onSaveInstanceState writes, so a message shown before recreation is
        // re-shown in onResume.
        pendingDialogId = savedInstanceState.getString("BUNDLE_DISPLAY_MSG");
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugUtils.DebugLog(ManageSpaceActivity.class.getSimpleName(),
                "onResume");

        // Skips re-showing while a dialog is still up, avoiding a duplicate; the exit flag is
        // recomputed as true only for CLEARED_DATA.
        if (((currentDialog == null) || !currentDialog.isShowing())
                && pendingDialogId != null) {
            DialogID dialogID = DialogID.valueOf(pendingDialogId);
            if (dialogID != null) {
                showDialog(ManageSpaceActivity.this, dialogID,
                        (dialogID.equals(DialogID.CLEARED_DATA)));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a message was shown, matching the restore side.
        if (pendingDialogId != null) {
            outState.putString("BUNDLE_DISPLAY_MSG", pendingDialogId);
        }
    }

}
