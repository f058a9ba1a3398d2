/*
 * Status entry for the feature named by R.string.feature_csf. It fills in the feature's name,
 * layout, title, icon and launch action. It is visible only when the parent allows it and the
 * device has a phone radio.
 */
package com.zenrivio.csf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenrivio.fragment.toolkit.StatusFeatureFragment;
import com.zenrivio.resources.R;

public class CSFMainEntryFragment extends StatusFeatureFragment {

    @Override
    protected boolean isFeatureVisible() {
        if (super.isFeatureVisible()) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager counts as no phone, so the entry is hidden instead of
            // failing.
            return (null != tm ? (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) : false);
        } else {
            return false;
        }
    }

    @Override
    protected void onInitializeAttributes(Activity ctx) {
        super.onInitializeAttributes(ctx);
        
        mAttrFeature = ctx.getString(R.string.feature_csf);
        mAttrLayout = R.layout.feature_plain_fragment;
        mAttrTitle = ctx.getText(R.string.csf_module_name);
        mAttrIndicator = R.drawable.ic_csf;
        
        mAttrAction = "mcafee.intent.action.main.csf";
    }
    
}
