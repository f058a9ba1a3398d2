package com.zenrivio.fragment;

import android.support.v4.app.FragmentManager;

/**
 * Adds nothing; implementers still provide onBackStackChanged from the support interface.
 */
public interface FragmentManagerEx$OnBackStackChangedListener extends FragmentManager.OnBackStackChangedListener {}
