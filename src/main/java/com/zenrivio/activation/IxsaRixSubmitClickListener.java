/*
 * View click listener whose only action is calling goBack on the shared IxsaRix account state. It
 * submits nothing.
 */
package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;

class IxsaRixSubmitClickListener implements OnClickListener {

	final IxsaRixAccountState accountState;

	IxsaRixSubmitClickListener(IxsaRixAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public void onClick(View view) {
		this.accountState.goBack();
	}
}
