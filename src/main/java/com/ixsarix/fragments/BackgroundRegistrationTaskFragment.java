/*
 * Runs a pending background registration check as a task fragment. execute asks StateManager
 * whether background registration is pending and finishes at once if it is not. Otherwise it
 * registers a broadcast receiver for the login result action, shows a progress dialog and starts a
 * TimeoutThread. When that thread exits with session id 1, startNormalRegistration posts a
 * BackgroundRegistrationFinisher through the handler. onCreate must run before execute, because it
 * sets the context and handler that both paths use.
 */
package com.ixsarix.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.TaskFragment;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.core.TimeoutThread;
import com.ixsarix.core.TimeoutThread.TickCallback;
import com.ixsarix.core.TimeoutThread.TimeoutThreadCallback;

public class BackgroundRegistrationTaskFragment extends TaskFragment implements TickCallback,TimeoutThreadCallback
{

	private final static String TAG = BackgroundRegistrationTaskFragment.class.getSimpleName();
	TimeoutThread timeoutThread;
	private RegResultReceiver registrationReceiver;
	private IntentFilter intentFilter;
	private Context context;
	ProgressDialog progressDialog;
	public static final String OOBE_RESULT_ACTION =  "com.vodafone.setupwizard.LOGINRESULT";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
		// The Handler is created on the thread running onCreate, so posts from
		// startNormalRegistration run there rather than on the caller's thread.
		this.handler = new Handler();
	}

	@Override
	public void onDestroy()
	{
		// The receiver exists only when execute took the pending branch, so this check skips
		// unregistering otherwise.
		if (registrationReceiver != null) {
			context.unregisterReceiver(registrationReceiver);
			registrationReceiver = null;
		}
		super.onDestroy();
	}
	
	private Handler handler;
	private void checkBackgroundRegistration()
	{
		Tracer.d(TAG," checBackgrondReg called");
		registrationReceiver = new RegResultReceiver(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction(OOBE_RESULT_ACTION);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		context.registerReceiver(this.registrationReceiver, intentFilter);
		
		// a dialog needs an activity window, the application context has none
		progressDialog = ProgressDialog.show(getActivity(), getString(R.string.ws_activation_prog_registration_title), getString(R.string.ws_bg_registration_progress), true);
		int  auth_timeout = ConfigManager.getInstance(context).getIntegerConfig(Configuration.LOOP_BACK_TIMEOUT_SECS);
		// The timeout is twice the configured loop-back seconds, in milliseconds: 30 seconds
		// configured gives 30*2*1000 = 60000 ms.
		timeoutThread = new TimeoutThread((auth_timeout*2)*1000,1,this,null);
		timeoutThread.start();
	}
	
	@Override
	public void nextTick(int tick)
	{
		
	}

	@Override
	public void timeoutThreadExit(int sessionId)
	{
		Tracer.d(TAG," timeoutThreadExit called:"+sessionId);
		// Only session id 1 starts normal registration; any other id is ignored.
		if(1 == sessionId){
			startNormalRegistration();
		}

	}
	final void startNormalRegistration(){
		Tracer.d(TAG," startNormalReg called:");
		if(null != this.handler ){
			this.handler.post(new BackgroundRegistrationFinisher(this));
		}else{
			Tracer.d(TAG," handler null, some problem");
		}
		
	}
	@Override
	public void execute()
	{
		StateManager sMgr = StateManager.getInstance(getActivity());
		boolean lIsBackgroundReg = sMgr.isBackgroundReg();
		Tracer.d(TAG, "checBackgrondReg: lIsBackgroundReg:"+lIsBackgroundReg);
		// To identify whther BG Reg is pending
		if(true == lIsBackgroundReg){
			checkBackgroundRegistration();
		}
		else{
			finish();
		}
		
	}


}
