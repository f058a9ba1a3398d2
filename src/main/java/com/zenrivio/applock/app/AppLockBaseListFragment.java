package com.zenrivio.applock.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.applock.core.LockedApplications.LockedAppsChangedObserver;
import com.zenrivio.resources.R;

/**
 * Base for app lists with a select-all/clear-all toggle and one action button; subclasses supply
 * loadAllData and doAction.
 */
public abstract class AppLockBaseListFragment extends ModalAppListFragment implements View.OnClickListener, LockedAppsChangedObserver {
	
	protected LockedApplications mLockedApps = null;
	protected AppLockBaseListFragment$AppsListAdapter mAdapter = null;
	protected Button mButtonSelectClearAll = null;
	protected Button mButtonAction = null;
	// 0: the button selects all, 1: the button clears all
	private int mode = 0;
	
	@Override
	protected BaseAdapter createAppAdapter() {
		// The adapter exists before loadAllData runs, because loaders hand their results to
		// mAdapter.
		mAdapter = new AppLockBaseListFragment$AppsListAdapter(this);
		loadAllData();
		return mAdapter;
	}
	
	@Override 
    protected View getViewRoot() {
		return mRoot;
	}
	
	protected void checkButtonStatus() {
		// The action button is enabled only when something is selected. The toggle reads "clear
		// all" once anything is selected and "select all" otherwise; mode tracks the label so the
		// text changes only when it flips.
		int selectCount = mAdapter.getSelectCount();
		if (mAdapter.getCount() == 0) {
			if (mButtonAction != null) {
				mButtonAction.setEnabled(false);
			}
			
			if (mButtonSelectClearAll != null) {
				mButtonSelectClearAll.setEnabled(false);
			}
		}
		else {
			if (mButtonSelectClearAll != null) {
				mButtonSelectClearAll.setEnabled(true);
			}
			
			if (selectCount != 0) {
				if (mButtonAction != null) {
					mButtonAction.setEnabled(true);
				}
				if (mode != 1) {
					mode = 1;
					if (mButtonSelectClearAll != null) {
						mButtonSelectClearAll.setText(R.string.applock_btn_clear_all);
					}
				}
			}
			else {
				if (mButtonAction != null) {
					mButtonAction.setEnabled(false);
				}
				if (mode != 0) {
					mode = 0;
					if (mButtonSelectClearAll != null) {
						mButtonSelectClearAll.setText(R.string.applock_btn_select_all);
					}
				}
			}			
		}
		
		if (mAdapter.getCount() > 0) {
			mListEmptyText.setVisibility(View.GONE);
			if (mListPanel != null) {
				mListPanel.setBackgroundDrawable(null);
			}
		} else {
            mListEmptyText.setVisibility(View.VISIBLE);
            if (mListPanel != null) {
                mListPanel.setBackgroundResource(R.drawable.tab_bg_entry_single);
            }
		}
	}
	
	public abstract void loadAllData();
	
	protected void reloadData() {
		loadAllData();
		checkButtonStatus();
	}
	
	public void setActionButtonText(int textId) {
		mButtonAction.setText(textId);
	}
	
	public void setEmptyText(int textId) {
		if (mListEmptyText != null) {
			mListEmptyText.setText(textId);
		}
		if (mListPanel != null) {
            mListPanel.setBackgroundResource(R.drawable.tab_bg_entry_single);
        }
	}
	
	public abstract void doAction(); 
	
	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.btn_selected_clear_all) {
			// The toggle's action follows mode, which matches the label set in checkButtonStatus.
			if (mode == 0) {
				mAdapter.selectAll();
			}
			else {
				mAdapter.clearAllSelected();
			}
			checkButtonStatus();
		}
		else if (id == R.id.btn_action){
			doAction();
			checkButtonStatus();
		}
	}

	@Override
	public void loadCompleted() {
	}

	@Override
	public void AppsAdded() {
		// Any change to the locked set reloads the whole list.
		reloadData();
	}

	@Override
	public void AppsRemoved() {
		reloadData();
	}
	
	@Override 
    public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mLockedApps = LockedApplications.getInstance(getActivity());
		if (mLockedApps != null) {
			// Removed again in onDestroy.
			mLockedApps.addObserver(this);
		}
		
		updateUI();
		
		mButtonSelectClearAll = (Button)mRoot.findViewById(R.id.btn_selected_clear_all);
		if (mButtonSelectClearAll != null) {
			mButtonSelectClearAll.setOnClickListener(this);
		}
		
		mButtonAction = (Button)mRoot.findViewById(R.id.btn_action);
		if (mButtonAction != null) {
			mButtonAction.setOnClickListener(this);
		}
	}
	
	@Override 
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.applock_locked_list, container);
		
		return mRoot;		
	}
	
	@Override
    public void onDestroy() {
		if (mLockedApps != null) {
			mLockedApps.removeObserver(this);
		}
		super.onDestroy();
	}

	@Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		mAdapter.handleItemClick(v, position);
	}
	
	@Override
	protected void onLoadEnd() {
		super.onLoadEnd();
		// After loading, the scroll bar is bound to the filled list; setListView reads its adapter
		// and first visible row.
		checkButtonStatus();
        ListView list = getListView();
        AlphaIndexerScrollBar scrollBar = (AlphaIndexerScrollBar) mRoot.findViewById(R.id.indexerScrollBar);
        if(scrollBar != null) scrollBar.setListView(list);
	}
	
	protected void resetScrollBar() {
		// Goes through runOnUiThread, so callers on any thread can use it.
		mActivity.runOnUiThread(new ListIndexerUpdater(this));
	}
}
