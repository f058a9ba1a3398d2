/*
 * Base activity that hands each lifecycle and menu callback to an optional ActivityPlugin and
 * places all content inside a layered decor. The plugin is created at the start of onCreate and
 * stays null if the manager returns none, so every forward checks it; most callbacks run the
 * superclass first and then the plugin. Content given to setContentView or addContentView goes to
 * layer 0 of an ActivityDecorHelper, which is built lazily on the first layer call by inflating
 * the decor layout as the real content view.
 */
package com.zenrivio.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources.Theme;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.zenrivio.activitydecor.ActivityDecor;
import com.zenrivio.activitydecor.ActivityDecorHelper;
import com.zenrivio.fragment.FragmentExActivity;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;

public class PluginActivity extends FragmentExActivity implements ActivityDecor, ActivityCompatibility {

    /**
     * Plugin returned by ActivityPluginManager for this activity; null until onCreate, and
     * afterwards if the manager gives none.
     */
    private ActivityPlugin mPlugin = null;
    /**
     * Answer that isChangingConfigurations gives before Honeycomb; set to true only in
     * onRetainCustomNonConfigurationInstance.
     */
    private boolean mIsChangingConfigurations = false;
    /**
     * Layer manager created by installDecor; null until the first layer operation.
     */
    private ActivityDecorHelper mDecor = null;

    public PluginActivity() {
        super();
    }

    /**
     * Calls super.setContentView directly because this class's own setContentView routes into
     * setLayerView, which would call back here without end.
     */
    private void installDecor() {
        super.setContentView(R.layout.activity_decor);
        mDecor = new ActivityDecorHelper(this);
    }

    @Override
    public void addContentView(View arg0, LayoutParams arg1) {
        addLayerView(0, arg0, arg1);
        // Same layer-0 routing and repeated onContentChanged as setContentView.
        onContentChanged();
    }

    @Override
    public void addLayerView(int layerId, View view, LayoutParams params) {
        if( mDecor == null )
            installDecor();

        mDecor.addLayerView(layerId, view, params);
    }

    @Override
    public View inflateLayerView(int layerId, int layerViewResId) {
        if( mDecor == null )
            installDecor();
        return mDecor.inflateLayerView(layerId, layerViewResId);
    }

    @Override
    public boolean isChangingConfigurations() {
        // Honeycomb and later have the platform method; older versions fall back to the flag.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT ) {
            return super.isChangingConfigurations();
        }

        return mIsChangingConfigurations;
    }

    @Override
    protected void onApplyThemeResource(Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);

        // mPlugin is assigned only in onCreate, so any theme application before that reaches only
        // the superclass.
        if( mPlugin != null )
            mPlugin.onApplyThemeResource(this, theme, resid, first);
    }

    @Override
    public void onBackPressed() {
        // When onCustomBackPressed returns true, the superclass's default back handling is
        // skipped.
        if (!onCustomBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if( mPlugin != null )
            mPlugin.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the plugin's onPreCreate runs before the superclass's
        // onCreate and its onCreate runs after it.
        mPlugin = ActivityPluginManager.getInstance(this).createPlugin(this);

        if( mPlugin != null )
            mPlugin.onPreCreate(this, savedInstanceState);

        super.onCreate(savedInstanceState);

        if( mPlugin != null )
            mPlugin.onCreate(this, savedInstanceState);

        // Set after the plugin's onCreate; the resulting onTitleChanged is forwarded to the plugin
        // as well.
        setTitle(LicenseManager.getInstance(this).getApplicationName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // OR-ing means the menu is shown if either the superclass or the plugin asks for it.
        if( mPlugin != null )
            result |= mPlugin.onCreateOptionsMenu(this, menu);

        return result;
    }

    /**
     * Returns the plugin's answer, or false with no plugin, so onBackPressed falls through to the
     * default.
     */
    public boolean onCustomBackPressed() {
        return mPlugin != null ? mPlugin.onCustomBackPressed() : false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if( mPlugin != null )
            mPlugin.onDestroy(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if( mPlugin != null )
            mPlugin.onLowMemory(this);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The plugin sees the item only when the superclass did not consume it.
        return super.onMenuItemSelected(featureId, item) ||
                (mPlugin != null ? mPlugin.onMenuItemSelected(this, featureId, item) : false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if( mPlugin != null )
            mPlugin.onNewIntent(this, intent);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);

        if( mPlugin != null )
            mPlugin.onOptionsMenuClosed(this, menu);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if( mPlugin != null )
            mPlugin.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if( mPlugin != null )
            mPlugin.onPostCreate(this, savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if( mPlugin != null )
            mPlugin.onPostResume(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        if( mPlugin != null )
            result |= mPlugin.onPrepareOptionsMenu(this, menu);

        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if( mPlugin != null )
            mPlugin.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if( mPlugin != null )
            mPlugin.onResume(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Records that a non-configuration instance is being retained, which
        // isChangingConfigurations reports on pre-Honeycomb devices.
        mIsChangingConfigurations = true;
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if( mPlugin != null )
            mPlugin.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if( mPlugin != null )
            mPlugin.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if( mPlugin != null )
            mPlugin.onStop(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        if( mPlugin != null )
            mPlugin.onTitleChanged(this, title, color);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        if( mPlugin != null )
            mPlugin.onUserInteraction(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if( mPlugin != null )
            mPlugin.onUserLeaveHint(this);
    }

    @Override
    public void removeLayerAllViews(int layerId) {
        // Like every layer method here, this installs the decor on first use, so layer calls work
        // before any setContentView.
        if( mDecor == null )
            installDecor();

        mDecor.removeLayerAllViews(layerId);
    }

    @Override
    public void removeLayerView(int layerId, View view) {
        if( mDecor == null )
            installDecor();

        mDecor.removeLayerView(layerId, view);
    }

    @Override
    public void setContentView(int arg0) {
        setLayerView(0, arg0);
        // onContentChanged is repeated because the one fired in installDecor came before this view
        // was in layer 0; TwoPaneActivity's override needs the real content to find its indicator
        // view.
        onContentChanged();
    }

    @Override
    public void setContentView(View arg0) {
        setLayerView(0, arg0);
        onContentChanged();
    }

    @Override
    public void setContentView(View arg0, LayoutParams arg1) {
        setLayerView(0, arg0, arg1);
        onContentChanged();
    }

    @Override
    public View setLayerView(int layerId, int layerViewResId) {
        if( mDecor == null )
            installDecor();

        return mDecor.setLayerView(layerId, layerViewResId);
    }

    @Override
    public void setLayerView(int layerId, View view) {
        if( mDecor == null )
            installDecor();

        mDecor.setLayerView(layerId, view);
    }

    @Override
    public void setLayerView(int layerId, View view, LayoutParams params) {
        if( mDecor == null )
            installDecor();

        mDecor.setLayerView(layerId, view, params);
    }
}
