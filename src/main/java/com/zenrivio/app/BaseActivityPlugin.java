/*
 * No-op implementation of every ActivityPlugin hook: each void method does nothing and each of the
 * four boolean methods returns false. A plugin can extend it and override only the callbacks it
 * needs, leaving the rest inert.
 */
package com.zenrivio.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class BaseActivityPlugin implements ActivityPlugin {
    /**
     * This and the other void hooks ignore their arguments, including the Activity, so passing
     * null does not fail here.
     */
    public void onApplyThemeResource(Activity context, Resources.Theme theme,
            int resid, boolean first) {
        // do nothing
    }
    public void onConfigurationChanged(Activity context,
            Configuration newConfig) {
        // do nothing
    }
    public void onCreate(Activity context, Bundle savedInstanceState) {
        // do nothing
    }
    /**
     * Returns false, which in Activity's own onCreateOptionsMenu means the menu is not shown.
     */
    public boolean onCreateOptionsMenu(Activity context, Menu menu) {
        // do nothing
        return false;
    }
    
    /**
     * Returns false, so this plugin claims no back press.
     */
    public boolean onCustomBackPressed(){
        //do nothing
        return false;
        
    }
    public void onDestroy(Activity context) {
        // do nothing
    }
    public void onLowMemory(Activity context) {
        // do nothing
    }
    /**
     * Returns false, which for Activity.onMenuItemSelected means the selection was not consumed.
     */
    public boolean onMenuItemSelected(Activity context, int featureId,
            MenuItem item) {
        // do nothing
        return false;
    }
    public void onNewIntent(Activity context, Intent intent) {
        // do nothing
    }
    public void onOptionsMenuClosed(Activity context, Menu menu) {
        // do nothing
    }
    public void onPause(Activity context) {
        // do nothing
    }
    public void onPostCreate(Activity context, Bundle savedInstanceState) {
        // do nothing
    }
    public void onPostResume(Activity context) {
        // do nothing
    }
    /**
     * Empty like every other void hook, so a subclass overriding it need not call super.
     */
    public void onPreCreate(Activity context, Bundle savedInstanceState) {
        // do nothing
    }
    /**
     * Returns false, which for Activity.onPrepareOptionsMenu means the menu should not be shown.
     */
    public boolean onPrepareOptionsMenu(Activity context, Menu menu) {
        // do nothing
        return false;
    }
    public void onRestart(Activity context) {
        // do nothing
    }
    public void onRestoreInstanceState(Activity context,
            Bundle savedInstanceState) {
        // do nothing
    }
    public void onResume(Activity context) {
        // do nothing
    }
    public void onSaveInstanceState(Activity context, Bundle outState) {
        // do nothing
    }
    public void onStart(Activity context) {
        // do nothing
    }
    public void onStop(Activity context) {
        // do nothing
    }
    public void onTitleChanged(Activity context, CharSequence title,
            int color) {
        // do nothing
    }
    public void onUserInteraction(Activity context) {
        // do nothing
    }
    public void onUserLeaveHint(Activity context) {
        // do nothing
    }
}
