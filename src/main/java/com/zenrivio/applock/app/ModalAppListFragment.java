/*
 * Base list fragment that shows a loading panel while an adapter is filled on a background thread
 * and then fades the list in. Subclasses supply the root view, which holds the list, loading and
 * empty-text views, and create the adapter. onActivityCreated must run before updateUI,
 * onLoadStart or onLoadEnd, since those use the views it finds. After each load, the single
 * registered PositionListener, if any, is told the item count.
 */
package com.zenrivio.applock.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.fragment.ListFragmentEx;
import com.zenrivio.resources.R;

public abstract class ModalAppListFragment extends ListFragmentEx
{
    protected Activity mActivity;
    protected View mListPanel;
    protected View mLoadingPanel;
    protected BaseAdapter mAdapter;
    protected TextView mListEmptyText;
    protected View mRoot;
    protected PositionListener mListChangeListener;
    /**
     * Set to true in onDestroy and never cleared here.
     */
    protected boolean mDestroyed;

    /**
     * Gets the parent view of the current fragment
     * @return view for the parent view
     */
    protected abstract View getViewRoot();
    
    /**
     * Creates the adapter for the list
     * @return the new adapter object
     */
    protected abstract BaseAdapter createAppAdapter();
    
    protected void notifyListChangeListener()
    {
        if (mListChangeListener == null) return;
        mListChangeListener.onIndexChanged(mAdapter.getCount());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mActivity = this.getActivity();

        mListPanel = getViewRoot().findViewById(R.id.list_panel);
        mLoadingPanel = getViewRoot().findViewById(R.id.loading_container);
        mListEmptyText = (TextView) getViewRoot().findViewById(R.id.list_empty);
    }
    
    @Override
    public void onDestroy() {
    	mDestroyed = true;
    	super.onDestroy();
    }
    
    /**
     * The adapter is attached only after loading. The loading panel fades out and the list fades
     * in; an empty adapter then shows the empty text with a single-entry background, while a
     * non-empty one hides the text and removes the background.
     */
    protected void onLoadEnd()
    {
    	mLoadingPanel.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_out));
    	mLoadingPanel.setVisibility(View.GONE);
    	
    	setListAdapter(mAdapter);
    	mListPanel.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
    	mListPanel.setVisibility(View.VISIBLE);
    	
    	if(mAdapter.getCount() > 0)
    	{
    		mListEmptyText.setVisibility(View.GONE);
    		if(mListPanel != null)
    		{
    			mListPanel.setBackgroundDrawable(null);
    		}
    	}
    	else
    	{
    		mListEmptyText.setVisibility(View.VISIBLE);
    		if(mListPanel != null)
    		{
    		    mListPanel.setBackgroundResource(R.drawable.tab_bg_entry_single);
    		}
    	}
    	
    	notifyListChangeListener();
    }

    /**
     * Hides the list and the empty text so that only the loading panel shows during the load.
     */
    protected void onLoadStart()
    {
        mListPanel.setVisibility(View.GONE);
    	mLoadingPanel.setVisibility(View.VISIBLE);
    	mListEmptyText.setVisibility(View.GONE);
    }
    
    /**
     * Registers a listener that is told the item count of the list
     * @param listener
     */
    public void registerOnListChangeListener(PositionListener listener)
    {
        this.mListChangeListener = listener;
    }

    public void unregisterOnListChangeListener()
    {
        this.mListChangeListener = null;
    }

    /**
     * Each call runs the load on a new thread, so the UI thread is not blocked while the adapter
     * fills.
     */
    protected void updateUI()
    {
        this.getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);

        onLoadStart();
    	new Thread(new AdapterLoadTask(this)).start();
    }
}
