/*
 * Logs each new state and posts it to the UI thread of ODTUtils.activity, if set; state timeouts
 * are ignored.
 */
package com.ixsarix.utils;

import com.zenrivio.debug.Tracer;
import com.ixsarix.managers.StateListener;

final class ODTStateListener implements StateListener{
	
	@Override
	public void newState(final int state){
		Tracer.d("ODTUtils", "New clu state" + state);
		
		if(ODTUtils.activity != null) ODTUtils.activity.runOnUiThread(new ODTStateRunnable(this, state));
	}

	
	@Override
	public void stateTimedOut(int state) {}
	

}
