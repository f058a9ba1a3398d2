package com.zenrivio.pinmanager;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenrivio.utils.PINUtils;

/**
* Text Changed Listener for confirm pin fields. Checks to see that the fields are of valid format.
*  Also enables the submit button when all the edit boxes are valid.
*/
class ConfirmPinWatcher implements TextWatcher
{
    final CreatePinActivity activity;
    
    ConfirmPinWatcher(CreatePinActivity ca) {
        this.activity = ca;
    }
    
	@Override
	public void afterTextChanged(Editable s)
	{
		// Both fields are re-read rather than using s, so the button reflects the pair. The
		// confirm field is checked first; if it is invalid, focus is left where it is.
		if (PINUtils.verifyPINFormat(activity.confirmPasswordEdit.getText().toString())
				!= PINUtils.PIN_CHECK.FORMAT_OK) 
		{
			activity.submitButton.setEnabled(false);
		}
		else if (PINUtils.verifyPINFormat(activity.enterPasswordEdit.getText().toString()) 
		        	!= PINUtils.PIN_CHECK.FORMAT_OK)
		{
		    activity.submitButton.setEnabled(false);
		    // The confirm PIN is valid but the enter PIN is not, so focus moves back to the enter
		    // field.
		    activity.enterPasswordEdit.requestFocus();
		}
		else 
		{
		    activity.submitButton.setEnabled(true);
		    // Submit only takes focus once both fields pass the format check.
		    activity.submitButton.requestFocus();
		}		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}	
}
