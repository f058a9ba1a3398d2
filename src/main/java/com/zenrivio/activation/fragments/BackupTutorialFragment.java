/*
 * Builds the manage-data tutorial page from welcome_menu_manage_data, with backup, restore and
 * wipe sections in one view tree. getTutorialContent fills the backup and restore views and then
 * hands the same tree to populateWipeSection. Most steps get string-resource text run through the
 * bold-style helper. Steps that mention the server login address instead have the configured
 * SERVER_LOGIN_URL inserted into their string and go through setLinkedText so the address becomes
 * a tappable link. onInitializeAttributes sets the feature key, icons, title and summary the base
 * class uses for this entry.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.StringUtils;

public class BackupTutorialFragment extends TutorialFragment {
    /**
     * Takes the root inflated from welcome_menu_manage_data, because every id is looked up there.
     * The fragment must be attached, since getString and getActivity are used.
     */
    private void populateWipeSection(View parentView) {
        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_header_1),
                getString(R.string.ws_welcome_wipe_data_header));
        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_step_1),
                getString(R.string.ws_welcome_wipe_step_1));
        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_step_2),
                getString(R.string.ws_welcome_wipe_step_2));

        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_step_3),
                getString(R.string.ws_welcome_wipe_step_3));
        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_header_2),
                getString(R.string.ws_welcome_wipe_remotely_data_header));

        // The resource string receives the configured login URL as its single fill-in value. It is
        // then linkified rather than bold-styled, so this step shows plain text with a clickable
        // address.
        setLinkedText(
                (TextView) parentView.findViewById(R.id.ws_wipe_remotely_step_1),
                StringUtils.populateResourceString(getString(R.string.ws_welcome_wipe_remotely_step_1),
                        new String[] {
                        ConfigManager.getInstance(getActivity()).getStringConfig(
                                Configuration.SERVER_LOGIN_URL) }));

        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_remotely_step_2),
                getString(R.string.ws_welcome_wipe_remotely_step_2));
        StringUtils.applyBoldStylesToString((TextView) parentView
                .findViewById(R.id.ws_wipe_remotely_step_3),
                getString(R.string.ws_welcome_wipe_remotely_step_3));
    }

    /**
     * Linkify adds URL spans to a SpannableString copy of the text. LinkMovementMethod is what
     * makes those spans respond to taps; without it the links would be drawn but would not open.
     */
    private static void setLinkedText(TextView textView, String text) {
        final SpannableString remoteBackup = new SpannableString(text);
        Linkify.addLinks(remoteBackup, Linkify.WEB_URLS);
        textView.setText(remoteBackup);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected View getTutorialContent() {
        // getActivity must be non-null here, otherwise the inflater lookup fails before any view
        // is built.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View manageDataContent = inflater.inflate(
                R.layout.welcome_menu_manage_data, null);

        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_backup_header_1),
                getString(R.string.ws_welcome_backup_data_header));
        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_backup_step_2),
                getString(R.string.ws_welcome_backup_step_2));
        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_backup_step_3),
                getString(R.string.ws_welcome_backup_step_3));
        // Unlike the neighbouring backup steps, the first step gets the login URL substituted in
        // and link spans instead of bold styling.
        setLinkedText((TextView) manageDataContent
                .findViewById(R.id.ws_backup_step_1),
                StringUtils.populateResourceString(getString(R.string.ws_welcome_backup_step_1),
                        new String[] {
                        ConfigManager.getInstance(getActivity()).getStringConfig(
                                Configuration.SERVER_LOGIN_URL) }));

        // Restore Section
        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_restore_header_1),
                getString(R.string.ws_welcome_restore_data_header));
        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_restore_step_1),
                getString(R.string.ws_welcome_restore_step_1));
        StringUtils.applyBoldStylesToString((TextView) manageDataContent
                .findViewById(R.id.ws_restore_step_2),
                getString(R.string.ws_welcome_restore_step_2));

        // The wipe section sits in the same inflated layout, so it is filled before the tree is
        // returned to the base class.
        populateWipeSection(manageDataContent);
        return manageDataContent;
    }

    @Override
    protected CharSequence getTutorialTitle() {
        return getText(R.string.ws_welcome_popup_manage_data_header);
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        // The feature key and both icons identify this entry to the base class; the disabled icon
        // is kept alongside the normal one.
        mAttrFeature = "ws.view.backup";
        mAttrDisabledIcon = R.drawable.ws_backup_restore_wipe_disabled;
        mAttrIcon = R.drawable.ws_backup_restore_wipe;
        mAttrTitle = activity.getText(R.string.ws_menu_manage_data_with_wipe);
        mAttrSummary = activity
                .getText(R.string.ws_menu_manage_data_with_wipe_sub);
    }
}
