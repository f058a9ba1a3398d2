package com.zenrivio.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class FragmentExActivity extends FragmentActivity {

	public final FragmentManagerEx getFragmentManagerEx() {
		final FragmentManager manager = getSupportFragmentManager();

		return (manager != null) ? new FragmentManagerEx(manager, this) : null;
	}

	/**
	 * Subclasses override this holder form; super still receives the unwrapped fragment.
	 */
	public void onAttachFragment(final FragmentHolder fragment) {
		super.onAttachFragment((Fragment) fragment.get());
	}

	/**
	 * Wraps each attached fragment in a new holder and routes it to the overload above.
	 */
	@Override
	public void onAttachFragment(final Fragment fragment) {
		onAttachFragment(new FragmentHolder(fragment));
	}

}
