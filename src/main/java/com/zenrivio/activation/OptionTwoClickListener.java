/*
 * Second-option click handler that opens the market and deletes the app through the flow helper,
 * then clears the code entry state's static dialog reference.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.view.View;

import com.zenrivio.debug.Tracer;

final class OptionTwoClickListener implements View.OnClickListener {

	final Activity activity;

	OptionTwoClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Tracer.d("ActivationActivity", "Option 2 is selected");
		ActivationFlowHelper.openMarketAndDeleteApp(activity);
		ActivationCodeEntryState.mFlexDialog = null;

	}

}
