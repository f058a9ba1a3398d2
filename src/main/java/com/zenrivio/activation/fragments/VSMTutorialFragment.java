/*
 * Tutorial entry for the feature keyed "vsm". Its dialog title comes from a string resource, and
 * its content is an inflated layout whose two step labels receive bold-styled text from string
 * resources.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

public class VSMTutorialFragment extends TutorialFragment {

    @Override
    protected View getTutorialContent() {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view is handed to the dialog builder rather than
        // placed in a container here.
        View text = inflater.inflate(R.layout.welcome_menu_scan, null);
        TextView step1 = (TextView)text.findViewById(R.id.ws_vsm_step_1);
        StringUtils.applyBoldStylesToString(step1, getString(R.string.ws_welcome_vsm_step_1));

        // The step1 variable is reused for the second label; each step is styled independently
        // with its own string.
        step1 = (TextView)text.findViewById(R.id.ws_vsm_step_2);
        StringUtils.applyBoldStylesToString(step1, getString(R.string.ws_welcome_vsm_step_2));

        return text;
    }

    @Override
    protected CharSequence getTutorialTitle() {
        return getText(R.string.ws_welcome_vsm_1);
    }
	
    @Override
	protected void onInitializeAttributes(Activity activity) {
		// Attributes are set directly with no super call, so any defaults from the base method are
		// not applied here.
		mAttrFeature = "vsm";
		mAttrDisabledIcon = R.drawable.vsm_mss_scan_disabled;
		mAttrIcon = R.drawable.vsm_mss_scan;
		mAttrTitle = activity.getText(R.string.ws_menu_vsm_scan);
		mAttrSummary = activity.getText(R.string.ws_menu_vsm_scan_sub);
	}
}
