/*
 * Thin wrapper around a support FragmentManager, created by the Ex fragment and activity classes.
 * Most methods forward directly. Fragments come in as Object and are cast to Fragment, so a
 * non-Fragment argument throws ClassCastException. Results go out as FragmentHolder, FragmentEx or
 * wrapper types. The activity is held through a weak reference so the wrapper does not keep it
 * alive, and only invalidateOptionsMenu uses it.
 */
package com.zenrivio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public class FragmentManagerEx {
    /**
     * Same value as the support library's inclusive flag; passed as flags to popBackStack so the
     * named or numbered entry itself is popped too.
     */
    public static final int POP_BACK_STACK_INCLUSIVE = 1;
    private final FragmentManager fragmentManager;
    private final WeakReference<Activity> activityRef;
    
    /**
     * Package-private, so wrappers come from the Ex classes; a null activity leaves activityRef
     * null, which invalidateOptionsMenu checks.
     */
    FragmentManagerEx(final FragmentManager fragmentMgr, final Activity activity) {
        fragmentManager = fragmentMgr;
        
        if(activity!=null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        else {
            activityRef = null;
        }
    }

    /**
     * Static and forwarded to the library, so it switches logging for every fragment manager, not
     * just this one.
     */
    public static void enableDebugLogging(final boolean enabled) {
        FragmentManager.enableDebugLogging(enabled);
    }

    public boolean executePendingTransactions() {
        return fragmentManager.executePendingTransactions();
    }

    /**
     * The plain forms only schedule the pop; the Immediate forms below run it now and report
     * whether anything was popped.
     */
    public void popBackStack() {
        fragmentManager.popBackStack();
    }

    public void popBackStack(final int id, final int flags) {
        fragmentManager.popBackStack(id, flags);
    }

    public void popBackStack(final String name, final int flags) {
        fragmentManager.popBackStack(name, flags);
    }

    public boolean popBackStackImmediate() {
        return fragmentManager.popBackStackImmediate();
    }

    public boolean popBackStackImmediate(final int id, final int flags) {
        return fragmentManager.popBackStackImmediate(id, flags);
    }

    public boolean popBackStackImmediate(final String name, final int flags) {
        return fragmentManager.popBackStackImmediate(name, flags);
    }

    public void putFragment(final Bundle bundle, final String key, final Object fragment) {
        fragmentManager.putFragment(bundle, key, (Fragment) fragment);
    }

    /**
     * Returns null both when nothing is stored under the key and when the stored fragment is not a
     * FragmentEx. Fragments of the dialog and list variants are among those, since they do not
     * extend FragmentEx.
     */
    public FragmentEx getFragment(final Bundle bundle, final String key) {
        FragmentEx fragmentEx = null;
        final Fragment fragment = fragmentManager.getFragment(bundle, key);

        if ((fragment != null) && (fragment instanceof FragmentEx)) {
            fragmentEx = (FragmentEx) fragment;
        }

        return fragmentEx;
    }

    /**
     * Unlike getFragment, any Fragment type is returned, wrapped in a holder; null means no match.
     */
    public FragmentHolder findFragmentById(final int id) {
        final Fragment fragment = fragmentManager.findFragmentById(id);

        return (fragment != null) ? new FragmentHolder(fragment) : null;
    }

    public FragmentHolder findFragmentByTag(final String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);

        return (fragment != null) ? new FragmentHolder(fragment) : null;
    }

    public void invalidateOptionsMenu() {
        // The activity may already be collected or was never given; either way the call does
        // nothing.
        final Activity activity = ((activityRef!=null)? activityRef.get() : null);
        if(activity!=null) {
            // From Honeycomb on, the platform method rebuilds the menu itself.
            if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                activity.invalidateOptionsMenu();
            }
            else {
                // pre-Honeycomb: rebuild the options menu through the internal MenuBuilder
                try {
                    // Older platforms have no such method, so an internal menu class is built by
                    // reflection and the activity's panel callbacks are driven by hand. The menu
                    // is created and then prepared for panel feature 0, and afterwards cleared.
                    // Any failure, such as the class being absent, is ignored.
                    final Class<?> menuBuilderClass = Class.forName("com.android.internal.view.menu.MenuBuilder");
                    final Constructor<?> constructor = menuBuilderClass.getDeclaredConstructor(Context.class);
                    final Menu menuBuilder = (Menu) constructor.newInstance(activity.getApplicationContext());
                    
                    activity.onCreatePanelMenu(0, menuBuilder);
                    activity.onPreparePanel(0, null, menuBuilder);
                    menuBuilder.clear();
                }
                catch(Exception e) {}
            }
        }
    }
    
    public FragmentManagerEx.BackStackEntry getBackStackEntryAt(final int index) {
        FragmentManagerEx.BackStackEntry backStackEntry = null;
        final FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(index);

        if (entry != null) {
            // Each entry wrapper keeps a reference to this manager along with the library entry it
            // forwards to.
            backStackEntry = new FragmentManagerEx.BackStackEntry(this, entry);
        }

        return backStackEntry;
    }

    public int getBackStackEntryCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * The listener type extends the library's, so it is passed to the manager without adapting.
     */
    public void addOnBackStackChangedListener(final FragmentManagerEx.OnBackStackChangedListener listener) {
        fragmentManager.addOnBackStackChangedListener(listener);
    }

    public void removeOnBackStackChangedListener(final FragmentManagerEx.OnBackStackChangedListener listener) {
        fragmentManager.removeOnBackStackChangedListener(listener);
    }

    public Fragment.SavedState saveFragmentInstanceState(final Object fragment) {
        return fragmentManager.saveFragmentInstanceState((Fragment) fragment);
    }

    public FragmentTransactionEx beginTransaction() {
        final FragmentTransaction trans = fragmentManager.beginTransaction();
        // Each call starts a fresh library transaction wrapped for chaining.
        return trans != null ? new FragmentTransactionEx(trans) : null;
    }

    public void dump(final String prefix, final FileDescriptor fd, final PrintWriter writer, final String[] args) {
        fragmentManager.dump(prefix, fd, writer, args);
    }

    /**
     * Implements the library's entry interface purely by delegation, so it can be used wherever
     * that interface is expected.
     */
    public static class BackStackEntry implements android.support.v4.app.FragmentManager.BackStackEntry {
        private final android.support.v4.app.FragmentManager.BackStackEntry entry;
        final FragmentManagerEx manager;

        BackStackEntry(final FragmentManagerEx fragMgrEx, final android.support.v4.app.FragmentManager.BackStackEntry backStackEntry) {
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

    /**
     * Empty marker extending the library listener, letting callers implement it without importing
     * the support class.
     */
    public interface OnBackStackChangedListener extends FragmentManager.OnBackStackChangedListener {}
}
