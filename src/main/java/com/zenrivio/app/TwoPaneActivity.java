/*
 * Activity base with a main pane of selectable entries shown beside, or in place of, a sub pane.
 * Two-pane mode is reset on every content change according to whether the layout contains the
 * two-pane indicator view. Fragments attached with the mainPane or subPane tag are routed to hook
 * methods, and a SelectableGroupFragment under the main tag becomes the entry list used for
 * selection. In two-pane mode the first selectable entry is chosen after creation; in single-pane
 * mode back removes the sub pane to show the main pane again.
 */
package com.zenrivio.app;

import android.os.Bundle;

import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.fragment.FragmentManagerEx;
import com.zenrivio.fragment.toolkit.SelectableGroupFragment;
import com.zenrivio.resources.R;

public class TwoPaneActivity extends PluginActivity {
    /**
     * True when the current content contains the twoPaneIndicator view; refreshed in
     * onContentChanged.
     */
    private boolean twoPane;
    /**
     * Set when a SelectableGroupFragment tagged mainPane attaches; until then, lookups return null
     * and selection does nothing.
     */
    private SelectableGroupFragment mainPane;
    
    public TwoPaneActivity() {
        super();
    }

    protected void backToMainPane() {
        if( !twoPane ) {
            FragmentManagerEx manager = getFragmentManagerEx();

            // 1: pop inclusively
            manager.popBackStack(null, 1);

            // With a null name the inclusive pop clears the whole back stack; any sub pane still
            // present is then removed as well.
            FragmentHolder subPane = manager.findFragmentByTag(SUB_PANE_TAG);
            if( subPane != null ) {
                manager.beginTransaction().remove(subPane.get()).commitAllowingStateLoss();
            }

            // Runs the removal now, so isShowingSubPane is already false when this returns.
            manager.executePendingTransactions();
        }
    }

    protected boolean canBackToMainPane() {
        return !twoPane;
    }
    
    protected FragmentEx getMainEntryAt(int position) {
        return mainPane != null ? mainPane.getChildAt(position) : null;
    }
    
    protected FragmentEx getMainEntryByName(String name) {
        return mainPane != null ? mainPane.getChildByName(name) : null;
    }

    public boolean isShowingSubPane() {
        FragmentManagerEx manager = getFragmentManagerEx();
        return manager.findFragmentByTag(SUB_PANE_TAG) != null;
    }
    
    public boolean isTwoPane() {
        return twoPane;
    }

    @Override
    public void onAttachFragment(FragmentHolder fragmentHolder) {
        super.onAttachFragment(fragmentHolder);

        String tag = fragmentHolder.getTag();
        if( tag != null ) {
            if( tag.equals(SUB_PANE_TAG) )
                onSubPaneFragmentAttach(fragmentHolder);
            else if( tag.equals(MAIN_PANE_TAG) )
                onMainPaneFragmentAttach(fragmentHolder);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        twoPane = findViewById(R.id.twoPaneIndicator) != null;
    }

    @Override
    public boolean onCustomBackPressed() {
        if (!super.onCustomBackPressed()) {
            FragmentManagerEx manager = getFragmentManagerEx();
            
            // Back first undoes the last back-stack entry; only with an empty back stack does it
            // close the sub pane or the activity.
            if( !manager.popBackStackImmediate() ) {
                if( canBackToMainPane() ) {
                    FragmentHolder subPane = manager.findFragmentByTag(SUB_PANE_TAG);
                    if( subPane != null ) {
                        manager.beginTransaction().remove(subPane.get()).commitAllowingStateLoss();
                        manager.executePendingTransactions();
                        // Closing the sub pane counts as handled, and the activity stays open.
                        return true;
                    }
                }
                finish();
            }
        }
        // Always true, so PluginActivity never runs the platform's default back.
        return true;
    }

    protected void onMainPaneFragmentAttach(FragmentHolder fragmentHolder) {
        if( fragmentHolder.get() instanceof SelectableGroupFragment )
            mainPane = (SelectableGroupFragment)fragmentHolder.get();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        /*
         * Run pending fragment transactions before looking up the panes.
         */
        getFragmentManagerEx().executePendingTransactions();

        if( twoPane ) {
            /*
             * With no sub pane shown yet, select the first entry that accepts selection.
             */
            FragmentHolder pendingFragment = getFragmentManagerEx().findFragmentByTag(SUB_PANE_TAG);
            if(  pendingFragment == null && mainPane != null ) {
                for( int position = 0; position < mainPane.getChildCount(); position++ ) {
                    // Stops at the first entry whose setSelected returns true; if no entry
                    // accepts, nothing is selected.
                    if( mainPane.setSelected(position) )
                        break;
                }
            }
        }
    }

    protected void onSubPaneFragmentAttach(FragmentHolder fragmentHolder) {
    }

    public void setSelected(int position) {
        if( mainPane != null )
            mainPane.setSelected(position);
    }
    
    public void setSelected(String name) {
        if( mainPane != null ) {
            int position = mainPane.getChildPos(name);
            mainPane.setSelected(position);
        }
    }
    
    /**
     * Tags that onAttachFragment routes on; sub-pane lookups use SUB_PANE_TAG.
     */
    public static final String MAIN_PANE_TAG = "mainPane";

    public static final String SUB_PANE_TAG = "subPane";
}
