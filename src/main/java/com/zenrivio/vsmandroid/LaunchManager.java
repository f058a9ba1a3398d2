/*
 * Carries one app launch through a fixed series of checks and then opens the requested screen. The
 * constructor reads the launch options from the intent. launchVsm first brings stored state up to
 * date for a first run, an upgrade or a downgrade, then runLaunchSteps checks the license, the
 * EULA, enables features and checks the first update, in that order. A step that returns false has
 * started asynchronous UI, and the loop blocks on this object's monitor until notifyWaiters runs,
 * then goes on with the next step. stopLaunch ends the loop and tells the listener; on success
 * tryLaunchUI opens the chosen screen. launchVsm can block in wait(), so running it on the main
 * thread would freeze that thread.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.FileUtils;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.ext.common.internal.VsmLcrMgr;
import com.zenrivio.vsm.ext.common.internal.VsmRuntimeNotificationInvoker;
import com.zenrivio.vsm.ext.extensions.partner.modules.licensing.LicenseAdminIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.rtnotification.VsmRuntimeNotificationIF.Notification;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsmandroid.FirstUpdateAlert.OnFirstUpdateListener;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;

public class LaunchManager implements OnFirstUpdateListener {
	final private int expiryCheckStep = 1;
	final private int eulaCheckStep = 2;
	final private int enableFeaturesStep = 3;
	final private int firstUpdateCheckStep = 4;
	/**
	 * The order here is the order the steps run in; stepIndex indexes into this array.
	 */
	final private int[] checkSteps = new int[] {expiryCheckStep, eulaCheckStep, enableFeaturesStep, firstUpdateCheckStep};
	
	private OnVsmLaunchListener launchListener = null;
	Context context = null;
	private boolean launchDone = false;
	private boolean launchAtStartup = false;
	private int stepIndex = 0;
	private boolean firstUpdatePending = false;
	private boolean hideUi = false;
	private boolean checkRunUpdate = true;
	private boolean checkApp = true;
	private String extraAction = null;
	private String showActivityClass = null;
	
	private boolean stopped = false;
	/**
	 * Set by notifyWaiters and cleared by the waiting loop, so a notify that arrives before the
	 * loop starts waiting is not lost.
	 */
	private boolean notified = false;
	
	/**
	 * If context or intent is null, exitApp runs, which stops the launch and ends the process; the
	 * listener is stored first so onStopApp can still be called.
	 */
	public LaunchManager(Context context, Intent intent, OnVsmLaunchListener listener) {
		launchListener = listener;
		if (context!=null && intent!=null) {
			this.context = context.getApplicationContext();
			this.stepIndex = 0;
			VSMGlobal.forbiddenApp(this.context, false);
			this.hideUi = intent.getBooleanExtra(Launcher.STR_EXTRA_HIDE_APP, false);
			this.launchAtStartup = intent.getBooleanExtra(Launcher.STR_EXTRA_LAUNCH_AT_STARTUP, false);
			this.checkRunUpdate = intent.getBooleanExtra(Launcher.STR_EXTRA_CHECK_RUN_UPDATE, true);
			this.checkApp = intent.getBooleanExtra(Launcher.STR_EXTRA_CHECK_APP, true);
			this.extraAction = intent.getStringExtra(Launcher.STR_EXTRA_ACTION);
			this.showActivityClass = intent.getStringExtra(Launcher.STR_EXTRA_SHOW_ACTIVITY_CLASS);
		}
		else {
			exitApp();
		}
	}

	/**
	 * Does nothing when there is no listener; otherwise it sets stopped before waking the loop, so
	 * the woken loop exits with a false result.
	 */
	final void stopLaunch() {
		
		if (launchListener != null) {
			stopped = true;
			notifyWaiters();
			
			launchListener.onStopApp();			
		}
	}
	
	/**
	 * Only the two known action strings open an activity; any other value does nothing.
	 */
	private void performExtraAction(String extraAction) {
		if (extraAction.equals(Launcher.STR_ACTION_STARTSCAN)) {
			Intent i = InternalIntent.get(context, "mcafee.intent.action.scan");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		else if (extraAction.equals(Launcher.STR_ACTION_OPENSETTINGS)) {
			Intent i = InternalIntent.get(context, "mcafee.intent.action.settings.vsm");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
	
	private void exitApp() {
		stopLaunch();
		
		System.exit(-1);
	}
		
	private void prepareAppState() {
		// On first run, the default config is written from a raw resource before AppRun is set, so
		// later reads find the file.
		if (VSMGlobal.isAppRunFirstTime(context)) {
			dumpConfigFiles();
			createXmDir();
 
			VsmRuntimeNotificationInvoker.invokeOnNotify(context, Notification.FirstRunAfterInstalled);
			
			VSMCfgParser.setValue(context, "APP", "AppRun", "true");
			VSMGlobal.saveVerCode(context);
		}
		else {
			if (VSMGlobal.isAppUpgraded(context)) {
				Customization.getInstance(context).loadCutomizations(context);
				
				// The new default config is merged into the existing one, and FirstUpdateIsRun is
				// set back to "false" so the first-update prompt logic applies again after an
				// upgrade.
				mergeUpgradeConfig();
				VSMGlobal.clearPidPref(context);
				LogUtils.clear(context);
				VsmRuntimeNotificationInvoker.invokeOnNotify(context, Notification.FirstRunAfterUpgraded);
				VSMGlobal.saveVerCode(context);
				VSMCfgParser.setValue(context, "APP", "FirstUpdateIsRun", "false");
			}
			else if(VSMGlobal.isAppDowngraded(context)) {
				LogUtils.clear(context);
			}
		}
		
		// These two calls run on every launch, whatever the version state.
		UpdateStatus.tryLaunch(context);
		InfectionListMgr.getInstance().init(context);
	}

	private boolean runLaunchSteps() {
		boolean result = true;
		
		// With checkApp false, all four steps are skipped and the launch finishes at once with
		// true.
		if (!checkApp) {
			finishLaunch();
			return result;
		}

		boolean done = true;
		for (;;) {
			// The loop waits only when the previous step returned false; a step returning true
			// runs straight into the next one.
			if (!done) {
				synchronized(this) {
					while (!notified) {
						Tracer.d("LaunchManager", "checkApp wait");
						try {
							wait();
						} catch (Exception e) {
							Tracer.d("LaunchManager", "exception " + e);
						}
					}
					
					notified = false;
				}
				
				Tracer.d("LaunchManager", "checkApp continue");
			}
			
			if (stopped) {
				result = false;
				break;
			}
			
			// Keeps stepIndex from going below 0; once it passes the last step, the loop ends with
			// result still true.
			if (stepIndex < 0) {
				stepIndex = 0;
			}
			if (stepIndex >= checkSteps.length) {
				break;
			}
			
			switch (checkSteps[stepIndex]) {
			case expiryCheckStep:
				Tracer.d("LaunchManager", "Will check expiry");
				
				done = checkLicense();
				break;
			case eulaCheckStep:
				Tracer.d("LaunchManager", "Will check eula");
				
				done = checkEula();
				break;
			case enableFeaturesStep:
				Tracer.d("LaunchManager", "will enable all features");
				
				done = enableFeatures();
				break;
			case firstUpdateCheckStep:
				Tracer.d("LaunchManager", "Will check first update");

				done = checkFirstUpdate();
				break;
			default:
				break;
			}
			
			// Advances even when the step returned false, so after the wake-up the loop moves to
			// the next step instead of running the waiting one again.
			++stepIndex;
		}
		
		if (result) {
			finishLaunch();
		}
		else {
			stopLaunch();
		}

		return result;
	}
	
	final void notifyWaiters() {
		Tracer.d("LaunchManager", "doNotifyAll in");
		synchronized (this) {
			notified = true;
			notifyAll();
		}
		Tracer.d("LaunchManager", "doNotifyAll out");
	}

	/**
	 * Returns false, which makes the loop wait, only when a license admin module is present; with
	 * no context or no such module it returns true and the loop goes straight on.
	 */
	private boolean checkLicense() {
		boolean result = true;
		
		if (context != null) {
			VsmLcrMgr vlm = VsmLcrMgr.getInstance(context.getApplicationContext());
			if (vlm.getVsmLcr() == null) {
				vlm.setVsmLcr();
			}
			if(vlm.getVsmLcr() != null) {
				// The VsmLcr gets a PendingActionsRunner built around this manager whenever one
				// exists.
				vlm.getVsmLcr().setPendingAction(new PendingActionsRunner(this));
			}
			ExtensionFactory factory = ExtensionFactory.getInstance(context);
			VsmModuleIF vmif = factory.queryModule(LicenseAdminIF.VSM_MODULE_LICENSE_ADM);
			if (vmif != ExtensionFactory.NOT_IMPLEMENTED_MODULE && vmif instanceof LicenseAdminIF) {
				LicenseAdminIF laif = (LicenseAdminIF) vmif;

				// Passes true, allowing license UI, only when the launch is not hidden.
				laif.checkLicense(hideUi == false);
				result = false;
			}
		}
		
		return result;
	}

	private boolean checkEula() {
		return true;
	}
	
	/**
	 * Outcomes: no check or already run gives true; silent update starts UpdateSchedule and gives
	 * true; dialog with visible UI shows FirstUpdateAlert and gives false; dialog while hidden
	 * gives true without marking it run, so a later launch tries again; otherwise the update is
	 * marked pending for tryLaunchUI.
	 */
	private boolean checkFirstUpdate() {
		boolean result = true;

		if (!checkRunUpdate || FirstUpdateAlert.isAlreadyRun(context)) return result;
		
		if (Customization.getInstance(context).isFeatureEnabled(
				CustomizedFeature.FEATURE_SILENTLY_UPDATE_IN_FIRST_RUN)) {
			context.startService(InternalIntent.get(context, UpdateSchedule.class));

			FirstUpdateAlert.setAlreadyRun(context);
		}
		else {
			  if (Customization.getInstance(context).isFeatureEnabled(
					CustomizedFeature.FEATURE_SHOW_DLG_FIRST_UPDATE_PROMPT)) {
				  if(hideUi == false) {
					  // Registering before the dialog starts means onFirstUpdateStatusChanged can
					  // wake the loop once the user answers.
					  FirstUpdateAlert.registerListener(this);

					  Intent intent = InternalIntent.get(context, FirstUpdateAlert.class);
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  context.startActivity(intent);

					  result = false;
				  } // can't show the dialog under any state of "stealth-mode" defined
			  }
			  else {
				  firstUpdatePending = true;
				  FirstUpdateAlert.setAlreadyRun(context);
			  }
		}

		return result;
	}

	private void finishLaunch() {
		tryLaunchUI();
	}

	private boolean enableFeatures() {
		initAppSettings();
		
		notifyEnableAllFeatures();
		
		VsmRuntimeNotificationInvoker.invokeOnNotify(context, Notification.StartCompletely);
			
		return true;
	}

	private void notifyEnableAllFeatures() {
		launchListener.onEnableAllFeatures();
	}

	/**
	 * Boolean.parseBoolean matches "true" in any letter case, so a missing value or anything else
	 * resets the schedule times once and then stores "true".
	 */
	private void initAppSettings() {
        String initialized = VSMCfgParser.getValue(context, "APP", "AppInitialized");
        boolean initFlag = (initialized == null || Boolean.parseBoolean(initialized) == false);
        
        if (initFlag) {
    		ScheduleTaskMgr.resetScheduleScanTime(context);
    		ScheduleTaskMgr.resetScheduleUpdateTime(context);

			VSMCfgParser.setValue(context, "APP", "AppInitialized", "true");
        }
	}
	
	private void startMainActivity() {
		Intent i = InternalIntent.get(context, "mcafee.intent.action.vsm.main");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	private void startUpdateProgress() {
		Intent intent = InternalIntent.get(context, UpdateProgress.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	private void dumpConfigFiles() {
		FileUtils.dumpRawFile(context, VSMGlobal.getVSMHome(context), VSMCfgParser.getFileName(), R.raw.vsm_appcfg);

		String value = VSMCfgParser.getValue(context, "UPDATE", "LastUpdateDate");
		// A stored LastUpdateDate must be a decimal long; any other text makes Long.parseLong
		// throw NumberFormatException.
		if (value != null) {
			UpdateStatus.updateLastUpdateTime(context, Long.parseLong(value));
		}
	}
	
	private void mergeUpgradeConfig() {
		// The new default config is written beside the old file with a ".new.tmp" suffix, merged
		// in, and then deleted.
		String cfgNewFileName = VSMCfgParser.getFileName() + ".new.tmp";
		FileUtils.dumpRawFile(context, VSMGlobal.getVSMHome(context), cfgNewFileName, R.raw.vsm_appcfg);

		VSMCfgParser.mergeCfgFile(context, VSMGlobal.getVSMHome(context) + cfgNewFileName);

		FileUtils.removePath(VSMGlobal.getVSMHome(context) + cfgNewFileName);		
	}
	
	private void createXmDir() {
		FileUtils.createDir(VSMGlobal.getXMHome(context));
	}

	public boolean launchVsm() {
		prepareAppState();

		return runLaunchSteps();
	}
	
	@Override
	public void onFirstUpdateStatusChanged(boolean pending) {
		firstUpdatePending = pending;
		
		notifyWaiters();		
	}
	
	/**
	 * When an extra action is given, only that action runs; firstUpdatePending is not used and
	 * stays set.
	 */
	public void tryLaunchUI() {
		if (hideUi) return;
		
		if (extraAction!=null && extraAction.length()>0) {
			performExtraAction(extraAction);
		}
		else {
			if (showActivityClass == null) {
				// With no class requested, the main screen opens only when no InfectionAlert is
				// showing.
				if (!InfectionAlert.exists()) {
					startMainActivity();
				}
			}
			else {
				try {
					// Any failure to load the named class or start it is caught, and nothing else
					// opens in its place.
					Intent intent = InternalIntent.get(context, Class.forName(showActivityClass));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				catch (Exception e) {
				}
			}
			
			if (firstUpdatePending) {
				startUpdateProgress();
				
				firstUpdatePending = false;
			}
		}
	}

	/**
	 * Told when the launch enables all features, and when it stops.
	 */
	public interface OnVsmLaunchListener {
		void onEnableAllFeatures();

		void onStopApp();
	}
}
