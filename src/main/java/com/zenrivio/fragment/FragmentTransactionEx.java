/*
 * Fluent wrapper over a support FragmentTransaction, made by FragmentManagerEx.beginTransaction.
 * Each builder method forwards to the transaction and returns this so calls can be chained, and
 * commit or commitAllowingStateLoss finishes it. Fragments are taken as Object and cast to
 * Fragment, so a non-Fragment argument throws ClassCastException at the call, not at commit.
 */
package com.zenrivio.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class FragmentTransactionEx {
    /**
     * Each open, close or fade value combines a direction mask with a small number: 4097 is 4096
     * plus 1 (enter), 8194 is 8192 plus 2 (exit), and 4099 is 4096 plus 3 (enter).
     */
    public static final int TRANSIT_ENTER_MASK = 4096;
    public static final int TRANSIT_EXIT_MASK = 8192;
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;
    public static final int TRANSIT_FRAGMENT_FADE = 4099;
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    /**
     * Along with the values above, these are the codes setTransition accepts: 0 turns the
     * transition off and -1 leaves it unset.
     */
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_UNSET = -1;    
    private final FragmentTransaction transaction;

    FragmentTransactionEx(final FragmentTransaction trans) {
        transaction = trans;
    }

    public FragmentTransactionEx add(final int containerViewId, final Object fragment) {
        transaction.add(containerViewId, (Fragment) fragment);
        
        return this;
    }

    public FragmentTransactionEx add(final int containerViewId, final Object fragment, final String tag) {
        transaction.add(containerViewId, (Fragment) fragment, tag);
        
        return this;
    }

    public FragmentTransactionEx add(final Object fragment, final String tag) {
        transaction.add((Fragment) fragment, tag);
        
        return this;
    }

    /**
     * The transaction is pushed on the back stack when committed, so a later pop reverses it; this
     * fails once disallowAddToBackStack has been called.
     */
    public FragmentTransactionEx addToBackStack(final String name) {
        transaction.addToBackStack(name);
        
        return this;
    }

    public FragmentTransactionEx attach(final Object fragment) {
        transaction.attach((Fragment) fragment);
        
        return this;
    }

    /**
     * Commit only schedules the work on the manager, and a transaction may be committed just once.
     */
    public int commit() {
        return transaction.commit();
    }

    /**
     * Same as commit, but it does not fail when the host's state is already saved; the change can
     * then be lost if the host is restored.
     */
    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }

    public FragmentTransactionEx detach(final Object fragment) {
        transaction.detach((Fragment) fragment);
        
        return this;
    }

    public FragmentTransactionEx disallowAddToBackStack() {
        transaction.disallowAddToBackStack();
        
        return this;
    }

    public FragmentTransactionEx hide(final Object fragment) {
        transaction.hide((Fragment) fragment);

        return this;
    }

    public boolean isAddToBackStackAllowed() {
        return transaction.isAddToBackStackAllowed();
    }

    public boolean isEmpty() {
        return transaction.isEmpty();
    }

    public FragmentTransactionEx remove(final Object fragment) {
        transaction.remove((Fragment) fragment);
        
        return this;
    }

    /**
     * Replace removes the fragments currently in the container before adding the given one.
     */
    public FragmentTransactionEx replace(final int containerViewId, final Object fragment) {
        transaction.replace(containerViewId, (Fragment) fragment);
        
        return this;
    }

    public FragmentTransactionEx replace(final int containerViewId, final Object fragment, final String tag) {
        transaction.replace(containerViewId, (Fragment) fragment, tag);
        
        return this;
    }

    public FragmentTransactionEx setBreadCrumbShortTitle(final int res) {
        transaction.setBreadCrumbShortTitle(res);
        
        return this;
    }

    public FragmentTransactionEx setBreadCrumbShortTitle(final CharSequence text) {
        transaction.setBreadCrumbShortTitle(text);
        
        return this;
    }

    public FragmentTransactionEx setBreadCrumbTitle(final int res) {
        transaction.setBreadCrumbTitle(res);
        
        return this;
    }

    public FragmentTransactionEx setBreadCrumbTitle(final CharSequence text) {
        transaction.setBreadCrumbTitle(text);
        
        return this;
    }

    /**
     * This two-value form sets enter and exit animations only; the four-value form also sets the
     * animations used when the back stack is popped.
     */
    public FragmentTransactionEx setCustomAnimations(final int enter, final int exit) {
        transaction.setCustomAnimations(enter, exit);
        
        return this;
    }

    public FragmentTransactionEx setCustomAnimations(final int enter, final int exit, final int popEnter, final int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        
        return this;
    }

    public FragmentTransactionEx setTransition(final int transit) {
        transaction.setTransition(transit);
        
        return this;
    }

    public FragmentTransactionEx setTransitionStyle(final int res) {
        transaction.setTransitionStyle(res);
        
        return this;
    }

    public FragmentTransactionEx show(final Object fragment) {
        transaction.show((Fragment) fragment);

        return this;
    }
}
