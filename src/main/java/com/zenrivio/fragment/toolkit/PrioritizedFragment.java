/*
 * Shows one child at a time: the first child, in child order, that is not hidden. When children
 * are added, they get this group as hidden-change observer and only the child at the remembered
 * index is made visible. Each hidden change then rescans from the start. The index is saved and
 * restored with the instance state, so the same position shows after recreation.
 */
package com.zenrivio.fragment.toolkit;

import android.os.Bundle;
import android.view.View;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;

public class PrioritizedFragment extends GroupFragment
		implements CapabilityVisible.OnHiddenChangedObserver {
	private static final String SAVED_VISIBLEINDEX_TAG = "mfe:prioitized:savedVisibieFragment";

	/**
	 * Index of the shown child; it equals the child count after a scan finds no visible child.
	 */
	private int visibleIndex = 0;

	@Override
	protected void onFragmentsAdded() {
		Tracer.d("PrioritizedFragment", "onFragmentsAdded()");

		int count = getChildCount();
        for (int i  = 0; i < count; i++) {
            FragmentEx fragment = getChildAt(i);
            if (fragment instanceof CapabilityVisible) {
            	((CapabilityVisible)fragment).setOnHiddenChangedObserver(this);
            	((CapabilityVisible)fragment).setVisibility((i == visibleIndex ? View.VISIBLE : View.GONE));
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.fragment.toolkit.CapabilityVisible.OnHiddenChangedObserver#onHiddenChanged(com.zenrivio.fragment.FragmentEx)
	 */
	@Override
	public void onHiddenChanged(final FragmentEx fragment) {
		int count = getChildCount();
        // The field itself is the loop counter, so it stops at the first visible child: with
        // children hidden, shown, shown, it ends at 1, child 0 is set gone, and child 2 is set
        // gone by the next loop.
        for (visibleIndex  = 0; visibleIndex < count; visibleIndex++) {
            FragmentEx child = getChildAt(visibleIndex);
            if (child instanceof CapabilityVisible) {
            	if (!child.isHidden()) {
            		((CapabilityVisible) child).setVisibility(View.VISIBLE);
            		break;
            	} else
            		((CapabilityVisible) child).setVisibility(View.GONE);
            }
        }

        for (int i = visibleIndex + 1; i < count; i++) {
            FragmentEx fragment2 = getChildAt(i);
            if (fragment2 instanceof CapabilityVisible) {
        		((CapabilityVisible) fragment2).setVisibility(View.GONE);
        	}
        }

        if (Tracer.isLoggable("PrioritizedFragment", Log.DEBUG))
        	Tracer.d("PrioritizedFragment", "onHiddenChanged(" + fragment.toString() + ")"
        			+ ", visibleIndex = " + String.valueOf(visibleIndex));
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// Read before calling super; a missing key gives -1, which matches no child position in
		// onFragmentsAdded, so every child is set gone there.
		visibleIndex = savedInstanceState.getInt(SAVED_VISIBLEINDEX_TAG, -1);

		if (Tracer.isLoggable("PrioritizedFragment", Log.DEBUG))
        	Tracer.d("PrioritizedFragment", "Restored: visibleIndex = " + String.valueOf(visibleIndex));

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_VISIBLEINDEX_TAG, visibleIndex);
	}
}
