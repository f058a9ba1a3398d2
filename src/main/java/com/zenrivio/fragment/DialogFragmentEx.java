/*
 * DialogFragment subclass that gives subclasses a restore hook run during view creation. It also
 * exposes its manager through the FragmentManagerEx wrapper and offers a guarded way to hide or
 * show itself.
 */
package com.zenrivio.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragmentEx extends DialogFragment {

	protected void onRestoreInstanceState(Bundle state) {
		// hook for subclasses; does nothing by default
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The hook runs only when there is saved state, and before the base class builds the view,
		// so a subclass can restore fields the view depends on.
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public final FragmentManagerEx getFragmentManagerEx() {
		final FragmentManager manager = getFragmentManager();

		// A new wrapper is built on every call, carrying the hosting activity; null means the
		// dialog is not attached to a manager.
		return (manager != null) ? new FragmentManagerEx(manager, getActivity()) : null;
	}

	public void setHidden(final boolean hidden) {
		try {
			// A transaction is committed only when the state would actually change. Any exception
			// is swallowed, for example when there is no manager, so the call then silently does
			// nothing. Commit schedules the change, so isHidden may not reflect it at once.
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
