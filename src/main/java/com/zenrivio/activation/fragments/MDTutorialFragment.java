/*
 * Builds the missing-device tutorial page from tutorial_missing_device, covering locate, lock and
 * wipe-all sections. onInitializeAttributes runs first in the needed order: it reads the config
 * flag into kindleFireFirstGen and picks the summary. getTutorialContent later reads the same flag
 * to hide the locate-specific block and retitle a header. Steps that show the server login address
 * get SERVER_LOGIN_URL substituted into their string and are linkified through setLinkedText. The
 * remaining steps go through the bold-style helper.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.StringUtils;

public class MDTutorialFragment extends TutorialFragment
{

	/**
	 * Set and read only inside onInitializeAttributes, for the config lookup there.
	 */
	private Context appContext;

	/**
	 * Stays false until onInitializeAttributes finds the config flag set, and is never reset to
	 * false afterwards. getTutorialContent and the summary choice both depend on it.
	 */
	private boolean kindleFireFirstGen = false;

	/**
	 * Takes the root inflated from tutorial_missing_device, since every id is looked up there. The
	 * remote-wipe first step is linkified with the login URL, while the other steps are
	 * bold-styled.
	 */
	private void populateWipeAllSection(final View manageDataContent)
	{
		final TextView wipeDataTitle = (TextView) manageDataContent
				.findViewById(R.id.ws_wipe_all_header_1);
		StringUtils.applyBoldStylesToString(wipeDataTitle, getString(R.string.ws_wipe_all_data_header));

		final TextView remoteSecondStep = (TextView) manageDataContent
				.findViewById(R.id.ws_wipe_all_step_1id);

		StringUtils.applyBoldStylesToString(remoteSecondStep, getString(
				R.string.ws_wipe_all_step_1));

		final TextView wipeRemoteTitle = (TextView) manageDataContent
				.findViewById(R.id.ws_wipe_all_header_2id);
		StringUtils.applyBoldStylesToString(wipeRemoteTitle, getString(R.string.ws_wipe_all_remotely_data_header));

		// The wipe-all remote first step gets the configured login URL as its single substitution,
		// then becomes a tappable link.
		setLinkedText(
				(TextView) manageDataContent.findViewById(R.id.ws_wipe_all_remotely_step_1id),
				StringUtils.populateResourceString(
						getString(R.string.ws_wipe_all_remotely_step_1),
						new String[] {
								ConfigManager.getInstance(getActivity()).getStringConfig(
										Configuration.SERVER_LOGIN_URL), }
						));

		final TextView remoteSL2Step = (TextView) manageDataContent
				.findViewById(R.id.ws_wipe_all_remotely_step_2id);
		StringUtils.applyBoldStylesToString(remoteSL2Step,
				getString(R.string.ws_wipe_all_remotely_step_2));

		final TextView remoteSL3Step = (TextView) manageDataContent
				.findViewById(R.id.ws_wipe_all_remotely_step_3id);
		StringUtils.applyBoldStylesToString(remoteSL3Step,
				getString(R.string.ws_wipe_all_remotely_step_3));

	}

	/**
	 * URL spans are added to a SpannableString copy. LinkMovementMethod lets taps on them open the
	 * link; without it the links are shown but inert.
	 */
	private static void setLinkedText(TextView textView, String text)
	{
		final SpannableString remoteBackup = new SpannableString(text);
		Linkify.addLinks(remoteBackup, Linkify.WEB_URLS);
		textView.setText(remoteBackup);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected View getTutorialContent()
	{
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent means the root's layout attributes are not resolved against any container.
		final View locateContent = inflater.inflate(R.layout.tutorial_missing_device, null);

		final TextView locateHead = (TextView) locateContent
				.findViewById(R.id.ws_locate_header_1);
		StringUtils.applyBoldStylesToString(locateHead, getString(R.string.ws_welcome_location_text_1));

		final TextView firstStepTitle = (TextView) locateContent.findViewById(R.id.ws_locate_step_2);
		StringUtils.applyBoldStylesToString(firstStepTitle, getString(R.string.ws_locate_step_2_text));

		final TextView locateOption1 = (TextView) locateContent.findViewById(R.id.ws_locate_option1);
		// The two leading spaces become part of the displayed string, so option lines start offset
		// from the step text above them. The same prefix is used for the lock steps below.
		StringUtils.applyBoldStylesToString(locateOption1, "  " + getString(R.string.ws_locate_step_2_option1));
		final TextView locateOption2 = (TextView) locateContent.findViewById(R.id.ws_locate_option2);
		StringUtils.applyBoldStylesToString(locateOption2, "  " + getString(R.string.ws_locate_step_2_option2));
		setLinkedText((TextView) locateContent.findViewById(R.id.ws_locate_step_1),
				StringUtils.populateResourceString(getString(R.string.ws_locate_step_1_text), new String[] {
						ConfigManager
								.getInstance(getActivity()).getStringConfig(Configuration.SERVER_LOGIN_URL), }));

		StringUtils.applyBoldStylesToString((TextView) locateContent.findViewById(R.id.ws_popup_lock_1), "  "
				+ getString(R.string.ws_popup_lock_step_1));
		StringUtils.applyBoldStylesToString((TextView) locateContent.findViewById(R.id.ws_popup_lock_2), "  "
				+ getString(R.string.ws_popup_lock_step_2));

		// This second lock step also carries the login URL, substituted into its string and turned
		// into a link.
		setLinkedText(
				(TextView) locateContent.findViewById(R.id.ws_popup_lock_step2_1_id),
				StringUtils.populateResourceString(
						getString(R.string.ws_popup_lock_step2_1),
						new String[] {
								ConfigManager.getInstance(getActivity()).getStringConfig(
										Configuration.SERVER_LOGIN_URL),
						}
						));

		StringUtils.applyBoldStylesToString((TextView) locateContent.findViewById(R.id.ws_popup_lock_step2_3_id),
				"  " + getString(R.string.ws_popup_lock_step2_3));

		StringUtils.applyBoldStylesToString((TextView) locateContent.findViewById(R.id.ws_popup_lock_4), "  "
				+ getString(R.string.ws_popup_lock_step2_4));

		// The wipe-all section is filled before the flag check, so it is populated whatever the
		// device flag says.
		populateWipeAllSection(locateContent);

		// When the flag is set, the locate-specific container is hidden and the ws_popup_manage
		// header shows ws_feature_lw instead. The hidden views were still populated above.
		if(kindleFireFirstGen)
		{
			LinearLayout ll = (LinearLayout) locateContent.findViewById(R.id.locate_specific_section_id);
			ll.setVisibility(View.GONE);

			TextView headerView = (TextView) locateContent.findViewById(R.id.ws_popup_manage);
			headerView.setText(getString(R.string.ws_feature_lw));
		}
		return locateContent;
	}

	@Override
	protected CharSequence getTutorialTitle()
	{
		return getText(R.string.ws_missing_device_title);
	}

	@Override
	protected void onInitializeAttributes(Activity activity)
	{
		appContext = activity.getApplicationContext();
		// This only ever switches the flag on; when the config check is false, the field keeps its
		// default of false.
		if(ConfigManager.getInstance(appContext.getApplicationContext()).isKindleFireFirstGen())
		{
			kindleFireFirstGen = true;
		}

		mAttrFeature = "ws.view.track";
		mAttrDisabledIcon = R.drawable.ws_missing_device_disabled;
		mAttrIcon = R.drawable.ws_missing_device;
		mAttrTitle = activity.getText(R.string.ws_missing_device_title);
		// The summary follows the same flag, so the menu entry matches the retitled header on the
		// page.
		if(kindleFireFirstGen)
		{
			mAttrSummary = activity.getText(R.string.ws_feature_lw);
		}else
		{
			mAttrSummary = activity.getText(R.string.ws_missing_device_sub);
		}
	}
}
