/*
 * List fragment for user-installed apps that supplies only its adapter and layout. onCreateView
 * inflates the user app layout into mRoot, and getViewRoot returns that same view to the base
 * class.
 */
package com.zenrivio.mobile.privacy.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.resources.R;

/**
 * Displays a list of user install applications.
 *
 */
public class UserAppListFragment extends MutableAppListFragment {
    @Override
    protected AppListAdapter createAppAdapter() {
        return new UserAppListAdapter(mActivity);
    }

    @Override
    protected View getViewRoot() {
        return mRoot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.aa_user_app_list_fragment, container, false);
        return mRoot;
    }
}
