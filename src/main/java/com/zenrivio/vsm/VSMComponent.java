/*
 * Plugs the scanning feature into the app's component framework. It wipes the feature's stored
 * data on request and follows license and locale changes. It either launches the feature or stops
 * it, depending on whether the license enables the "vsm" feature.
 */
package com.zenrivio.vsm;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.component.Component;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.utils.LocaleChangedManager;
import com.zenrivio.utils.LocaleChangedObserver;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.ext.common.api.ExtUtils;
import com.zenrivio.vsmandroid.InfectionAlert;
import com.zenrivio.vsmandroid.InfectionHelper;
import com.zenrivio.vsmandroid.Launcher;
import com.zenrivio.vsmandroid.TrustedPUPManager;
import com.zenrivio.vsmandroid.VSMCfgParser;

import java.util.Locale;

public class VSMComponent implements Component, LicenseObserver, LocaleChangedObserver {
	private final Context appContext;
	public static final String VSM_FEATURE_URI = "vsm";

	public VSMComponent(Context context, AttributeSet config) {
		Tracer.d("VSMComponent", "VSMComponent");
		appContext = context.getApplicationContext();
	}

	@Override
	public void clearUserData() {
		Tracer.d("VSMComponent", "clearUserData");
		// Resets configuration, the trusted-item list, infection records and logs, then stops the
		// app.
		VSMCfgParser.reset(appContext);
		TrustedPUPManager.getInstance(appContext).clear();
		new InfectionHelper(appContext).clear();
		LogUtils.clear(appContext);
		ExtUtils.stopApp(appContext);		
	}

	@Override
	public void initialize() {
		Tracer.d("VSMComponent", "initialize");
		LicenseManager.getInstance(appContext).registerLicenseObserver(this);
		LocaleChangedManager.getInstance().registerLocaleChangedObserver(this);
		// Run once here so the current license state is applied without waiting for a change
		// notification.
		onLicenseChanged();
	}

	@Override
	public void onLicenseChanged() {
		Tracer.d("VSMComponent", "onLicenseChanged");
		if(LicenseManager.getInstance(appContext).isFeatureEnabled(VSM_FEATURE_URI)) {
			Tracer.d("VSMComponent", "License is valid.");
			// The launcher intent carries CheckRunUpdate set to true; without the license, the
			// alert notification is hidden and the app is stopped instead.
			appContext.startActivity(Launcher.createIntent(appContext, true).putExtra("CheckRunUpdate", true));
		} else {
			Tracer.d("VSMComponent", "License is invalid.");
			InfectionAlert.hideNotify(appContext);
			ExtUtils.stopApp(appContext);
		}
	}

	@Override
	public void onLocaleChanged() {
		Tracer.d("VSMComponent", "locale changed to " + Locale.getDefault().getLanguage());
		// The stored threat count is zeroed before the notification is shown again under the new
		// locale.
		InfectionAlert.ntyThreatsCount = 0;
		InfectionAlert.showNotify(appContext, false);
	}
}
