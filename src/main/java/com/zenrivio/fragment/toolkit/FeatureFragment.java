/*
 * Extends the entry with a licensed feature. On start it registers with LicenseManager and reads
 * whether the feature named by mAttrFeature is enabled and visible, which updates mEnabled, the
 * icon and the hidden state; on stop it unregisters. While the feature is disabled, a click goes
 * to a fallback intent or fragment instead of the normal action. The icon swap that follows an
 * enabled change runs through a runnable on the UI thread.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.util.AttributeSet;

import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.utils.AttributeSetReader;

public class FeatureFragment extends EntryFragment implements LicenseObserver {

	protected String mAttrFeature = "";

	protected int mAttrDisabledIcon = 0;

	protected String mAttrDisabledAction = null;

	protected String mAttrDisabledFragmentClass = null;

	/**
	 * Starts true, and setEnabled acts only on changes, so a feature that is enabled at the first
	 * check changes nothing.
	 */
	boolean mEnabled = true;

	private final Runnable mHandleEnabledChanged = new EnabledChangedRunnable(
			this);

	public boolean isEnabled() {
		return mEnabled;
	}

	protected boolean isFeatureEnable() {
		return LicenseManager.getInstance(getActivity()).isFeatureEnabled(
				mAttrFeature);
	}

	protected boolean isFeatureVisible() {
		return LicenseManager.getInstance(getActivity()).isFeatureVisible(
				mAttrFeature);
	}

	/**
	 * When disabled with no disabledEntryIcon, the icon currently shown stays.
	 */
	protected void onEnabledChanged(boolean enabled) {
		if (enabled)
			setIcon(mAttrIcon);
		else if (mAttrDisabledIcon != 0)
			setIcon(mAttrDisabledIcon);
	}

	@Override
	public void onLicenseChanged() {
		setEnabled(isFeatureEnable());
		// Hidden whenever the license reports the feature as not visible, independently of whether
		// it is enabled.
		setHidden(!isFeatureVisible());
	}

	@Override
	protected void onLoadAttributs(Activity activity, AttributeSet attrs) {
		super.onLoadAttributs(activity, attrs);

		AttributeSetReader attrReader = new AttributeSetReader(activity, attrs);
		for (int index = 0; index < attrReader.getAttributeCount(); index++) {
			/* get the name of attribute */

			String attrName = attrReader.getAttributeName(index);

			/* load each attribute */

			if (attrName.equals("entryFeature"))
				mAttrFeature = attrReader.getAttributeTextValue(index)
						.toString();
			else if (attrName.equals("disabledEntryIcon"))
				mAttrDisabledIcon = attrReader.getAttributeResourceValue(index,
						mAttrDisabledIcon);
			else if (attrName.equals("disabledActionIntent"))
				mAttrDisabledAction = attrReader.getAttributeTextValue(index)
						.toString();
			else if (attrName.equals("disabledActionFragment"))
				mAttrDisabledFragmentClass = attrReader.getAttributeTextValue(
						index).toString();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		LicenseManager.getInstance(getActivity()).registerLicenseObserver(this);
		// Called right after registering, so the entry matches the current license even if no
		// change event arrives.
		onLicenseChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		LicenseManager.getInstance(getActivity()).unregisterLicenseObserver(
				this);
	}

	public void setEnabled(boolean enabled) {
		if (enabled != mEnabled) {
			mEnabled = enabled;

			Activity activity = getActivity();
			// runOnUiThread runs at once on the UI thread and posts otherwise; with no activity
			// attached, only the flag changes and the icon is not updated.
			if (activity != null)
				activity.runOnUiThread(mHandleEnabledChanged);
		}
	}

	@Override
	protected boolean takeAction() {
		// When disabled, tries the fallback intent, then counts an already running target fragment
		// as handled, then starts the fallback fragment; each step runs only if the one before
		// returned false.
		if (mEnabled)
			return super.takeAction();
		else
			return startActivity(mAttrDisabledAction)
					|| isTargetFragmentRunning()
					|| startFragment(mAttrDisabledFragmentClass,
							mAttrFragmentContainerView, mAttrFragmentTag);
	}
}
