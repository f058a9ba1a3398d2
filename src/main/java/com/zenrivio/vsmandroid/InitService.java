/*
 * Runs as a sticky Android service that takes an integer command from its start intent and turns
 * the app's background features on or off. doStart routes each command: launch hands the intent to
 * a LaunchThread, enable/disable/re-enable start or tear down the feature managers, create sets up
 * the VsmLcr object, and a missing intent or unknown command reopens the Launcher with hidden UI.
 * The feature managers and the network receiver live in nullable fields, and each start or stop
 * checks that field first, so repeated enable or disable commands do not register anything twice.
 * Bound clients talk to the service through a Messenger, and onDestroy disables everything before
 * the service goes away.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.debug.Tracer;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.ext.common.internal.VsmLcrMgr;
import com.zenrivio.vsmandroid.sysbase.ServiceEx;

public class InitService extends ServiceEx {

	/**
	 * -1 is also the default doStart reads when the intent has no command extra, so such an intent
	 * falls to the default branch and calls Launcher.launch with hidden UI.
	 */
	public static final int COMMAND_INVALID = -1;
	public static final int COMMAND_CREATE = 0;
	public static final int COMMAND_LAUNCH = 1;
	public static final int COMMAND_ENABLE_ALL = 2;
	public static final int COMMAND_REENABLE_ALL = 3;
	public static final int COMMAND_DISABLE_ALL = 4;
	public static final int COMMAND_NOP = 5;
	
	public static final String STR_EXTRA_COMMAND = "startCommand";
	
	final static Object LOCK = new Object();
	
    private boolean started = false;
    private RealtimeScanMgr realtimeScanMgr = null;
    private ScheduleTaskMgr scheduleTaskMgr = null;
    private NetworkStateChangesReceiver networkReceiver = null;
    /**
     * Package-private so code in this package can see it; tryLaunchVsm reads it and sets it to 1.
     */
    int launchStatus = 0;
    /**
     * Built once per service instance; onBind returns this same Messenger's binder to every
     * client.
     */
    private Messenger messenger = new Messenger(new InitServiceHandler(this));
    
    /**
     * Puts data under the caller's key, e.g. start(ctx, STR_EXTRA_COMMAND, COMMAND_ENABLE_ALL)
     * makes doStart run enableAllFeatures; a null context does nothing.
     */
    public static void start(Context context, String stringExtra, int data) {
    	Tracer.d("InitService","InitService.start");
        if (context != null ) {
        	Intent local = InternalIntent.get(context, InitService.class);
        	local.putExtra(stringExtra, data);
        	context.startService(local);
        }
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		Tracer.d("InitService", ".onBind");
		
		return messenger.getBinder();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		Tracer.d("InitService", ".onCreate");

		Tracer.d("InitService", "Reset VSM status");
        // The activate and scanning statuses are set back to 0 before any command runs, because
        // nothing is enabled yet in a fresh service process.
        UpdateStatus.updateActivateStatus(this, 0);
        UpdateStatus.updateScanningStatus(this, 0);
        
        ScanService.resetReservedData();
        UpdateService.resetReservedData();
        
        NotificationTray notificationTray = NotificationTray.getInstance(this);
        notificationTray.cancel(getResources().getInteger(R.integer.vsm_ntf_id_oninsertscan));
	}

	@Override
	public void onDestroy() {
		Tracer.d("InitService", ".onDestroy");

		// Unregisters the receiver and stops both managers while the context is still valid; the
		// statuses are then set back to 0 again.
		disableAllFeatures();
		cleanup();
		
		UpdateStatus.updateActivateStatus(this, 0);
		UpdateStatus.updateScanningStatus(this, 0);
		
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
        doStart(intent);
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		doStart(intent);

		// With START_STICKY the system may recreate the service and call this with a null intent,
		// which doStart handles by relaunching hidden.
		return START_STICKY;
    }
	
	private void doStart(Intent intent) {
		Tracer.d("InitService", ".doStart");

		if (intent == null) {
			Launcher.launch(this, true);
		}
		else {
			int command = intent.getIntExtra(STR_EXTRA_COMMAND, -1);
			Tracer.d("InitService", ".start " + command);
			switch (command) {
			case COMMAND_LAUNCH: {
				tryLaunchVsm(intent);
				break;
			}
			case COMMAND_DISABLE_ALL: {
				disableAllFeatures();
				break;
			}
			case COMMAND_ENABLE_ALL: {
				enableAllFeatures();
				break;
			}
			// Disabling first sets the manager fields to null, so the null checks in
			// enableAllFeatures build fresh managers; without the disable, enable would find the
			// old ones and do nothing.
			case COMMAND_REENABLE_ALL: {
				disableAllFeatures();
				enableAllFeatures();
				break;
			}
			case COMMAND_NOP: {
				break;
			}
			case COMMAND_CREATE: {
				initVsmLcr();
				break;
			}
			default: {
				Launcher.launch(this, true);
				break;
			}
			}
		}
	}
	
	private void startRealtimeScan() {
		Tracer.d("InitService", "m_realtimeScanMgr = " + realtimeScanMgr);
		if (realtimeScanMgr == null) {
			realtimeScanMgr = new RealtimeScanMgr();
			realtimeScanMgr.start(getApplicationContext());
		}
	}

	/**
	 * Calls realtimeScanMgr.startBootScan without a null check, so it relies on startRealtimeScan
	 * having run first, as enableAllFeatures does.
	 */
	private void startBootScanIfNeeded() {
		BootScanMgr bsm = BootScanMgr.getInstance(this);
		if (bsm.isNeedBootScan()) {
			bsm.setScanning();
			realtimeScanMgr.startBootScan();
		}
	}

	private void stopRealtimeScan() {
		if (realtimeScanMgr != null) {
			realtimeScanMgr.destroy();
			// Clearing the field lets a later startRealtimeScan create and start a new manager.
			realtimeScanMgr = null;
		}
	}
	
	private void startScheduleTask() {
		if (scheduleTaskMgr == null) {
			scheduleTaskMgr = new ScheduleTaskMgr(this);
			scheduleTaskMgr.start();
		}
	}

	private void stopScheduleTask() {
		if (scheduleTaskMgr != null) {
			scheduleTaskMgr.stop();
			scheduleTaskMgr = null;
		}
	}
	
	private void cleanup() {
	}
	
	final void enableAllFeatures() {
		Tracer.d("InitService", "Enable all features");

		CloudScanMgr csm = CloudScanMgr.getInstance();
		csm.init(this);

		registerNetworkReceiver();

		// Init real-time scanning.
		startRealtimeScan();

		startScheduleTask();

		// Real time scanning and and scheduling services have been enabled.
		UpdateStatus.updateActivateStatus(this, 1);

		// Check whether needs to perform boot scan. This action must be after start real-time scanner
		startBootScanIfNeeded();
	}
	
	/**
	 * Also resets the InfectionAlert status; each stop helper is a no-op when its field is already
	 * null, so calling this twice is harmless.
	 */
	private void disableAllFeatures() {
		Tracer.d("InitService", "Disable all features");
		
		unregisterNetworkReceiver();

		stopRealtimeScan();

		stopScheduleTask();
		
		InfectionAlert.resetStatus();

		// Real time scanning and and scheduling services have been disabled.
		UpdateStatus.updateActivateStatus(this, 0);
	}

	private void registerNetworkReceiver() {    	
    	// The null check keeps the same receiver from being registered twice, and
    	// unregisterNetworkReceiver's check avoids unregistering one that was never registered,
    	// which Android rejects.
    	if (networkReceiver == null) {    		
    		networkReceiver = new NetworkStateChangesReceiver();
    	
    		IntentFilter netStatFilter = new IntentFilter();
    		netStatFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    		registerReceiver(networkReceiver, netStatFilter);
    	}
    }
    
    private void unregisterNetworkReceiver() {    	
    	if (networkReceiver != null) {
    		unregisterReceiver(networkReceiver);
    		networkReceiver = null;
    	}
    }
    
    public void tryLaunchVsm(Intent intent) {
    	Tracer.d("InitService", "tryLaunchVsm m_launchStatus = " + launchStatus);
    	// Values 0, 1 and 2 all pass, and each passing call sets 1 and starts a new LaunchThread
    	// with this service and the intent.
    	if (launchStatus == 0 || launchStatus == 2 || launchStatus == 1) {
    		launchStatus = 1;
			new LaunchThread(this, this, intent).start();
    	}
    }

    private void initVsmLcr() {
    	// The VsmLcr object is created only when none exists yet, so repeated create commands keep
    	// the existing one.
    	if (VsmLcrMgr.getInstance(getApplicationContext()).getVsmLcr() == null) {
    		VsmLcrMgr.getInstance(getApplicationContext()).setVsmLcr();
		}
    }

}
