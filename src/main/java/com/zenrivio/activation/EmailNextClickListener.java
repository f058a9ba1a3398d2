/*
 * Handles the Next button on the email step. It saves the typed email to the registration policy
 * and clears any earlier field error. It then asks the flow helper to check the email against the
 * activation MCC and the selected dialing prefix. A result other than ACTIVATION_SUCCESS is shown
 * as a message and the field is marked as in error; success clears the saved dialog message.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.Constants.DialogID;

class EmailNextClickListener implements View.OnClickListener 
{
	final EmailEntryState state;
	
	EmailNextClickListener(EmailEntryState state)
	{
		this.state = state;
	}

	@Override
	public void onClick(View v) 
	{
	    // When config.isIntelBuild() is true, silent activation is switched off before the email
	    // is checked.
	    if(state.config.isIntelBuild())
	    {
	        state.regPolicy.setSilentActivationEnabled(false);
	    }
	    
	    state.messageHandler.resetErrors();
		EditText emailText = (EditText)state.activity.findViewById(R.id.ActivationEditEmail);
		// The address is persisted before validation, so it stays stored even when the check
		// rejects it.
		String emailAddress = emailText.getText().toString();
		TextView errorText = (TextView)state.activity.findViewById(R.id.ActivationSubLabelErrorEmail);		
		
		//persisting the email address
		state.regPolicy.setMcAfeeAccountEmail(emailAddress);

		state.messageHandler.clearFieldError(state.activity, emailText, errorText);
		DialogID dialogId = state.activationFlowHelper.checkAccountEmail(emailAddress, 
								                state.regPolicy.getActivationMCC(), 
								                state.countryCode);
		if (dialogId != DialogID.ACTIVATION_SUCCESS)
	   	{
			//display the returned dialog
	   		state.messageHandler.showMessage(state.activity, dialogId, false, false);
	   		state.messageHandler.rememberFieldError(emailText, errorText);
	   	}
		else
		{
			//Clear the dialog field
			state.regPolicy.setActivationDialogMsg("");
		}		
	}
}
