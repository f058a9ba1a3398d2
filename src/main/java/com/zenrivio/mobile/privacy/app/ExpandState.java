package com.zenrivio.mobile.privacy.app;

class ExpandState {
    boolean[] groupExpanded; // expand state of each group
    int firstVisiblePosition;
    final OthersAppListFragment fragment;

    ExpandState(final OthersAppListFragment thatFragment) {
        fragment = thatFragment;
        // set default state to expand
        groupExpanded = new boolean[] { true, true, true };
        firstVisiblePosition = 0;
    }

}
