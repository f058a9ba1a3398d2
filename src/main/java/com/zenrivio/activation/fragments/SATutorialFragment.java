/*
 * Tutorial entry for the feature keyed "sa". Its action opens the base class's dialog, which is
 * filled with a title from a string resource and an inflated step layout. The first step's text is
 * set through a helper that applies bold styles to the string resource before it is shown in the
 * label.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

public class SATutorialFragment extends TutorialFragment {

    @Override
    protected View getTutorialContent() {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view is handed to the dialog builder rather than
        // placed in a container here.
        View text = inflater.inflate(R.layout.welcome_menu_sa, null);
        TextView view = (TextView)text.findViewById(R.id.ws_sa_step_1);
        StringUtils.applyBoldStylesToString(view, getString(R.string.ws_welcome_sa_step_1));

        return text;
    }

    @Override
    protected CharSequence getTutorialTitle() {
        return getText(R.string.ws_welcome_sa_1);
    }
	
    @Override
	protected void onInitializeAttributes(Activity activity) {
		// Sets the feature key, icons and texts directly without calling super, so any defaults
		// the base method would set are not applied here.
		mAttrFeature = "sa";
        mAttrDisabledIcon = R.drawable.ws_site_advisor_disabled;
        mAttrIcon = R.drawable.ws_site_advisor;
        mAttrTitle = activity.getText(R.string.ws_menu_site_advisor);
        mAttrSummary = activity.getText(R.string.ws_menu_site_advisor_sub);
	}
}
