/*
 * Shows an info banner only once: on start it registers as a license observer and runs the same
 * check it runs on each license change. The first time feature vsm or aa is enabled, it records a
 * flag in default shared preferences and shows the banner for five seconds. Otherwise the banner
 * stays hidden, and the observer is removed on stop.
 */
package com.quavevex.suite.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.concurrent.UIThreadHandler;
import com.zenrivio.fragment.toolkit.BannerFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.riskrating.RiskLevel;

public class InitialActionBannerFragment extends BannerFragment 
										  implements LicenseObserver {

	private static final long DELAY_HIDE = 5000;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setStatus(RiskLevel.Info);

        return  v;
    }

	@Override
	protected void onInitializeAttributes(Activity ctx) {
		super.onInitializeAttributes(ctx);

		mAttrTitle = ctx.getText(2131297672);
		// The banner has no close control; it is hidden by the check or the delayed task.
		mAttrCloseable = false;
	}

	@Override
	public void onLicenseChanged() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			if (!prefs.getBoolean("mms:KEY_SHOWN_BEFORE", false)) {
				LicenseManager lm = LicenseManager.getInstance(activity);
				if (lm.isFeatureEnabled("vsm")
				     || lm.isFeatureEnabled("aa") ) {
					// The flag is written before showing, so later license changes or restarts go
					// straight to hiding.
					prefs.edit().putBoolean("mms:KEY_SHOWN_BEFORE", true).commit();
				    setHidden(false);
					UIThreadHandler.postDelayed(new HideBannerTask(this), DELAY_HIDE);
					return;
				}
			}
		}
		setHidden(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		LicenseManager.getInstance(getActivity()).registerLicenseObserver(this);
		// Checks at once instead of waiting for a license change.
		onLicenseChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		LicenseManager.getInstance(getActivity()).unregisterLicenseObserver(this);
	}
}
