/*
 * Routes each click of the attached view to the activity's submitPin, passing the activity itself
 * as the argument.
 */
package com.zenrivio.pinmanager;

import android.view.View;

/**
* On-Click listener for the submit button.
*/
class CreatePinClickListener implements View.OnClickListener
{
    final CreatePinActivity activity;
    
    CreatePinClickListener(CreatePinActivity ca) {
        this.activity = ca;
    }
    
	@Override
	public void onClick(View clickedView)
	{		
	    activity.submitPin(activity);
	}	
}
