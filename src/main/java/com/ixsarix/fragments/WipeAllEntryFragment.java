/*
 * Menu entry that wipes the device after confirmation. takeAction refuses while a wipe is running;
 * otherwise it reaches dialog 1 either directly, when PIN features are off, or through the PIN
 * screen, which must return result 999 for request 11. Dialog 1 offers a button that opens dialog
 * 2 (only when backup is enabled), a wipe without backup, or cancel; both buttons of dialog 2
 * start a wipe. Every wipe goes through wipeDevice, which sets the wipe-all policy flag, shows a
 * toast and sends the wipe command with the chosen flags.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.ToastUtils;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.zenrivio.resources.R;
import com.ixsarix.commands.WipeCommand;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.QuaveVexIntents;

public class WipeAllEntryFragment extends FeatureFragment {
	/**
	 * Extra keys that carry the reason text, the enter-PIN prompt and the submit label to the PIN
	 * screen.
	 */
	private static String pinReasonKey = "com.zenrivio.pinmanager.MainMenuPinActivity.reason";
	private static String pinEnterPinKey = "com.zenrivio.pinmanager.MainMenuPinActivity.enterPin";
	private static String pinSubmitKey = "com.zenrivio.pinmanager.MainMenuPinActivity.submit";
	
    /**
     * Opens the PIN screen for a result with request code 11, which onActivityResult matches; the
     * reason and two string resources travel as extras.
     */
    private void startPinVerification(String reason) {
    	Intent intent = QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.getIntentObj(getActivity());
    	intent.putExtra(pinReasonKey, reason);
    	intent.putExtra(pinEnterPinKey, getString(R.string.ws_wipe_all_entry_enter_pin));
    	intent.putExtra(pinSubmitKey, getString(R.string.ws_btn_continue_free));
    	
    	startActivityForResult(intent, 11);
    };
    
    /**
     * Shared handler on the main looper: it turns messages with what 0 to 4 and a Context in obj
     * into toasts, and it ignores other codes.
     */
    public static Handler msgHandler = new WipeAllToastHandler();

    /**
     * Wipes the device through the registration command wrapper.
     */
    void wipeDevice(final Activity activity, boolean wipeSDCard, boolean wipeData) {
    			
        PolicyManager policyMgr = PolicyManager.getInstance(activity);

        // The wipe-all flag is set before the command goes out; WipeEntryFragment sets the same
        // flag to false when it initializes.
        policyMgr.setIsWipeAllActivity(true);
        ToastUtils.makeText(activity, R.string.ws_menu_wipe_data_toast_msg, Toast.LENGTH_SHORT).show();
        RegCommandWrapper.wipeData(activity.getApplicationContext(), wipeSDCard, wipeData);
    }

    /**
     * handles the result of calls to other activities. 
     * when the pin request (11) returns with result 999 the wipe dialog is shown to user,
     * any other result is passed on to the super class
     * <p/>
     * <b>{@inheritDoc}</b>
     */	 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Both values must match: request 11 with any other result, such as 0 from a cancelled PIN
    	// screen, goes to the superclass and no dialog appears.
    	if((11 == requestCode)  && (999 == resultCode) ) {
    		// can now wipe device 
    		showDialog(1);
    	} else {
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    	
    };	
   
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        final Activity activity = getActivity();
        LayoutInflater factory = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    	switch (id) {
        // Dialog 1, the first wipe choice, with its buttons in a horizontal pane.
        case 1:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
			builder1.setBtnPaneOrientation(LinearLayout.HORIZONTAL);
			builder1.setTitle(R.string.ws_wipe_all_data_confirm_popup_title);
			builder1.setMessage(R.string.ws_wipe_all_data_confirm_subtitle);
			// When backup is disabled the positive button is left out, and only the neutral and
			// negative buttons remain.
			if(WSFeatureConfig.EMainMenu_BackupData.isEnabled(this.getActivity().getApplicationContext())) {
				builder1.setPositiveButton(R.string.ws_bkup_and_wipe, 0, 
						new BackupAndWipeListener(this));
			}
			// Neutral button: wipeDevice with wipeSDCard false and wipeData true.
			builder1.setNeutralButton(R.string.ws_wipeall_no_bkup, 1,
					new WipeWithoutBackupListener(this, activity));
			// Negative button: dismisses the dialog without wiping.
			builder1.setNegativeButton(R.string.ws_cancel, 1,
					new WipeAllCancelListener(this));
			dialog = builder1.create();
            break;
        // Dialog 2, opened by the positive button of dialog 1: the positive button wipes with both
        // flags true, the negative button with wipeSDCard true and wipeData false, so either
        // button starts a wipe.
        case 2: 
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        	builder.setBtnPaneOrientation(LinearLayout.HORIZONTAL);
            builder.setMessage(R.string.ws_confirm_wipe_popup_text);
            builder.setPositiveButton(R.string.ws_wipe_no_bkup, 0,
            		new WipeAllConfirmListener(this, activity));
            builder.setNegativeButton(R.string.ws_cancel_wipe, 1,
    				new WipeDeviceOnlyListener(this, activity));
            dialog = builder.create();
        	break;
        default:
            // Ids other than 1 and 2 are left to the FeatureFragment base.
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }

     @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);
        // Feature key, icons for the enabled and disabled states, and title that the
        // FeatureFragment base uses for this entry.
        mAttrFeature = "ws.view.secure";
        mAttrIcon = R.drawable.ws_wipe_now;
        mAttrDisabledIcon = R.drawable.ws_wipe_disabled;
        mAttrTitle = activity.getText(R.string.ws_wipe_all_entry_title);
    }

    @Override
    protected boolean takeAction() {
        // Every path of this method returns true; a disabled entry simply does nothing.
        if (!isEnabled()) return true;
        
        // While a wipe is in progress only a toast appears: no event is tracked and no dialog or
        // PIN screen opens.
        if(WipeCommand.bWipeInProgress) {
        	ToastUtils.makeText(getActivity(), R.string.ws_menu_wipe_data_already_running, Toast.LENGTH_SHORT).show();
        } else {
            // The analytics event is recorded before the PIN check, so it counts an attempt even
            // if the PIN is never entered.
            EasyTracker.getTracker().trackEvent(getString(R.string.ws_missing_device_title), getString(R.string.ga_action_sub_menu_item_click), getString(R.string.ws_wipe_all_entry_title), 0);
        	String headerText = getString(R.string.ws_menu_wipe_data_question);
        	
    		PolicyManager policyManager = PolicyManager.getInstance(getActivity());
    		if(!policyManager.arePINFeaturesEnabled()) {
    			// pin is not set up, ask for wipe
    			showDialog(1);
    		} else {
    			// Dialog 1 then waits for onActivityResult to receive result 999 for request 11.
    			startPinVerification(headerText);
    		}
        }
        return true;
    }
}
