/*
 * View click listener whose only action is calling resetPasswordState on the shared
 * McAfeeAccountState.
 */
package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;

class ContinueClickListener implements OnClickListener {

	final McAfeeAccountState accountState;

	ContinueClickListener(McAfeeAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public void onClick(View view) {
		this.accountState.resetPasswordState();
	}
}
