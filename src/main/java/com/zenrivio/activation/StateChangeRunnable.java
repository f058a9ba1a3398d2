/*
 * Runnable that carries out a transition to a new activation state on the activity. It records the
 * state, removes any dialog tracked in the static currentDialogId and stops if the activity is
 * gone or finishing. The switch then runs each state's setup, such as showing a screen or dialog
 * or handling an error. States 11, 15, 16 and 24 return early without calling switchToState, while
 * all other states, including unlisted ones, reach it.
 */
package com.zenrivio.activation;

import android.content.Intent;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.utils.QuaveVexIntents;

class StateChangeRunnable implements Runnable {

    final ActivationActivity activity;
    final int state;

    StateChangeRunnable(ActivationActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public void run() {

        // set up the new state
        activity.activationState = state;
        // The state is recorded before the finishing check, so it is stored even when the activity
        // is finishing and nothing else runs.
        Tracer.d("ActivationActivity", "New state = " + state);

        // clean up the old state
        if (ActivationActivity.currentDialogId != 0) {
            activity.removeDialog(ActivationActivity.currentDialogId);
            ActivationActivity.currentDialogId = 0;
        }

        // A null inner activity and a finishing one both stop here, after the old dialog has
        // already been removed.
        if (activity.activity == null || activity.activity.isFinishing()) {
            Tracer.d("ActivationActivity", "mActivity is finishing?");
            return;
        }

		/*
         * presetup & transition code for new state
		 */
        switch (state) {
            case 2:
                activity.phoneEntryState.showEnterPhoneScreen();
                break;
            case 3:
                activity.loopBackCheckState.show();
                break;
            case 8:
                // Shows managed dialog 5, which states 11, 16, 22 and 23 later remove by that id.
                activity.showDialog(5);
                break;
            case 10:
                // On Intel builds, silent activation is switched off once activation succeeds;
                // state 16 switches it back on when it resumes the flow.
                if (activity.configManager.isIntelBuild()) {
                    activity.regPolicyManager.setSilentActivationEnabled(false);
                }
                ToastUtils.makeText(activity.activity,
                                R.string.ws_activation_success, Toast.LENGTH_LONG)
                        .show();
                activity.sendActivationState.completeActivation();
                Tracer.d("ActivationActivity",
                        "send reg suceesful broad cast intent "
                                + QuaveVexIntents.STATE_RECEIVER.toString());
                // The broadcast carries a "state" extra of 1 on the state-receiver action.
                activity.activity.sendBroadcast(new Intent(QuaveVexIntents.STATE_RECEIVER
                        .toString()).putExtra("state", 1));
                break;
            case 11:
                activity.removeDialog(5);
                activity.sendActivationState.handleActivationError();
                // return so that this method doesn't call switchToState
                return;
            case 12:
                activity.activationCodeEntryState.showScreen();
                break;
            case 15:
                activity.removeDialog(ActivationActivity.currentDialogId);
                ActivationActivity.currentDialogId = 0;
                // On phones, auto-proceed is turned off before the branding error is handled;
                // tablets keep their setting.
                if (!activity.regPolicyManager.isTablet()) {
                    activity.phoneEntryState.autoProceed = false;
                }
                activity.dynamicBrandingState.handleBrandingError();
                return;
            case 16:
                activity.removeDialog(5);
                // State 16 is the failure fallback. It removes dialog 5 and records a timeout of
                // state 8. If the displayed screen state is 2, it turns auto-proceed off and
                // re-enters activation; otherwise it resumes the flow.
                activity.stateTimedOut(8);
                if (activity.displayedScreenState == 2) {
                    activity.phoneEntryState.autoProceed = false;
                    activity.continueActivation();
                } else {
                    activity.flowHelper.resumeFlow(activity.activity);
                    if (activity.configManager.isIntelBuild()) {
                        activity.regPolicyManager.setSilentActivationEnabled(true);
                    }
                }
                return;
            case 19:
                activity.emailEntryState.show();
                break;
            case 20:
                activity.licensesState.show();
                break;
            case 22:
                activity.removeDialog(5);
                activity.checkAccountState.handleCheckAccountError();
                break;
            case 23:
                activity.removeDialog(5);
                activity.checkActivationCodeState.handleCheckActivationCodeError();
                break;
            case 24:
                activity.removeDialog(ActivationActivity.currentDialogId);
                ActivationActivity.currentDialogId = 0;
                activity.licensesState.handleGetLicensesError();
                return;
            case 25:
                activity.mcAfeeAccountState.checkAccount();
                break;
            case 26:
                activity.autoVerificationState.showAutoVerifyScreen();
                break;
            default:
        }

        // Reached by every state that does not return early, including unlisted states through the
        // empty default.
        activity.switchToState(state);
    }
}
