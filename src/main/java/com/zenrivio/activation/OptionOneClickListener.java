/*
 * Click handler for the first option that reads the product about-page address from configuration
 * and opens it through the phone utilities. It then clears the code entry state's shared static
 * dialog reference.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.view.View;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.CommonPhoneUtils;

final class OptionOneClickListener implements View.OnClickListener {

    final View view;
    final Activity activity;

    OptionOneClickListener(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tracer.d("ActivationActivity", "Option 1 is selected");
        // Configuration is read through the stored view's context, not the context of the clicked
        // view.
        String url = ConfigManager.getInstance(view.getContext())
                .getStringConfig(ConfigManager.Configuration.PRODUCT_ABOUT_PAGE);
        CommonPhoneUtils.openURL(activity, url);
        ActivationCodeEntryState.mFlexDialog = null;
    }
}
