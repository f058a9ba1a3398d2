/*
 * Handles the EULA agree button. It records acceptance in the given preferences and notifies the
 * activity if it implements EulaListener. It then dismisses the shared static Eula dialog and
 * drops the reference to it.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

final class EulaAgreeClickListener implements View.OnClickListener
{
    final SharedPreferences preferences;
    final Activity activity;
    
    EulaAgreeClickListener(SharedPreferences preferences, Activity activity)
    {
        this.preferences = preferences;
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        Eula.saveAcceptance(preferences);
        
        if (activity instanceof EulaListener)
        {
        	EulaListener eulaListener = (EulaListener) activity;
        	eulaListener.onEulaAgreedTo();
        }
        
        // Nulling Eula.mDialog after the dismiss leaves no stale reference for later null checks.
        if (Eula.mDialog != null) {
        	Eula.mDialog.dismiss();
        	Eula.mDialog = null;
        }
	}
}
