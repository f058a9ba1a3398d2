/*
 * Configures a preference screen named csf that loads the csf_filter_rules preference XML and
 * shows the module name as its title.
 */
package com.zenrivio.csf;

import android.app.Activity;

import com.zenrivio.fragment.toolkit.PreferenceFragment;
import com.zenrivio.resources.R;

public class CSFSettingsFragment extends PreferenceFragment {

	@Override
	protected void onInitializeAttributes(Activity ctx) {
		mAttrName = "csf";
		mAttrPreferences = R.xml.csf_filter_rules;
		mAttrTitle = ctx.getText(R.string.csf_module_name);
	}

}
