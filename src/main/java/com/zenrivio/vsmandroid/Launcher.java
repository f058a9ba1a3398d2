/*
 * Acts as the entry activity that passes launch options on to InitService. createIntent and launch
 * build an intent to this activity with the hide-UI flag, and InitService uses launch for
 * restarts. onCreate copies the relevant extras into a COMMAND_LAUNCH intent for InitService,
 * starts the service, and finishes right away.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;

public class Launcher extends Activity {
		
	public final static String STR_EXTRA_HIDE_APP = "hideUi";
	public final static String STR_EXTRA_LAUNCH_AT_STARTUP = "launchAtStartup";
	public final static String STR_EXTRA_ACTION = "ExtraAction";
	public final static String STR_EXTRA_SHOW_ACTIVITY_CLASS = "ShowActivityClass";
	public final static String STR_EXTRA_CHECK_RUN_UPDATE = "CheckRunUpdate";
	public final static String STR_EXTRA_CHECK_APP = "CheckApp";
	
	public final static String STR_ACTION_STARTSCAN = "StartScan";
	public final static String STR_ACTION_OPENSETTINGS = "OpenSettings";

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-activity context such as
	 * InitService.
	 */
	public static Intent createIntent(Context context, boolean hideUi) {
		Tracer.d("Launcher", "createIntent");
	
		Intent intent = InternalIntent.get(context, Launcher.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(STR_EXTRA_HIDE_APP, hideUi);
		
		return intent;
	}
	public static void launch(Context context, boolean hideUi) {
		Tracer.d("Launcher", "launch");
		
		if (context != null) {
			context.startActivity(createIntent(context, hideUi));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Tracer.d("Launcher", "onCreate");
		
		super.onCreate(savedInstanceState);
		
		Tracer.d("Launcher", "intent is " + getIntent().toString());
		
		// A relaunch from recent tasks always shows UI. For example, an intent first sent with
		// hideUi=true and reopened from recents carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, so
		// willHideApp becomes false.
		boolean willHideApp = (getIntent().getFlags()&Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)!=0 ? false : getIntent().getBooleanExtra(STR_EXTRA_HIDE_APP, false);
		
		Tracer.d("Launcher", "willHideApp = " + willHideApp);
		
		Intent startService = InternalIntent.get(this, InitService.class);		
		startService.putExtra(STR_EXTRA_HIDE_APP, willHideApp);
		String extraAction = getIntent().getStringExtra(STR_EXTRA_ACTION);
		if (extraAction!=null && extraAction.length()>0) {
			startService.putExtra(STR_EXTRA_ACTION, extraAction);
		}
		String showActivityClass = getIntent().getStringExtra(STR_EXTRA_SHOW_ACTIVITY_CLASS);
		if(showActivityClass!=null) {
			startService.putExtra(STR_EXTRA_SHOW_ACTIVITY_CLASS, showActivityClass);
		}
		boolean checkRunUpdate = getIntent().getBooleanExtra(STR_EXTRA_CHECK_RUN_UPDATE, true);
		// Any non-null extra action, even an empty one, turns off the first-update check; only a
		// null action passes the caller's value through.
		startService.putExtra(STR_EXTRA_CHECK_RUN_UPDATE, extraAction==null ? checkRunUpdate : false);
		boolean checkApp = getIntent().getBooleanExtra(STR_EXTRA_CHECK_APP, true);
		startService.putExtra(STR_EXTRA_CHECK_APP, checkApp);
		boolean launchAtStartup = getIntent().getBooleanExtra(STR_EXTRA_LAUNCH_AT_STARTUP, false);
		startService.putExtra(STR_EXTRA_LAUNCH_AT_STARTUP, launchAtStartup);
		// Makes InitService.doStart route this intent to tryLaunchVsm.
		startService.putExtra(InitService.STR_EXTRA_COMMAND, InitService.COMMAND_LAUNCH);
		this.startService(startService);
		
		// Has no screen of its own; it closes as soon as the launch has been handed to the
		// service.
		finish();
	}
}
