/*
 * Lets the user enter a subscription key, checks it locally, and sends it to the server as a TUP
 * command through a static ServerCommandManager. State changes come back through newState and are
 * forwarded to the UI thread by SubscriptionDialogUpdater. Because the manager is static it
 * survives recreation: onCreate reuses it and rebinds the listener, onResume replays its current
 * state, and onStop unbinds it. resetAndFinish clears the static fields before finishing.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenrivio.command.CommandManager;
import com.zenrivio.commands.Commands;
import com.zenrivio.resources.R;
import com.ixsarix.commands.TupCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.managers.ServerCommandManager;
import com.ixsarix.managers.StateListener;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class SubscriptionKeyActivity extends WSBaseActivity implements
        View.OnClickListener, StateListener{
    public static final int DIALOG_ENTER_SUB_KEY = 1;
    private final String tag = "SubscriptionKeyActivity";
    /**
     * Shared across instances, so a command already sent keeps its manager when the activity is
     * recreated.
     */
    private static ServerCommandManager commandManager = null;
    String subKeyPin;
    final Activity activity = this;
    static Constants.DialogID dialogId = null;
    Dialog dialog2 = null;
    ProgressDialog progressDialog;
    boolean fromActivity;

    /**
     * Clears the statics so the next launch creates a new manager, instead of reusing this one
     * with its state and response handler.
     */
    final void resetAndFinish () {
        commandManager = null;
        dialogId = null;
        dialog2 = null;
        finish();
    }

    private void setupListeners() {
        View view = findViewById(R.id.ButtonOk);
        view.setOnClickListener(this);
        // When opened from another activity, the cancel button is hidden and never gets a click
        // listener.
        if (fromActivity) {
            view = findViewById(R.id.ButtonCancel);
            view.setVisibility(View.GONE);            
        } else {
            view = findViewById(R.id.ButtonCancel);
            view.setOnClickListener(this);
        }
        EditText et = (EditText) findViewById(R.id.EditTextSubKey);
        et.setOnEditorActionListener(new SubscriptionEditorActionListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyManager policyManager = PolicyManager.getInstance(getApplicationContext());
        setTitle(policyManager.getAppName());
        Intent intent = getIntent();
        subKeyPin = intent
                .getStringExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_PIN_EXTRA
                        .toString());
        fromActivity = intent
                .getBooleanExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_FROM_ACT_EXTRA
                        .toString(), false);

        setContentView(R.layout.enter_sub_key);
        // set the listeners for the components
        setupListeners();
        // The manager is created once with this activity as listener and a response handler. Later
        // instances only rebind the listener, so state from a command already in flight reaches
        // them.
        if(null == commandManager) {
            commandManager = new ServerCommandManager(getApplicationContext(),
                    this, new SubscriptionKeyResponseHandler(this));
        }
        else {
            commandManager.setStateListener(this);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The dialogs are dismissed on pause, and onResume calls newState with the manager's
        // current state.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(dialog2 != null){
            dialog2.dismiss();
            dialog2 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != commandManager){
            commandManager.setStateListener(this);
            newState(commandManager.getCurrentState());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(null != commandManager){
            // The listener is set to null, so state changes are not delivered to a stopped
            // activity.
            commandManager.setStateListener(null);
        }
    }

    @Override
    public void newState(final int state) {
        // runOnUiThread posts to the main thread, or runs at once if the call is already on it.
        runOnUiThread(new SubscriptionDialogUpdater(this, state));
    }

    @Override
    public void stateTimedOut(final int state) {
    }

    @Override
    public void onClick(View v) {
        if (R.id.ButtonOk == v.getId()) {
            // Validating relevant conditions and processing the TUP
            EditText et = (EditText) findViewById(R.id.EditTextSubKey);
            // Trimmed before the checks; for example, " ABCDEFGHIJ " has 10 characters after
            // trimming and gets the length error.
            String subKey = et.getText().toString().trim();

            // keys shorter than 11 characters are rejected
            if (subKey.length() < 11) {
                showDialog(Constants.DialogID.SUB_KEY_ERROR_LENGTH.ordinal());
            } else if (subKey.indexOf(" ") != -1
                    && !StringUtils.isValidSubKeyString(subKey)) {
                MessageUtils.displayMessage(activity,
                        Constants.DialogID.SUB_KEY_ERROR_INVALID,
                        new SubscriptionDismissListener(this));
            } else {
                final WSBaseCommand tupCmd = (WSBaseCommand) CommandManager
                        .getInstance(getApplicationContext()).createCommand(
                                Commands.TUP.toString());

                tupCmd.addKeyValue(TupCommand.KEYS_SUK, subKey);
                // whether to use blocking client or not
                boolean toWaitBeforeReturning = false;

                // The send does not block, so the result arrives later through newState.
                commandManager.sendCommandToServer(tupCmd,
                        toWaitBeforeReturning);
            }
        } else if (R.id.ButtonCancel == v.getId()) {
            if(fromActivity){
                showWelcomeActivity();
            }
            else {
               resetAndFinish(); 
            }
            
        }
    }

    /**
     * Passes the PIN received in this activity's intent on to the welcome screen, then clears the
     * static state and finishes.
     */
    public void showWelcomeActivity(){
        startActivity(QuaveVexIntents.SHOW_WELCOME
                .getIntentObj(getApplicationContext())
                .putExtra(QuaveVexIntents.SHOW_WELCOME_PIN_EXTRA.toString(),
                        subKeyPin));
        resetAndFinish();
    }
}
