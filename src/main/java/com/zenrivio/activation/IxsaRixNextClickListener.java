/*
 * View click listener that submits the credentials held by the shared IxsaRix account state,
 * making the same call as the editor action listener.
 */
package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;

class IxsaRixNextClickListener implements OnClickListener {
	final IxsaRixAccountState accountState;

	IxsaRixNextClickListener(IxsaRixAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public void onClick(View v) {
		this.accountState.submitCredentials();
	}
}
