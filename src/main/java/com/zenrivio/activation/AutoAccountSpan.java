/*
 * Handles a tap on a clickable span that chooses between a new account and an existing one, using
 * the two flags fixed at construction. The tap records the choice in the registration policy
 * manager. It then either moves the activation manager on to state 7 or opens the credentials
 * screen. All shared state is reached through the McAfeeAccountState passed in.
 */
package com.zenrivio.activation;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;

class AutoAccountSpan extends ClickableSpan {
	final McAfeeAccountState accountState;
	final boolean isNewAccount;
	final boolean showPassword;

	AutoAccountSpan(McAfeeAccountState accountState, boolean isNewAccount,
			boolean showPassword) {
		super();
		this.accountState = accountState;
		this.isNewAccount = isNewAccount;
		this.showPassword = showPassword;
	}

	@Override
	public void onClick(View widget) {
		// On a tablet, choosing a new account marks the activity ready and jumps straight to state
		// 7. On a phone it only records that another account is in use, and the credentials screen
		// opens below.
		if (this.isNewAccount) {
			if (this.accountState.regPolicyManager.isTablet()) {
				this.accountState.activity.isStateReady = true;
				this.accountState.regPolicyManager.setHasAnotherMcAfeeAccount(false);
				Tracer.d("McAfeeAccountState",
						"Check IxsaRix credentials...newAccountFlag +setHasAnotherMcAfeeAccount ");
				this.accountState.activationManager.setNewState(7);
			} else {
				this.accountState.regPolicyManager.setHasAnotherMcAfeeAccount(true);
			}
		} else {
			this.accountState.regPolicyManager.setHasAnotherMcAfeeAccount(false);
			this.accountState.activity.isStateReady = false;
		}
		// The credentials screen opens in every case except a tablet with a new account, which was
		// already sent to state 7 above. Its first argument is true only for an existing account.
		if (!this.accountState.regPolicyManager.isTablet()
				|| (this.accountState.regPolicyManager.isTablet() && !isNewAccount)) {
			// if existing account was chosen, clear out email information for
			// phone devices
			if (!this.accountState.regPolicyManager.isTablet() && !this.isNewAccount) {
				// For a phone with an existing account, the stored email and the email field are
				// blanked and the label is reset. The view lookups are skipped while accountView
				// is null.
				this.accountState.regPolicyManager.setMcAfeeAccountEmail("");
                if(this.accountState.accountView != null) {
                    ((EditText) this.accountState.accountView
                                    .findViewById(R.id.EnterEmailEditText)).setText("");
                    ((TextView)this.accountState.accountView.findViewById(R.id.AutoAccountText))
                            .setText(R.string.ws_activation_auto_mfe_account);
                }
			}

			this.accountState
					.showCredentialsScreen(!this.isNewAccount, this.showPassword);
		}
	}
}
