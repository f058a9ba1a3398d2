package com.zenrivio.activation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zenrivio.mss.registration.commands.RegCommandWrapper;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

class WelcomeEmailClickListener implements OnClickListener {
	final WelcomeActivity activity;
	final EditText emailEdit;

	WelcomeEmailClickListener(WelcomeActivity activity, EditText emailEdit) {
		this.activity = activity;
		this.emailEdit = emailEdit;
	}

	@Override
	public void onClick(View v) {
		// check that email address is valid
		String emailString = this.emailEdit.getText().toString();

		if (!StringUtils.isValidEmailString(emailString)) {
			// The entered email was empty or improperly formatted

			this.activity.showWelcomeDialog(this.activity.activity, DialogID.INVALID_EMAIL);
		} else {
			// A valid email address was entered, so store it
			this.activity.regPolicyManager.setUserEmail(emailString);

			// send the email to the server
			RegCommandWrapper.sendEmailToServer(this.activity.getApplicationContext());

			// the welcome screen is no longer showing
			this.activity.regPolicyManager.setShowingWelcomeScreen(false);

			// show main menu
			this.activity.startActivity(QuaveVexIntents.SHOW_MAIN_MENU
					.getIntentObj(this.activity.getApplicationContext()));

			// close the welcome screen
			this.activity.finish();

		}
	}
}
