/*
 * A menu entry for the "ws.track.location" feature. When taken, it logs an analytics event and
 * opens a help dialog. The dialog inflates ws_locate_device, fills its two headers and numbered
 * steps with bold-styled strings, and turns part of step 1 into a link whose URL is shaped by
 * ServerLoginUrlFilter. Dialog id 1 belongs to this class; other ids go to FeatureFragment.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

import java.util.regex.Pattern;

public class LocateEntryFragment extends FeatureFragment {

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);

        // Set after the base initialization, so these values replace any set by the base class.
        this.mAttrFeature = "ws.track.location";
        this.mAttrIcon = R.drawable.ws_locate_device;
        this.mAttrDisabledIcon = R.drawable.ws_locate_device_disabled;
        this.mAttrTitle = activity.getText(R.string.ws_locate_entry_title);
    }

    @Override
    protected boolean takeAction() {
        EasyTracker easyTracker = EasyTracker.getTracker();
		// The category, action and label are localized strings, and the event value is 0.
		easyTracker.trackEvent(getString(R.string.ws_missing_device_title),
				getString(R.string.ga_action_sub_menu_item_click),
				getString(R.string.ws_locate_entry_title), 0);
        // Id 1 matches the case built in onCreateDialog.
        showDialog(1);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog d;

        if (1 == id) {
            AlertDialog.Builder builder;
            Activity activity;

            activity = this.getActivity();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the view is handed to the dialog builder.
            View view = inflater.inflate(R.layout.ws_locate_device, null);
            
            // tv1 is reused for each text view in turn, and each lookup assumes the id exists in
            // the layout.
            TextView tv1 = (TextView) view.findViewById(R.id.ws_locate_header_id1);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_header_1));
            tv1 = (TextView) view.findViewById(R.id.ws_locate_step_1_id);
            ServerLoginUrlFilter urlFilter = new ServerLoginUrlFilter(this, activity);
            // The link pattern comes from a string resource, so that text is read as a regular
            // expression. With an empty scheme, each URL is the matched text after
            // ServerLoginUrlFilter transforms it.
            Pattern p = Pattern.compile(getString(R.string.ws_locate_info_step_1_link));            
            Linkify.addLinks(tv1, p, "", null, urlFilter);                   
            // Without LinkLinkMovementMethod the links would display but not respond to taps.
            tv1.setMovementMethod(LinkMovementMethod.getInstance());            
            // 0xffffffff is opaque white in ARGB.
            tv1.setLinkTextColor(0xffffffff);            
            
            tv1 = (TextView) view.findViewById(R.id.ws_locate_step_2_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_2));

            tv1 = (TextView) view.findViewById(R.id.ws_locate_step_3_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_3));

            tv1 = (TextView) view.findViewById(R.id.ws_locate_step_4_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_4));

            tv1 = (TextView) view.findViewById(R.id.ws_locate_step_5_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_5));

            tv1 = (TextView) view.findViewById(R.id.ws_locate_tm_header_1_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_header_2));
            
            tv1 = (TextView) view.findViewById(R.id.ws_locate_tm_step_1_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_2_1));

            tv1 = (TextView) view.findViewById(R.id.ws_locate_tm_step_2_id);
            StringUtils.applyBoldStylesToString(tv1, getString(R.string.ws_locate_info_step_2_2));
            
                       
            // display a dialog.
            builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            builder.setTitle(R.string.ws_locate_popup_title);
            // The Close button goes to LocateDismissListener.
            builder.setPositiveButton(R.string.btn_close, 1, new LocateDismissListener(this));
            d = builder.create();
        } else {
            d = super.onCreateDialog(id);
        }
        return d;
    }
}
