/*
 * Builds one feature's tutorial page. getTutorialContent inflates welcome_menu_aa and passes each
 * TextView listed in boldStyleViewIds through the bold-style helper, using the text the layout
 * already holds. getTutorialTitle supplies the page heading, and onInitializeAttributes fills the
 * inherited mAttr fields with the feature key "aa", the enabled and disabled icons, the title and
 * the summary.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

public class AATutorialFragment extends TutorialFragment
{
	/**
	 * Every id here must name a TextView inside welcome_menu_aa: if one is missing, findViewById
	 * returns null and the loop fails at getText. The order of the ids does not affect the result.
	 */
	private static final int boldStyleViewIds[] =
			{
		R.id.welcome_ap_al_title,
		R.id.welcome_ap_al_lock_step_1,
		R.id.welcome_ap_al_lock_step_3,

		R.id.welcome_ap_al_unlock_step_1,
		R.id.welcome_ap_al_unlock_step_2,
		R.id.welcome_ap_al_unlock_step_3,

		R.id.welcome_ap_aa_review_subtitle,
		R.id.welcome_ap_aa_review_step_1,

		R.id.welcome_ap_aa_category_subtitle,
		R.id.welcome_ap_aa_category_step_1,
		R.id.welcome_ap_aa_category_step_11,
		R.id.welcome_ap_aa_category_step_12,


		R.id.welcome_ap_aa_trust_subtitle,
		R.id.welcome_ap_aa_trust_step_1,
		R.id.welcome_ap_aa_trust_step_3,

		R.id.welcome_ap_aa_remove_subtitle,
		R.id.welcome_ap_aa_remove_step_1,
		R.id.welcome_ap_aa_remove_step_11,
		R.id.welcome_ap_aa_remove_step_12,
		R.id.welcome_ap_aa_remove_step_3,
			};

	@Override
	protected View getTutorialContent()
	{
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with a null parent, so the root's layout attributes are not applied
		// against any container.
		View view = inflater.inflate(R.layout.welcome_menu_aa, null);

		for (int viewId : boldStyleViewIds)
		{
			TextView view_asTextView = (TextView) view.findViewById(viewId);
			// The string passed in is the text the layout already set, so the markup written in
			// the layout resources is what gets styled.
			StringUtils.applyBoldStylesToString(view_asTextView, view_asTextView
					.getText()
					.toString());
		}

		return view;
	}

	@Override
	protected CharSequence getTutorialTitle()
	{
		return getText(R.string.ws_menu_appalert);
	}

	@Override
	protected void onInitializeAttributes(Activity activity)
	{
		mAttrFeature = "aa";
		mAttrDisabledIcon = R.drawable.ws_aa_disabled;
		mAttrIcon = R.drawable.ws_aa;
		mAttrTitle = activity.getText(R.string.ws_menu_appalert);
		mAttrSummary = activity.getText(R.string.ws_menu_appalert_sub);
	}
}
