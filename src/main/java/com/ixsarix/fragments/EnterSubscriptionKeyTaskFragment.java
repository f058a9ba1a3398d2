/*
 * Decides after activation whether to jump to the enter-subscription-key screen. If it does, that
 * activity is started and the host activity is closed; otherwise the task finishes normally.
 * Nothing happens when the fragment is detached.
 */
package com.ixsarix.fragments;

import android.app.Activity;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

/**
 * A headless fragment that checks whether or not to show the enter subscription key activity
 * after activation.
 */
public class EnterSubscriptionKeyTaskFragment extends TaskFragment {
           
    @Override
    public void execute() {
        Activity activity = getActivity();
        if(activity != null) {
            ConfigManager cm = ConfigManager.getInstance(activity);
            PolicyManager pm = PolicyManager.getInstance(activity);
            // All three flags must be true: the FORCE_SUB_KEY_DURING_ACTIVATION and
            // SUB_KEY_ENABLED configs and PolicyManager's force flag. If any one is false, the
            // task finishes instead.
            if(cm.getBooleanConfig(ConfigManager.Configuration.FORCE_SUB_KEY_DURING_ACTIVATION) &&
               cm.getBooleanConfig(ConfigManager.Configuration.SUB_KEY_ENABLED) &&
               pm.getForceSubKey())
            {
                /* show enter subscription key activity */
                startActivity(InternalIntent.get(activity, QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.toString())
                                       .putExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_PIN_EXTRA.toString(), "")
                                       .putExtra(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY_FROM_ACT_EXTRA.toString(), true));
                // The host activity is closed instead of calling this task's finish. The screen
                // started above gets an empty PIN extra and a from-activation extra set to true.
                activity.finish();
            }
            else
                finish();            
        }
    }
}
