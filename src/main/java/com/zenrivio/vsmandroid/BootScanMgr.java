/*
 * Tracks whether the boot-time scan of removable storage is pending, running or finished, through
 * a lazily created process-wide singleton whose methods all synchronize on the instance.
 * getInstance builds it and calls init. init reads the scan-on-boot setting and the persisted
 * NeedOnBootScan flag, marks boot unfinished and schedules a timeout task for 120000 ms (two
 * minutes). Each increaseBootScanCount call counts one scanned device. When the count equals the
 * number of removable devices, boot is marked finished, the persisted flag is cleared, a changed
 * event is sent and scanning is marked over.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.VoldHelper;

import java.util.Timer;

public class BootScanMgr {
	private boolean mBootFinished, mNeedBootScan, mScanning;
	private boolean mScanOnBootCfg;
	private int mBootScanCount;
	private static BootScanMgr intance = null;
	/**
	 * Daemon timer, created with Timer(true), used here for the boot-scan timeout task.
	 */
	private Timer mTimer;
	Context context;
	
	private BootScanMgr(Context context){
		mBootFinished = true;
		mNeedBootScan  = false;
		mScanning = false;
		mBootScanCount = 0;
		mTimer = new Timer(true);
		this.context = context.getApplicationContext();
	}
	
	public static synchronized BootScanMgr getInstance(Context context){
		if (intance == null){
			intance = new BootScanMgr(context);
			intance.init();	
		}
		
		return intance;
	}
	
	public synchronized void clearNeedBootScan(){
		Tracer.d("BootScanMgr", "clearNeedBootScan");
		
		mNeedBootScan = false;
		VSMCfgParser.setValue(context, "SCAN", "NeedOnBootScan", String.valueOf(Boolean.FALSE));
	}

	/**
	 * Example: with two removable devices, the first call makes the count 1, which is not 2, so
	 * boot stays unfinished. The second call makes it 2, which finishes boot, sends event 204 and
	 * clears mScanning. A null device list counts as zero devices, so no call count can match it.
	 */
	public synchronized void increaseBootScanCount(){		
		Tracer.d("BootScanMgr", "mBootFinished = " + mBootFinished + "mBootScanCount = " + mBootScanCount);		
		mBootScanCount ++;
		
		int voldsSizeLen = 0;
		String[] voldsSize = VoldHelper.getRemovableDevices();
		if(null != voldsSize){
			voldsSizeLen = voldsSize.length;
		}
		
		if (mBootScanCount == voldsSizeLen){
			setBootFinished(true);
		}else{
			mBootFinished = false;
		}
		
		if( mBootFinished == true )
		{			
			SettingsBase.sendChangedEvent(context, 204);
			mScanning = false;
		}
	}
	
	public synchronized void init(){
		Tracer.d("BootScanMgr", "init");

		mScanOnBootCfg = VSMCfgParser.getBoolValue(context, "SETTINGS", "OasScanSDCardOnBoot", false);
		
		{
			// read the value of the flag NeedOnBootScan from cfg file.
			mNeedBootScan = VSMCfgParser.getBoolValue(context, "SCAN", "NeedOnBootScan", false);
		}
		
		Tracer.d("BootScanMgr", "mScanOnBootCfg = " + mScanOnBootCfg);		
		Tracer.d("BootScanMgr", "mNeedBootScan = " + mNeedBootScan);
		
		VSMGlobal.clearPidPref(context);

		// The constructor leaves mBootFinished true; it stays false from here until the device
		// count matches or setBootFinished is called.
		mBootFinished = false;

		mTimer.schedule(new BootScanTimeoutTask(this), 120000L);
	}
	
	public synchronized boolean isBootScan(){
		Tracer.d("BootScanMgr", "mBootFinished = " + mBootFinished + " mScanOnBootCfg = " + mScanOnBootCfg);

		return mScanning;
	}
	
	/**
	 * True only when the flag is persisted, no device has been counted yet, no scan is running and
	 * scan-on-boot is enabled.
	 */
	public synchronized boolean isNeedBootScan(){
		Tracer.d("BootScanMgr", "mNeedBootScan = " + mNeedBootScan + 
							" mBootScanCount = " + mBootScanCount + 
							" mScanning = " + mScanning + 
							" mScanOnBootCfg = " + mScanOnBootCfg);

		return mNeedBootScan
				&& (mBootScanCount == 0)
				&& (mScanning == false)
				&& mScanOnBootCfg;
	}
	
	/**
	 * Before boot finishes, the scan-on-boot setting decides; afterwards the OasOninsertionScan
	 * setting does.
	 */
	public synchronized boolean isOninsertionScanEnabled(){
		
		Tracer.d("BootScanMgr", "mBootFinished = " + mBootFinished + " mScanOnBootCfg = " + mScanOnBootCfg);

		boolean enable = false;		
		if(mBootFinished) {
			enable =  VSMCfgParser.getBoolValue(context, "SETTINGS", "OasOninsertionScan", false);
		} else { 
			enable = mScanOnBootCfg;
		}
		return enable;
	}

	public synchronized boolean isScanning(){
		
		Tracer.d("BootScanMgr", "isScanning = " + mScanning);
		return mScanning;
	}
	
	/**
	 * Always clears the persisted NeedOnBootScan flag, whatever val is.
	 */
	public synchronized void setBootFinished(boolean val){
		Tracer.d("BootScanMgr", "bootFinish = " + val);

		clearNeedBootScan();
		mBootFinished = val;
	}
	
	public synchronized void setNeedBootScan(){
		Tracer.d("BootScanMgr", "setNeedBootScan");
		
		mNeedBootScan = true;
		VSMCfgParser.setValue(context, "SCAN", "NeedOnBootScan", String.valueOf(Boolean.TRUE));
	}
	
	public synchronized void setScanning(){
		Tracer.d("BootScanMgr", "setScanning");
		
		mScanning = true;
	}
	
	public synchronized void startLauncher(){
		Tracer.d("BootScanMgr", "start vsm launcher.");

		Intent intent = Launcher.createIntent(context, true);
		intent.putExtra("launchAtStartup", true);
		intent.putExtra("CheckRunUpdate", false);
		context.startActivity(intent);
	}
}
