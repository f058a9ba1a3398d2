/*
 * Handles the EULA refuse button by calling onEulaRefusedTo on the activity when it implements
 * EulaListener. Otherwise the click does nothing, and the dialog is not dismissed here.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.view.View;

final class EulaRefusedClickListener implements View.OnClickListener
{
    final Activity activity;
    
    EulaRefusedClickListener(Activity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (activity instanceof EulaListener)
		{
        	EulaListener eulaListener = (EulaListener) activity;
        	eulaListener.onEulaRefusedTo();
        }
	}
}
