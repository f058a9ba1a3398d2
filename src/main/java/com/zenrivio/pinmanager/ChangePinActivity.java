/*
 * Runs the PIN change screen, which has an old PIN field, a new PIN field and a confirm field. On
 * submit, onClick checks the old PIN with PINUtils, then checks that the two new entries match and
 * are in a valid format, then checks the network, and finally hands the new PIN to SendPinRunnable
 * on a BackgroundWorker. showError reports each failure either as a dialog or as a banner that
 * highlights one field. A static weak reference to the resumed instance lets
 * finishExistingActivity close the screen from outside. Field text and the last error id survive
 * recreation through the saved-state bundle.
 */
package com.zenrivio.pinmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.PINDisplayUtils;
import com.zenrivio.utils.PINUtils;
import com.zenrivio.utils.PINUtils.PIN_CHECK;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.core.CancelObj;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.Constants.DialogID;

import java.lang.ref.WeakReference;

/**
 * This Activity is responsible for changing the PIN. TODO: This class has some
 * condition checking code that belongs to the logic layer.
 */
public class ChangePinActivity extends PluginActivity implements View.OnClickListener {
	CancelObj cancelObj = new CancelObj();

    /**
     * Holds the DialogID name of the last error passed to showError. It is saved under
     * BUNDLE_DISPLAY_MSG so the same error can be shown again after recreation; null means no
     * error has been shown.
     */
    String displayMsg = null;

    /**
     * Set in onResume and cleared in onDestroy. Because the reference is weak, this static field
     * does not keep a destroyed activity in memory.
     */
    private static WeakReference<Activity> activeInstance = new WeakReference<Activity>(null);

    /**
     * Dismissed in onDestroy whenever it is non-null.
     */
    private Dialog dialog = null;

    /**
     * The field that showError last chose to highlight. Error ids outside showError's switch leave
     * it unchanged, so the previously chosen field is highlighted again.
     */
    private EditText focusedField = null;

    View submitButton;
    EditText oldPinField = null;
    EditText newPin1Field = null;
    EditText newPin2Field = null;
    /**
     * Set to the new PIN just before SendPinRunnable is submitted; it stays empty until then.
     */
    String   pendingPin   = "";

