/*
 * Builds the general settings screen and wires up its name, email, change-PIN and edit-buddy
 * entries. setupPreferences runs in onCreate and removes or disables entries based on tablet mode,
 * the legal requirement, free-user status and activation. onPreferenceChange validates and saves
 * the name and email into PolicyManager and sends a changed email to the server. onPreferenceClick
 * opens the buddy-list or change-PIN screens. Keys are matched against string resources with
 * compareTo.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.command.CommandManager;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.commands.UserUpdateCommand;
import com.ixsarix.commands.WSBaseCommand;
import com.ixsarix.core.CancelObj;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class GeneralSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Expects the general category and the name, email, change-PIN and buddy entries to be present
     * in the loaded hierarchy; a missing category throws IllegalStateException.
     */
    private void setupPreferences() {
        Context context = getActivity().getApplicationContext();
        PolicyManager pm = PolicyManager.getInstance(context);
        ConfigManager cm = ConfigManager.getInstance(context);

        // optimusPrime holds PolicyManager's tablet mode.
        boolean optimusPrime = pm.isTablet();
        boolean shouldShowName = WSConfigManager.isLegalRequirementOn();
        boolean isFreeUser = cm.isFree();

        // For tablets and when the legal requirement is on, hide settings for Name and buddy
        PreferenceCategory category = (PreferenceCategory) this.findPreference(this.getResources().getString(R.string.ws_pref_general_settings));
        if (category == null) {
            throw new IllegalStateException("General prefence category null!");
        }

        Preference namePref = this.findPreference(this.getString(R.string.ws_pref_edit_name_key));
        // The name entry is removed on tablets or when the legal requirement is on. Otherwise it
        // shows the stored name and, for free users, is disabled while its listener stays
        // attached.
        if (optimusPrime || shouldShowName) {
            category.removePreference(namePref);
        } else {
            ((EditTextPreference)namePref).setText(pm.getUserName());
            namePref.setOnPreferenceChangeListener(this);

            if (isFreeUser) {
                namePref.setEnabled(false);
            }
        }

        this.findPreference(this.getString(R.string.ws_pref_edit_email_key)).setOnPreferenceChangeListener(this);

        Preference changePinPref = this.findPreference(this.getResources().getString(R.string.ws_pref_change_pin_key));
        // Enabled only after activation. The Intel-build check below can only disable it again,
        // and it is already disabled whenever the device is not activated.
        changePinPref.setEnabled(pm.isActivated());
        changePinPref.setOnPreferenceClickListener(this);

        if (optimusPrime) {
            changePinPref.setSummary("");
        }

        if (cm.isIntelBuild() && !pm.isActivated()) {
            changePinPref.setEnabled(false);
        }

        Preference editBuddyPref = this.findPreference(this.getResources().getString(R.string.ws_pref_edit_buddy_key));
        // Uses the same condition as the name entry, so the two entries are always both present or
        // both removed.
        if (optimusPrime || shouldShowName) {
            category.removePreference(editBuddyPref);
        } else {
            editBuddyPref.setOnPreferenceClickListener(this);

            if (isFreeUser) {
                editBuddyPref.setEnabled(false);
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPreferences();
	}

    @Override
    protected void onInitializeAttributes(Activity activity) {
        this.mAttrName = "general";
        this.mAttrPreferences = R.xml.preference_general;
        this.mAttrTitle = activity.getText(R.string.ws_pref_general_settings);
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {

        // The returned value tells the preference framework whether to keep the edit; false leaves
        // the stored text unchanged.
        final boolean handled;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            handled = false;
        } else {
            Context context = activity.getApplicationContext();
            PolicyManager pm = PolicyManager.getInstance(context);
            String key = pref.getKey();
            if (key.compareTo(this.getResources().getString(R.string.ws_pref_edit_email_key)) == 0) {
                if (false == StringUtils.isValidEmailString((String) newValue)) {
                    MessageUtils.displayToast(activity.getApplicationContext(), Constants.ToastID.EMAIL_INVALID);
                    handled = false;
                } else if (((String) newValue).compareTo(pm.getUserEmail()) != 0) {
                    pm.setUserEmail((String)newValue);
                    ToastUtils.makeText(context, R.string.ws_enter_email_not_valid, Toast.LENGTH_LONG).show();
                    // Each change builds a new MMSServerInterface with its own CancelObj, and its
                    // UU command carries the address under key e.
                    MMSServerInterface MMSSI = new MMSServerInterface(context,true, new CancelObj());
                    WSBaseCommand newCmd = (WSBaseCommand) CommandManager.getInstance(context).createCommand(Commands.UU.toString());
                    newCmd.addKeyValue(UserUpdateCommand.Keys.e.toString(), (String)newValue);
                    MMSSI.addCommand(newCmd);
                    MMSSI.sendCommandsToServer(false, true, false);
                    handled = true;
                } else {
                    handled = true;
                }
            } else {
                if (key.compareTo(this.getResources().getString(R.string.ws_pref_edit_name_key)) == 0) {
                    pm.setUserName((String)newValue);
                    handled = true;
                } else {
                    // Any other key is accepted without being stored here.
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Always returns true, marking the click as consumed even when detached or for an unknown
        // key.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String key = pref.getKey();
            if (key.compareTo(this.getResources().getString(R.string.ws_pref_edit_buddy_key)) == 0) {
                DebugUtils.DebugLog("Preferences", "Edit buddy clicked");
                // The extra false is passed under "com.ixsarix.edit_buddy_notify".
                Intent intent = QuaveVexIntents.EDIT_BUDDY_LIST.getIntentObj(activity).putExtra("com.ixsarix.edit_buddy_notify", false);
                this.startActivity(intent);
            } else if (key.compareTo(this.getResources().getString(R.string.ws_pref_change_pin_key)) == 0) {
                this.startActivity(QuaveVexIntents.CHANGE_PIN.getIntentObj(activity));
            }
        }

        return true;
    }
}
