/*
 * Creates and tracks a list of child fragments described by an inflatable XML resource, adding
 * them in one transaction to the container view named by attributes. On first creation,
 * onActivityCreated inflates and adds the children. On recreation, onRestoreInstanceState rebuilds
 * the list from the FragmentManager references that onSaveInstanceState stored. onFragmentsAdded
 * is a hook that subclasses receive after either path. The group's own view is an invisible
 * placeholder.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.FragmentManagerEx;
import com.zenrivio.fragment.FragmentTransactionEx;
import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.utils.AttributeSetReader;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupFragment extends ActionFragment {

	protected int mAttrContainerViewId = 0;

	protected String mAttrStackName = null;

	protected int mAttrManagedFragmentsXml = 0;

	private final ArrayList<FragmentEx> children = new ArrayList<FragmentEx>();

	/**
	 * One key per position; for example, position 2 gives "mfe:group:savedFragment_2", and the
	 * count is stored under its own key.
	 */
	private static String fragmentStateKey(int position) {
		return "mfe:group:savedFragment_" + position;
	}

	private void createChildFragments() {
		try {
			FragmentActivity activity = getActivity();
			Inflater inflater = new Inflater(activity);
			InflatableGroup group = (InflatableGroup) inflater.inflate(
					mAttrManagedFragmentsXml, null);
			FragmentTransactionEx ft = getFragmentManagerEx()
					.beginTransaction();

			// Each item must be a FragmentInstantiator; a failing item is logged and skipped, so
			// the others are still added in order.
			for (Object inflated : group.children()) {
				try {
					FragmentInstantiator fti = (FragmentInstantiator) inflated;
					FragmentEx child = fti.newFragment(activity);
					// Named children use their name as the fragment tag.
					if (child instanceof CapabilityNamed) {
						ft.add(mAttrContainerViewId, child,
								((CapabilityNamed) child).getName());
					} else {
						ft.add(mAttrContainerViewId, child);
					}
					children.add(child);
					if (Tracer.isLoggable(TAG, Log.DEBUG)) {
						Tracer.d(TAG, "Created child("
								+ String.valueOf(children.size() - 1) + "): "
								+ child.toString());
					}
				} catch (Exception e) {
					Tracer.w(TAG, "create fragment", e);
				}
			}

			// Nothing is committed if no child was added; a back stack entry is made only when
			// groupChildStack is given, so one back press removes the whole group.
			if (!ft.isEmpty()) {
				if (mAttrStackName != null)
					ft.addToBackStack(mAttrStackName);
				ft.commit();
			}
		} catch (Exception e) {
			Tracer.w(TAG, "createManagedFragments", e);
			// A failure outside the per-child loop, such as in inflating or casting the group,
			// empties the list even if some children were added to the transaction.
			children.clear();
		}
	}

	public FragmentEx getChildAt(int idx) {
		// An index out of range returns null instead of throwing; FlowFragment relies on this.
		if (idx >= 0 && idx < children.size())
			return children.get(idx);
		else
			return null;
	}

	/**
	 * Returns the first named child in list order; fragName must be non-null.
	 */
	public FragmentEx getChildByName(String fragName) {
		Iterator<FragmentEx> iterator = children.iterator();
		while (iterator.hasNext()) {
			FragmentEx child = iterator.next();
			if (!(child instanceof CapabilityNamed))
				continue;
			if (fragName.equals(((CapabilityNamed) child).getName()))
				return child;
		}
		return null;
	}

	public int getChildCount() {
		return children.size();
	}

	public int getChildPos(FragmentEx frag) {
		return children.indexOf(frag);
	}

	/**
	 * Searches from the end, so the last match wins; with no match the loop ends at -1, for
	 * example going 2, 1, 0, -1 for three unnamed children.
	 */
	public int getChildPos(String fragName) {
		int pos = 0;
		for (pos = children.size() - 1; pos >= 0; --pos) {
			FragmentEx fragment = children.get(pos);
			if (fragment instanceof CapabilityNamed
					&& fragName.equals(((CapabilityNamed) fragment).getName()))
				break;
		}
		return pos;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only on first creation; after recreation the FragmentManager brings the children
		// back and onRestoreInstanceState refills the list.
		if (savedInstanceState == null)
			createChildFragments();
		onFragmentsAdded();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A GONE placeholder; the children go into mAttrContainerViewId, not into this view.
		View c = new View(getActivity().getApplicationContext());
		c.setVisibility(View.GONE);
		return c;
	}

	protected void onFragmentsAdded() {
	}

	@Override
	protected void onLoadAttributs(Activity activity, AttributeSet attrs) {
		super.onLoadAttributs(activity, attrs);

		AttributeSetReader attrReader = new AttributeSetReader(activity, attrs);
		for (int index = 0; index < attrReader.getAttributeCount(); index++) {
			/* get the name of attribute */

			String attrName = attrReader.getAttributeName(index);

			/* load each attribute */

			if (attrName.equals("groupChildContainer")) {
				// A plain if rather than else-if, but the names never overlap, so at most one
				// branch matches.
				mAttrContainerViewId = attrReader.getAttributeResourceValue(
						index, mAttrContainerViewId);
			}

			if (attrName.equals("groupChildStack")) {
				mAttrStackName = attrReader.getAttributeTextValue(index)
						.toString();
			} else if (attrName.equals("groupChildFragments")) {
				mAttrManagedFragmentsXml = attrReader.getAttributeResourceValue(
						index, mAttrManagedFragmentsXml);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		FragmentManagerEx fm = getFragmentManagerEx();
		final int size = state.getInt(KEY_SAVED_FRAGMENT_COUNT, 0);
		for (int pos = 0; pos < size; pos++) {
			// Missing fragments are skipped, so positions can shift; if 3 were saved and position
			// 1 is missing, saved children 0 and 2 end up at 0 and 1.
			FragmentEx child = fm.getFragment(state, fragmentStateKey(pos));
			if (child != null) {
				children.add(child);
				if (Tracer.isLoggable(TAG, Log.DEBUG)) {
					Tracer.d(TAG, "Restored child(" + String.valueOf(pos)
							+ "): " + child.toString());
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		FragmentManagerEx fm = getFragmentManagerEx();
		outState.putInt(KEY_SAVED_FRAGMENT_COUNT, children.size());
		// Each child is stored as a FragmentManager reference under its position key.
		for (int pos = 0; pos < children.size(); pos++)
			fm.putFragment(outState, fragmentStateKey(pos), children.get(pos));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private static final String TAG = "GroupFragment";

	private final static String KEY_SAVED_FRAGMENT_COUNT = "mfe:group:savedFragmentCount";
}
