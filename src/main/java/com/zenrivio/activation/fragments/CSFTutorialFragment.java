/*
 * Builds the tutorial page for the "csf" feature. It inflates welcome_menu_csf and sets two step
 * views from string resources through the bold-style helper. The other overrides supply the page
 * title and the base-class attributes: feature key, icons, title and summary.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

public class CSFTutorialFragment extends TutorialFragment
{

	@Override
	protected View getTutorialContent()
	{
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View csfContent = inflater.inflate(R.layout.welcome_menu_csf, null);

		{
			// Text comes from string resources, not from the layout, so whatever the layout held
			// for these two views is replaced.
			StringUtils.applyBoldStylesToString((TextView) csfContent
					.findViewById(R.id.ws_csf_step_1), getString(R.string.ws_welcome_csf_step_1));

			StringUtils.applyBoldStylesToString((TextView) csfContent
					.findViewById(R.id.ws_csf_step_2), getString(R.string.ws_welcome_csf_step_2));

		}
		return csfContent;
	}

	@Override
	protected CharSequence getTutorialTitle()
	{
		return getText(R.string.ws_welcome_csf_1);
	}

	@Override
	protected void onInitializeAttributes(Activity activity)
	{
		// These values are read by the base class; mAttrFeature carries the key "csf" that
		// identifies this tutorial entry.
		mAttrFeature = "csf";
		mAttrDisabledIcon = R.drawable.ws_csf_disabled;
		mAttrIcon = R.drawable.ws_csf;
		mAttrTitle = activity.getText(R.string.ws_menu_csf);
		mAttrSummary = activity.getText(R.string.ws_menu_csf_sub);
	}

}
