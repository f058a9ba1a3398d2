/*
 * Gates a flow on activation state. When the host activity is attached and the registration policy
 * reports the device as not activated, execute starts the activation screen and finishes the host
 * activity. Otherwise it finishes only this task.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

public class ActivationCheckFragment extends TaskFragment {
    @Override
    public void execute() {
        Activity activity = getActivity();
        // With no attached activity, neither branch runs, so the task neither finishes nor
        // redirects.
        if (activity != null) {
            if (!RegPolicyManager.getInstance(activity).isActivated()) {
                startActivity(InternalIntent.get(activity,
                        QuaveVexIntents.ACTIVATE_PHONE.toString()));
                activity.finish();
            } else {
                finish();
            }
        }
    }
}
