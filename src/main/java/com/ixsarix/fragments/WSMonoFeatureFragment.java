/*
 * Narrows the feature check so the feature counts as enabled only when the base class agrees and
 * LicenseManager reports the user as activated.
 */
package com.ixsarix.fragments;

import com.zenrivio.fragment.toolkit.MonoFeatureFragment;
import com.zenrivio.license.LicenseManager;

public class WSMonoFeatureFragment extends MonoFeatureFragment {
	@Override
	protected boolean isFeatureEnable() {
		return super.isFeatureEnable()
				&& LicenseManager.getInstance(getActivity())
						.isUserActivated();
	}
}
