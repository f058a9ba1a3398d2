/*
 * Runs on the UI thread to apply one state from ODTStateListener to the static fields shared in
 * ODTUtils. A showing progress dialog is dismissed first. State 2 then shows a new one, and states
 * 3 and 4 start ODT, may finish the activity, then clear activity and closeActivity. Exceptions
 * are logged, not thrown.
 */
package com.ixsarix.utils;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.activities.ProgressDialog;

class ODTStateRunnable implements Runnable{
	
	final ODTStateListener listener;
	final int state;	
	
	ODTStateRunnable(ODTStateListener listener, int state) {	
		this.listener = listener;
		this.state = state;
	}

	@Override
	public void run() {
		
		try {
			if(ODTUtils.progressDialog != null && ODTUtils.progressDialog.isShowing()){
				ODTUtils.progressDialog.dismiss();
				ODTUtils.progressDialog = null;				
			}			
						
			switch(state){
			case 5:
				// Reached only when the dialog exists but is not showing, since a showing one was
				// already dismissed and cleared above.
				if(ODTUtils.progressDialog != null){
					ODTUtils.progressDialog.cancel();
					ODTUtils.progressDialog = null;
				}				
				break;
				
			case 3:
			{
				ODTUtils.startODT(ODTUtils.activity);
	
				int paymentMethod = ConfigManager.getInstance(ODTUtils.activity).getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD);
	
				// Payment method 4 keeps the activity open
				if(ODTUtils.closeActivity 
						&& (paymentMethod != 4)){
					// Only methods 1, 3 and 5 finish the activity; any other value leaves it open.
					switch(paymentMethod){
				
						case 1:
						case 3:
						case 5:
							ODTUtils.activity.finish();								
							break;										
					}
				}
				// With activity null, the listener posts no further states until ODTUtils sets a
				// new activity.
				ODTUtils.closeActivity = false;
				ODTUtils.activity = null;
				break;
			}
			case 4:
			{
				ODTUtils.startODT(ODTUtils.activity);
	
				int paymentMethod = ConfigManager.getInstance(ODTUtils.activity).getIntegerConfig(ConfigManager.Configuration.ODT_PAYMENT_METHOD);
	
				if(ODTUtils.closeActivity){
					switch(paymentMethod){
				
						case 1:
						case 3:
						case 5:
							ODTUtils.activity.finish();								
							break;										
					}
				}
				ODTUtils.closeActivity = false;
				ODTUtils.activity = null;
				break;
			}			
			case 2:
			{			
				// The null check keeps a second dialog from being stacked on one that is still
				// open.
				if(ODTUtils.progressDialog == null){
					ODTUtils.progressDialog = ProgressDialog.show(ODTUtils.activity, 
							StateManager.getInstance(ODTUtils.activity).getAppName(), ODTUtils.activity.getString(R.string.ws_purchase_wait_title));						
				}
			}
			break;
								
			}
		} catch (Exception e) {
			Tracer.e("ODTUtils", "exception", e);
		}
	}

}
