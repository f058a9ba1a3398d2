/*
 * Support Fragment subclass with a restore hook, a FragmentManagerEx accessor and a guarded
 * hide/show toggle.
 */
package com.zenrivio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentEx extends Fragment {

	protected void onRestoreInstanceState(Bundle state) {
		// hook for subclasses; does nothing by default
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unlike the dialog and list variants, the hook runs in onCreate, after the base has
		// restored its own state and before any view exists.
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
	}

	public final FragmentManagerEx getFragmentManagerEx() {
		final FragmentManager manager = getFragmentManager();

		return (manager != null) ? new FragmentManagerEx(manager, getActivity()) : null;
	}

	public void setHidden(final boolean hidden) {

		try {
			// Commits only on a real change; exceptions such as a missing manager are swallowed,
			// and commit applies the change later rather than immediately.
			if (isHidden() != hidden) {
				final FragmentManager fragMan = getFragmentManager();
				final FragmentTransaction fragTrans = fragMan.beginTransaction();

				if (hidden)
					fragTrans.hide(this);
				else
					fragTrans.show(this);

				fragTrans.commit();
			}
		}
		catch (final Exception e) {
		}
	}
}
