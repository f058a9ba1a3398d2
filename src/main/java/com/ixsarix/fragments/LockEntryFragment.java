/*
 * A menu entry for the "ws.lock" feature. When taken, it logs an analytics event and opens a
 * confirmation dialog. Dialog id 1 offers a Lock button handled by LockPhoneConfirmListener, which
 * receives the activity, and a Cancel button handled by LockDismissListener. Other ids go to
 * FeatureFragment.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;

public class LockEntryFragment extends FeatureFragment {

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);

        // Set after the base initialization, so these values replace any set by the base class.
        this.mAttrFeature = "ws.lock";
        this.mAttrIcon = R.drawable.ws_lock;
        this.mAttrDisabledIcon = R.drawable.ws_lock_disabled;
        this.mAttrTitle = activity.getText(R.string.ws_lock_entry_title);
    }

    @Override
    protected boolean takeAction() {
        EasyTracker easyTracker = EasyTracker.getTracker();
		easyTracker.trackEvent(getString(R.string.ws_missing_device_title),
				getString(R.string.ga_action_sub_menu_item_click),
				getString(R.string.ws_lock_entry_title), 0);

        // Id 1 matches the confirmation case built in onCreateDialog.
        showDialog(1);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog d;

        if (1 == id) {
            AlertDialog.Builder builder;
            FragmentActivity activity = this.getActivity();

            builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.ws_lock_device_confirm_title);
            builder.setMessage(R.string.ws_lock_device_confirm_subtitle);
            // A horizontal pane places Lock and Cancel side by side.
            builder.setBtnPaneOrientation(LinearLayout.HORIZONTAL);
            builder.setPositiveButton(R.string.ws_lock, 0, new LockPhoneConfirmListener(this, activity));
            builder.setNegativeButton(R.string.ws_cancel, 1, new LockDismissListener(this));
            d = builder.create();
        } else {
            d = super.onCreateDialog(id);
        }
        return d;
    }
}
