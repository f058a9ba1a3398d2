/*
 * Gives each visible child a background level based on its place among the visible children, so a
 * list can draw first, middle, last or single rows differently. When children are added, those
 * reporting hidden changes get this group as observer. Every hidden change and each start then
 * rerun the assignment, so the levels follow children being shown or hidden.
 */
package com.zenrivio.fragment.toolkit;

import com.zenrivio.fragment.FragmentEx;

public class ListGroupFragment extends GroupFragment implements CapabilityVisible.OnHiddenChangedObserver {

    /**
     * Level values handed to children; MID equals the 0 that every visible child receives before
     * the ends are set.
     */
    public final static int BACKGROUND_LEVEL_MID = 0;
    public final static int BACKGROUND_LEVEL_FIRST = 1;
    public final static int BACKGROUND_LEVEL_LAST = 2;
    public final static int BACKGROUND_LEVEL_SINGLE = 3;

    // Assigns background levels to the visible children according to their position in the list
    private void createChildFragments() {
        int count = getChildCount();
        FragmentEx first = null;
        FragmentEx last = null;

        // Hidden children are skipped, so first and last are the outermost visible ones: with
        // children A, B (hidden) and C, A gets FIRST and C gets LAST.
        for (int i  = 0; i < count; i++) {
            FragmentEx fragment = getChildAt(i);
            if (!fragment.isHidden()) {
                if (first == null)
                    first = fragment;
                last = fragment;
                if (fragment instanceof CapabilityLevelBackground) {
                   ((CapabilityLevelBackground)fragment).setBackgroundLevel(0);
                }
            }
        }

        // With no visible child, last stays null and no level is assigned to anyone.
        if (last != null) {
            if (last == first) {
                if (first instanceof CapabilityLevelBackground) {
                    ((CapabilityLevelBackground)first).setBackgroundLevel(BACKGROUND_LEVEL_SINGLE);
                }
            } else {
                if (first instanceof CapabilityLevelBackground) {
                    ((CapabilityLevelBackground)first).setBackgroundLevel(BACKGROUND_LEVEL_FIRST);
                }
                if (last instanceof CapabilityLevelBackground) {
                    ((CapabilityLevelBackground)last).setBackgroundLevel(BACKGROUND_LEVEL_LAST);
                }
            }
        }
    }

    @Override
    protected void onFragmentsAdded() {
        int count = getChildCount();
        for (int i  = 0; i < count; i++) {
            FragmentEx fragment = getChildAt(i);
            if (fragment instanceof CapabilityVisible) {
                ((CapabilityVisible)fragment).setOnHiddenChangedObserver(this);
            }
        }
    }

    @Override
    public void onHiddenChanged(FragmentEx fragment) {
        createChildFragments();
    }

    @Override
    public void onStart() {
        super.onStart();
        createChildFragments();
    }
}
