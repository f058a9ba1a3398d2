package com.zenrivio.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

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
	 * The platform routes a layout's fragment tags through this form to its own fragments; they
	 * go to the support library's form instead.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name))
			return onCreateView(name, context, attrs);
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Wraps each attached fragment in a new holder and routes it to the overload above.
	 */
	@Override
	public void onAttachFragment(final Fragment fragment) {
		onAttachFragment(new FragmentHolder(fragment));
	}

}
