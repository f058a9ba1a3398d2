/*
 * Posted task that tells the fragment's list view a focusable view is available, naming the list
 * itself as that view.
 */
package com.zenrivio.fragment.toolkit;

class ExpandableListFocusRunnable implements Runnable
{
    final ExpandableListFragment fragment;

    ExpandableListFocusRunnable( final ExpandableListFragment fragment )
    {
        this.fragment = fragment;
    }

    public void run()
    {
        this.fragment.listView.focusableViewAvailable( this.fragment.listView );
    }
} /* ExpandableListFocusRunnable */
