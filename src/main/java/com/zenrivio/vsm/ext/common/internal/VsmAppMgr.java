/*
 * Static helpers that launch the app, or forbid and close it; endApp also exits the process.
 */
package com.zenrivio.vsm.ext.common.internal;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsmandroid.Launcher;
import com.zenrivio.vsmandroid.VSMGlobal;

public class VsmAppMgr {

	// An app manager flag
	public static final long APPMGR_PARAM_SHOW_MAIN_UI = 1l;
	
	static public void startApp(Context context, long bf, Object cookie) {
		
		Tracer.d("VsmAppMgr", "[VsmAppMgr]: VSM start");
		
		// A clear flag bit passes true to Launcher.launch and a set bit passes false; for example,
		// bf 0 gives true and bf 3 gives false.
		if ((bf & APPMGR_PARAM_SHOW_MAIN_UI) == 0)
			Launcher.launch(context, true);
		else
			Launcher.launch(context, false);
	}
	
	static public void endApp(Context context) {

		Tracer.d("VsmAppMgr", "[VsmAppMgr]: VSM killed");
		
		// stopApp runs first so the forbid flag and close request are issued before System.exit(0)
		// ends the process.
		stopApp(context);
		
		// hard exit
		System.exit(0);
	}

	static public void stopApp(Context context) {
		
		Tracer.d("VsmAppMgr", "[VsmAppMgr]: VSM stopped");

		VSMGlobal.forbiddenApp(context, true);
		VSMGlobal.closeAppAsync(context);
	}
}
