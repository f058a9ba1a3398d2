package com.zenrivio.fragment;

/**
 * Adapts a support back-stack entry by delegating every getter. It also keeps the
 * FragmentManagerEx that made it, reachable only within the package.
 */
public class FragmentManagerEx$BackStackEntry implements android.support.v4.app.FragmentManager.BackStackEntry {
    private final android.support.v4.app.FragmentManager.BackStackEntry entry;
    final FragmentManagerEx manager;

    FragmentManagerEx$BackStackEntry(final FragmentManagerEx fragMgrEx, final android.support.v4.app.FragmentManager.BackStackEntry backStackEntry) {
        manager = fragMgrEx;
        entry = backStackEntry;
    }

    public int getBreadCrumbShortTitleRes() {
        return entry.getBreadCrumbShortTitleRes();
    }

    public int getBreadCrumbTitleRes() {
        return entry.getBreadCrumbTitleRes();
    }

    public CharSequence getBreadCrumbShortTitle() {
        return entry.getBreadCrumbShortTitle();
    }

    public CharSequence getBreadCrumbTitle() {
        return entry.getBreadCrumbTitle();
    }

    public int getId() {
        return entry.getId();
    }

    public String getName() {
        return entry.getName();
    }
}
