/*
 * Handles the end of a phone-state check on the activation screen. It stops the activation
 * manager's timeout thread, then either resets to a fixed state or lets the status code choose the
 * next activation state. Background work returns an empty string and progress updates are ignored.
 */
package com.zenrivio.activation;

import android.content.Context;

import com.zenrivio.command.CheckPhoneStateHandler;
import com.zenrivio.debug.Tracer;

class ActivationPhoneStateHandler implements CheckPhoneStateHandler
{
	final ActivationActivity activity;
	
	ActivationPhoneStateHandler(ActivationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public String performInBackground(Context context, String param) {
		return "";
	}

	@Override
	public void updateProgressBar(Integer result) {
	}

	@Override
	public void updateUI(int statusCode, Long timeLapsed) {		
		Tracer.d("ActivationActivity","CheckPhoneState updateUI" + timeLapsed);

		activity.activationManager.cancelTimeOutThread();
		
		// A zero elapsed time clears the static check flag, removes any dialog recorded in
		// currentDialogId, and sets state 16; any other value hands statusCode to
		// initNewActivationState.
		if(timeLapsed == 0)
		{
			ActivationActivity.mIsCheckPhoneState = false;
			if(ActivationActivity.currentDialogId != 0)
			{
				activity.removeDialog(ActivationActivity.currentDialogId);
				// Reset to 0 so a later check finds no recorded dialog and skips removeDialog.
				ActivationActivity.currentDialogId = 0;
			}
			activity.activationManager.setNewState(16);
		}
		else
		{
			activity.initNewActivationState(statusCode);
		}
		
		// Runs after either branch, so the manager never keeps a reference to the finished task.
		activity.activationManager.mCheckPhoneStateTask = null;
	}
}