    /**
     * Hides the keyboard
     */
    final void hideKeyboard() {
        // Check the inputmanager state and use it to supress the keyboard
        // hide failure
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // When the input method is not active, nothing is attempted.
        if (imm.isActive()) {
            // Each field has its own try block, so a failure on one field still lets the keyboard
            // be hidden for the other two.
            try {
                imm.hideSoftInputFromWindow(oldPinField.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                /* eat it */
            }
            try {
                imm.hideSoftInputFromWindow(newPin1Field.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                /* eat it */
            }
            try {
                imm.hideSoftInputFromWindow(newPin2Field.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                /* eat it */
            }
        }
    }

    /**
     * Sets onclick handlers for old pin and two new pin editFields for reseting the background
     */
    protected void SetEditListener() {
        // Each field gets its own watcher type, and each watcher receives this activity.
        oldPinField.addTextChangedListener(new OldPinTextWatcher(this));
        newPin1Field.addTextChangedListener(new NewPinTextWatcher(this));
        newPin2Field.addTextChangedListener(new ConfirmPinTextWatcher(this));

    }

    /**
     * Highlights the error field with red background and display error message.
     * 
     * @param activity
     *            Activity
     * @param errorField
     *            Error field.
     * @param errorText
     *            the error text field associated with this activity
     */
    public static void highlightErrorField(Activity activity, EditText errorField, TextView errorText) {
        // Either argument may be null. showError always passes null for the text view and fills
        // the banner itself.
        if (errorField != null) {
            errorField.setGravity(Gravity.CENTER);
            errorField.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_red));
            errorField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_exclamation, 0);
            errorField.setTextColor(Color.BLACK);
        }
        if (errorText != null) {
            errorText.setTextColor(Color.RED);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to show errors
     * 
     * @param context
     *            Context
     * @param id
     *            Id
     */
    void showError(Context context, DialogID id) {
        // The enum name is stored before the message lookup so onSaveInstanceState can keep it and
        // DialogID.valueOf can rebuild the same id later.
        displayMsg = id.toString();
        final String errorMsg = PINDisplayUtils.getErrorMessage(context, id);
        // An empty message means the id has no banner text, so it is shown as a dialog with
        // ClearViewDialogListener. Any other message goes into msgBanner.
        if ("".equals(errorMsg)) {
            PINDisplayUtils.displayMessage(context, id, new ClearViewDialogListener(this));
        } else {
            // Maps the error to the field at fault. A wrong old PIN marks the old field, a
            // mismatch marks the confirm field, and a format error marks the new field.
            // ERROR_NO_INTERNET is not listed, so it keeps the earlier focusedField.
            switch (id) {
                case PIN_INCORRECT:
                    focusedField = oldPinField;
                    break;
                case PIN_CHANGE_MISMATCH:
                case CHANGE_PIN_MISMATCH:
                    focusedField = newPin2Field;
                    break;
                case CHANGE_PIN_FORMAT_ERROR:
                    focusedField = newPin1Field;
                    break;
            }
            highlightErrorField(this, focusedField, null);
            final View v = findViewById(R.id.msgBanner);
            final TextView tv = (TextView) v.findViewById(R.id.pm_errorText);
            tv.setText(errorMsg);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks for ACTIVE change pin activity and if it exists closes it.
     */
    public static void finishExistingActivity() {
        // The isFinishing check keeps finish from being called again on an instance that is
        // already closing.
        if (activeInstance.get() != null && !activeInstance.get().isFinishing()) {
            Tracer.d("ChangePinActivity",
                    "finishExistingActivity: Existing activity exists and is going to be finished");
            activeInstance.get().finish();
        }
    }

    /**
     * Resets the error field
     * 
     * @param e
     *            Edit field.
     * @param t
     *            Text view.
     */
    public static void resetFieldToNormal(EditText e, TextView t) {
        // Only the compound drawables are cleared. The background, gravity and text colour set by
        // highlightErrorField stay as they are.
        if (e != null) {
            e.setCompoundDrawables(null, null, null, null);
        }

        if (t != null) {
            t.setTextColor(Color.WHITE);
            t.setVisibility(View.GONE);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Reads the old PIN through its view id, which is the same view held in oldPinField.
        PIN_CHECK check = PINUtils.verifyPIN(
                ((EditText) findViewById(R.id.ChangePINEditTextOldPIN)).getText().toString());
        // A correct temporary PIN counts as a valid old PIN. This is what lets the flow that
        // starts from a temporary PIN, with the old field filled in, continue.
        if (check == PIN_CHECK.CORRECT_PIN || check == PIN_CHECK.TEMP_PIN_CORRECT) {
            final EditText newPin1 = (EditText) findViewById(R.id.ChangePINEditTextNewPIN1);
            final EditText newPin2 = (EditText) findViewById(R.id.ChangePINEditTextNewPIN2);
            String newPin = newPin1.getText().toString();
            // The match check runs before the format check. For example, "1234" against "1243"
            // reports CHANGE_PIN_MISMATCH, whatever the format of either entry.
            if (newPin.compareTo(newPin2.getText().toString()) != 0) {
                showError(this, DialogID.CHANGE_PIN_MISMATCH);
            } else if ((check = PINUtils.verifyPINFormat(newPin)) != PIN_CHECK.FORMAT_OK) {
                showError(this, DialogID.CHANGE_PIN_FORMAT_ERROR);
            } else {
                final NetworkInfo.State state = CommonPhoneUtils.getNetworkState(this);
                // Only the DISCONNECTED state blocks sending; every other network state goes
                // ahead.
                if (NetworkInfo.State.DISCONNECTED.equals(state)) {
                    showError(this, DialogID.ERROR_NO_INTERNET);
                } else {
                    // The new PIN is sent on a background worker. Result 3, the toast and finish
                    // follow once the server has answered (PinSentRunnable).
                    pendingPin = newPin;
                    BackgroundWorker.submit(new SendPinRunnable(this, newPin));
                }
            }
        } else {
            // The failed old PIN result is turned into a DialogID by PINUtils.
            showError(this, PINUtils.convertPIN_CHECKToDialogID(check));
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StateManager stateManager = StateManager.getInstance(getApplicationContext());
        setTitle(stateManager.getAppName());
        setContentView(R.layout.change_pin_view);

        View bt = findViewById(R.id.ChangePINButtonSubmit);
        submitButton = bt;
        bt.setOnClickListener(this);
        // bt is reused to hold the scroll view, which gets a touch listener and is made focusable
        // and clickable.
        bt = findViewById(R.id.ScrollView01);
        bt.setOnTouchListener(new ScrollViewTouchListener(this));
        bt.setFocusable(true);
        bt.setClickable(true);
        bt.setLongClickable(true);
        
        // Submit starts out disabled, so onClick cannot run until something enables the button.
        submitButton.setEnabled(false);

        bt = findViewById(R.id.ChangePINButtonCancel);
        bt.setOnClickListener(new ChangePinCancelListener(this));

        oldPinField = (EditText) findViewById(R.id.ChangePINEditTextOldPIN);
        newPin1Field = (EditText) findViewById(R.id.ChangePINEditTextNewPIN1);
        newPin2Field = (EditText) findViewById(R.id.ChangePINEditTextNewPIN2);

        // When this action is used, the old PIN comes from the com.ixsarix.temp_pin extra, the
        // same extra AskPinActivity adds when a temporary PIN is correct. The field is then locked
        // and focus moves to the new PIN.
        if (getIntent().getAction().compareTo("com.ixsarix.change_pin_from_temp_pin") == 0) {
            oldPinField.setText(getIntent().getStringExtra("com.ixsarix.temp_pin"));
            oldPinField.setEnabled(false);
            newPin1Field.requestFocus();
        }

        // The watchers are added after the old PIN is filled in, so setting that text does not
        // trigger OldPinTextWatcher.
        SetEditListener();

    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        // The reference is cleared only if it still points to this instance, so a newer instance
        // resumed after this one keeps its registration.
        if (activeInstance.get() == this) {
            activeInstance = new WeakReference<Activity>(null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Result 4 is neither RESULT_OK nor 3. For request code 1, AskPinActivity treats
                // such a result as a cancellation and calls onCancelled before finishing.
                setResult(4);
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        EditText oldPinBox = (EditText) findViewById(R.id.ChangePINEditTextOldPIN);

        EditText newPin1Box = (EditText) findViewById(R.id.ChangePINEditTextNewPIN1);

        EditText newPin2Box = (EditText) findViewById(R.id.ChangePINEditTextNewPIN2);
        // This runs after onCreate has registered the watchers, so restoring the text also
        // triggers them.
        oldPinBox.setText(savedInstanceState.getString("saveOldPIN"));
        newPin1Box.setText(savedInstanceState.getString("saveNewPIN1"));
        newPin2Box.setText(savedInstanceState.getString("saveNewPIN2"));

        displayMsg = savedInstanceState.getString("BUNDLE_DISPLAY_MSG");
        if (displayMsg != null) {
            // Turns the saved enum name back into its id so the same banner or dialog appears
            // again.
            final DialogID dialogID = DialogID.valueOf(displayMsg);
            if (dialogID != null) {
                showError(this, dialogID);
            }
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        Tracer.d("ChangePinActivity", "onResume: Setting weak reference");
        // Runs on every resume, so finishExistingActivity always targets the instance that resumed
        // most recently.
        activeInstance = new WeakReference<Activity>(this);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditText oldPinBox = (EditText) findViewById(R.id.ChangePINEditTextOldPIN);

        EditText newPin1Box = (EditText) findViewById(R.id.ChangePINEditTextNewPIN1);

        EditText newPin2Box = (EditText) findViewById(R.id.ChangePINEditTextNewPIN2);
        // All three PIN texts are saved in the bundle as plain strings.
        outState.putString("saveOldPIN", oldPinBox.getText().toString());
        outState.putString("saveNewPIN1", newPin1Box.getText().toString());
        outState.putString("saveNewPIN2", newPin2Box.getText().toString());
        if (displayMsg != null) {
            outState.putString("BUNDLE_DISPLAY_MSG", displayMsg);
        }
    }

}
