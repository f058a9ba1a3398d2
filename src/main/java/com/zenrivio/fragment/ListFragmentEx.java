/*
 * ListFragment subclass with the same restore hook, FragmentManagerEx accessor and guarded
 * hide/show toggle as the other wrappers.
 */
package com.zenrivio.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListFragmentEx extends ListFragment {
    
    protected void onRestoreInstanceState(final Bundle state) {
        // hook for subclasses; does nothing by default
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The hook fires only with saved state, before the base builds the list view, as in the
        // dialog variant.
        if(savedInstanceState!=null) {
            onRestoreInstanceState(savedInstanceState);
        }
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    public final FragmentManagerEx getFragmentManagerEx() {
        final FragmentManager manager = getFragmentManager();
        
        // A new wrapper per call; null when the fragment is not attached to a manager.
        return(manager!=null)? new FragmentManagerEx(manager, getActivity()) : null;
    }
    
    public void setHidden(final boolean hidden) {
        
        try {
            // No transaction is made when the state already matches. Exceptions, such as a missing
            // manager, are swallowed, and the committed change applies later.
            if(isHidden()!=hidden) {
                final FragmentManager fragMan = getFragmentManager();
                final FragmentTransaction fragTrans = fragMan.beginTransaction();
                
                if(hidden) {
                    fragTrans.hide(this);
                }
                else {
                    fragTrans.show(this);
                }
                
                fragTrans.commit();
            }
        }
        catch(final Exception e) {
        }
    }
}
