/*
 * Callback contract through which an add-on receives an Activity's lifecycle, menu, title and
 * input events, with each call carrying the Activity it concerns. BaseActivityPlugin implements
 * every method as a no-op, and ActivityPluginManager obtains instances through an
 * ActivityPluginFactory.
 */
package com.zenrivio.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public interface ActivityPlugin {
    void onApplyThemeResource(Activity context, Resources.Theme theme, int resid, boolean first);
    void onConfigurationChanged(Activity context, Configuration newConfig);
    void onCreate(Activity context, Bundle savedInstanceState);
    /**
     * The four boolean hooks (this one, onCustomBackPressed, onMenuItemSelected,
     * onPrepareOptionsMenu) return a result to the host; all others are void.
     */
    boolean onCreateOptionsMenu(Activity context, Menu menu);
    /**
     * Unlike the other hooks, it receives no Activity.
     */
    boolean onCustomBackPressed();
    void onDestroy(Activity context);
    void onLowMemory(Activity context);
    boolean onMenuItemSelected(Activity context, int featureId, MenuItem item);
    void onNewIntent(Activity context, Intent intent);
    void onOptionsMenuClosed(Activity context, Menu menu);
    void onPause(Activity context);
    void onPostCreate(Activity context, Bundle savedInstanceState);
    void onPostResume(Activity context);
    void onPreCreate(Activity context, Bundle savedInstanceState);
    boolean onPrepareOptionsMenu(Activity context, Menu menu);
    void onRestart(Activity context);
    void onRestoreInstanceState(Activity context, Bundle savedInstanceState);
    void onResume(Activity context);
    void onSaveInstanceState(Activity context, Bundle outState);
    void onStart(Activity context);
    void onStop(Activity context);
    void onTitleChanged(Activity context, CharSequence title, int color);
    void onUserInteraction(Activity context);
    void onUserLeaveHint(Activity context);
}
