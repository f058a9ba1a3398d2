/*
 * Settings screen built on TwoPaneActivity. It shows a settings layout and can preselect the
 * main-pane entry named by the last dot-separated part of the launching intent's action. It also
 * counts sub-pane attachments so that back and the settings menu item behave correctly in each
 * pane mode. The pending name is taken in onCreate or onNewIntent and applied in onStart, and the
 * counter survives recreation through the saved instance state.
 */
package com.zenrivio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.resources.R;
import com.zenrivio.utils.CompatibilityUtils;

public class SettingsActivity extends TwoPaneActivity {
    /**
     * Count of sub-pane attachments since the last reset; canBackToMainPane requires it to be
     * above zero.
     */
    private int backStackDepth = 0;
    private String pendingSelection;
    
    public SettingsActivity() {
        super();
    }
    
    /**
     * Returns the text after the last dot of the action, e.g. "x.y.privacy" gives "privacy", or
     * null when the action has no dot.
     */
    private static final String getActionSuffix(Intent intent) {
        String suffix = null;
        String action = intent.getAction();
        int idx = action.lastIndexOf('.');
        if( 0 <= idx )
            suffix = action.substring(idx+1);

        return suffix;
    }
    
    @Override
    protected boolean canBackToMainPane() {
        return 0 < backStackDepth && super.canBackToMainPane();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settings_screen);

        View pageTitle = findViewById(R.id.pageTitle);
        if( pageTitle != null && pageTitle instanceof TextView )
            ((TextView)pageTitle).setText(R.string.menu_settings);

        // Only a fresh start reads the intent; after recreation the selection was already applied.
        if( savedInstanceState == null )
            pendingSelection =  getActionSuffix(getIntent());
    }
    
    @Override
    public boolean onCustomBackPressed() {
        // The superclass result is ignored and true is always returned, so the platform's default
        // back never runs.
        super.onCustomBackPressed();

        // In single-pane mode the settings item depends on whether a sub pane shows, so the menu
        // is rebuilt.
        if( !isFinishing() && !isTwoPane() )
            CompatibilityUtils.invalidateOptionsMenu(this);

        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean consumed;

        // In single-pane mode, the settings item leaves a sub pane and returns to the main pane.
        if( R.id.menu_settings == item.getItemId() ) {
            backToMainPane();
            CompatibilityUtils.invalidateOptionsMenu(this);
            consumed = true;
        } else {
            consumed = super.onMenuItemSelected(featureId, item);
        }

        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingSelection = getActionSuffix(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;

        item = menu.findItem(R.id.menu_settings);
        if( item != null ) {
            // Shown only in single-pane mode while a sub pane is up; in two-pane mode it is always
            // hidden.
            boolean enabled = !isTwoPane() && isShowingSubPane();
            item.setEnabled(enabled);
            item.setVisible(enabled);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        backStackDepth = savedInstanceState.getInt("mfe:settings:switch_sub", backStackDepth);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mfe:settings:switch_sub", backStackDepth);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if( pendingSelection != null ) {
            FragmentEx future = getMainEntryByName(pendingSelection);
            if( future != null ) {
                // -1 so that a sub pane attached by this selection brings the count to 0; back
                // from that pane then finishes instead of returning to the main pane.
                backStackDepth = -1;
                setSelected(pendingSelection);
            }
        
            // Cleared even when no entry has that name, so an unknown suffix is simply dropped.
            pendingSelection = null;
        }
    }

    @Override
    protected void onSubPaneFragmentAttach(FragmentHolder holder) {
        super.onSubPaneFragmentAttach(holder);

        backStackDepth++;
        if( !isTwoPane() )
            CompatibilityUtils.invalidateOptionsMenu(this);
    }

    public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings";
    
    public static final String HELP_CONTEXT = "";

    public static final String TUTORIAL_CONTEXT = "";
}
