/*
 * Keeps one selected child in a list group: a click reported by a child moves the selection mark
 * from the previously selected child to the clicked one. Children get this group as click observer
 * when added, and the stored index re-marks the selection at that point. setSelected selects by
 * position by clicking the child, so selecting from code goes through the same click path as the
 * user. The index survives save and restore.
 */
package com.zenrivio.fragment.toolkit;

import android.os.Bundle;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;

public class SelectableGroupFragment extends ListGroupFragment
		implements CapabilityClickable.OnClickObserver {
    private static final String SAVED_SELECTABLE_TAG = "mfe:selectable:savedSelected";
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;

    public int getSelected() {
    	return selectedIndex;
    }

    @Override
    public boolean onClick(final FragmentEx fragment) {
    	if (Tracer.isLoggable("SelectableGroupFragment", Log.DEBUG))
        	Tracer.d("SelectableGroupFragment", "onClick(" + fragment.toString() + ")"
        			+ ", (pre) selected = " + Integer.toString(selectedIndex));

        // The previous child loses its mark before the index moves to the clicked child.
        FragmentEx oldSelected = getChildAt(selectedIndex);
        if (oldSelected != null
                && (oldSelected instanceof CapabilitySelectable))
            ((CapabilitySelectable)oldSelected).setSelected(false);
        // The new index comes from the group's position lookup for the clicked child.
        selectedIndex = getChildPos(fragment);
        if (fragment instanceof CapabilitySelectable)
            ((CapabilitySelectable)fragment).setSelected(true);

        if (Tracer.isLoggable("SelectableGroupFragment", Log.DEBUG))
        	Tracer.d("SelectableGroupFragment", "onClick(), (post) selected = " + Integer.toString(selectedIndex));

        return false;
    }

    @Override
    protected void onFragmentsAdded() {
        // Super first registers the hidden-change observers; then each child is marked selected
        // only when its position equals the stored index, for example after a restore.
        super.onFragmentsAdded();

        int count = getChildCount();
        for (int i  = 0; i < count; i++) {
            FragmentEx fragment = getChildAt(i);
            if (fragment instanceof CapabilityClickable)
            	((CapabilityClickable)fragment).setOnClickObserver(this);
            if (fragment instanceof CapabilitySelectable)
                ((CapabilitySelectable)fragment).setSelected(i == selectedIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// A missing key keeps the current index; the value is read before super runs.
    	selectedIndex = savedInstanceState.getInt(SAVED_SELECTABLE_TAG, selectedIndex);
        if (Tracer.isLoggable("SelectableGroupFragment", Log.DEBUG))
        	Tracer.d("SelectableGroupFragment", "Restored: selected = " + Integer.toString(selectedIndex));

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_SELECTABLE_TAG, selectedIndex);
    }

    public boolean setSelected(final int pos) {
        boolean rc = false;

        FragmentEx f = getChildAt(pos);
        // Selection goes through the child's click rather than setting the index directly; a
        // missing child or one that is not clickable returns false, and this method leaves the
        // selection unchanged.
        if (f != null
        		&& (f instanceof CapabilityClickable)
        		&& ((CapabilityClickable)f).isClickable()) {
        	((CapabilityClickable)f).click();
        	rc = true;
	        if (Tracer.isLoggable("SelectableGroupFragment", Log.DEBUG))
	        	Tracer.d("SelectableGroupFragment", "setSelected(" + Integer.toString(pos) + ") succeeded");
        } else {
        	rc = false;
	        if (Tracer.isLoggable("SelectableGroupFragment", Log.DEBUG))
	        	Tracer.d("SelectableGroupFragment", "setSelected(" + Integer.toString(pos) + ") failed");
        }

        return rc;
    }
}
