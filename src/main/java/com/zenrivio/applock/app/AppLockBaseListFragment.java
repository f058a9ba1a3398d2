/*
 * Base fragment for a checkable list of apps with a select-all/clear-all button and an action
 * button; subclasses supply the work through loadAllData and doAction. The nested AppsListAdapter
 * holds the AppListItem rows and their checked flags, and also serves as the SectionIndexer that
 * AlphaIndexerScrollBar reads. Each change to its rows calls resetScrollBar. checkButtonStatus
 * recomputes button states from the selection count after clicks, reloads and load end, and the
 * fragment observes LockedApplications from onActivityCreated until onDestroy, reloading on each
 * add or remove.
 */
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

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import com.zenrivio.utils.CompatibilityUtils;
import java.util.LinkedList;
import java.util.List;
public abstract class AppLockBaseListFragment extends ModalAppListFragment implements View.OnClickListener, LockedAppsChangedObserver {
	
	protected LockedApplications mLockedApps = null;
	protected AppLockBaseListFragment.AppsListAdapter mAdapter = null;
	/**
	 * Looked up in onActivityCreated and left null if the layout lacks them; checkButtonStatus
	 * checks both for null.
	 */
	protected Button mButtonSelectClearAll = null;
	protected Button mButtonAction = null;
	// 0: the button selects all, 1: the button clears all
	private int mode = 0;
	
	@Override
	protected BaseAdapter createAppAdapter() {
		// The adapter is assigned before loadAllData runs, because subclass loaders hand their
		// rows to mAdapter.
		mAdapter = new AppLockBaseListFragment.AppsListAdapter(this);
		loadAllData();
		return mAdapter;
	}
	
	@Override 
    protected View getViewRoot() {
		return mRoot;
	}
	
	protected void checkButtonStatus() {
		// An empty list disables both buttons. Otherwise select/clear is enabled, and the action
		// button is enabled only when something is checked. The select/clear label switches to
		// clear all once anything is checked, and back to select all when nothing is.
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
				// mode is compared first, so the label is set only when it actually changes.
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
		
		// An empty list shows the empty text and draws the panel as a single entry.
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
	
	/**
	 * Runs on each locked-list change, so button state is refreshed right after the rows.
	 */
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
			// The same button selects all or clears all, depending on the mode that
			// checkButtonStatus last set from the selection count.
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
			// doAction may change the selection or the rows, so the buttons are recomputed
			// afterwards.
			checkButtonStatus();
		}
	}

	@Override
	public void loadCompleted() {
	}

	@Override
	public void AppsAdded() {
		reloadData();
	}

	@Override
	public void AppsRemoved() {
		reloadData();
	}
	
	@Override 
    public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Observation starts here and ends in onDestroy; reloads arrive through AppsAdded and
		// AppsRemoved.
		mLockedApps = LockedApplications.getInstance(getActivity());
		if (mLockedApps != null) {
			mLockedApps.addObserver(this);
		}
		
		updateUI();
		
		// Buttons are looked up in the layout inflated by onCreateView, after updateUI.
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
		mRoot = inflater.inflate(R.layout.applock_locked_list, container, false);
		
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
		// Once loading ends, any scroll bar in the layout is attached to the list, so it reads
		// this adapter's sections.
		checkButtonStatus();
        ListView list = getListView();
        AlphaIndexerScrollBar scrollBar = (AlphaIndexerScrollBar) mRoot.findViewById(R.id.indexerScrollBar);
        if(scrollBar != null) scrollBar.setListView(list);
	}
	
	protected void resetScrollBar() {
		// Runs a ListIndexerUpdater on the UI thread; the adapter calls this after every change to
		// its rows.
		mActivity.runOnUiThread(new ListIndexerUpdater(this));
	}

    public static class AppsListAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * Expected in label order, because getPositionForSection stops at the first label beyond
         * the requested letter.
         */
        protected List<AppListItem> mAppsList = new LinkedList<AppListItem>();
        private final LayoutInflater inflater;

        final AppLockBaseListFragment fragment;
        /**
         * Arguments to getApps that select every package name or only the checked ones.
         */
        public static final int DATATYPE_ALL = 0;
        public static final int DATATYPE_SELECTED = 1;

        public AppsListAdapter(AppLockBaseListFragment frg) {
            fragment = frg;
            inflater = (LayoutInflater)frg.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        void removeSelected() {
            // Walks backwards so that removing an index does not shift rows still to be visited.
            for(int i = getCount()-1; i >= 0; --i) {
                AppListItem item = mAppsList.get(i);
                if (item != null && item.isChecked()) {
                    mAppsList.remove(i);
                }
            }
            notifyDataSetChanged();
            fragment.resetScrollBar();
        }

        void setGroupSelected(AppListItem item, boolean isSelect) {
            // Items that share a nonzero sequence number are checked or unchecked together; 0
            // means the item is in no group.
            int seq = item.getSequence();
            if (seq != 0) {
                boolean changed = false;
                for(int i = 0, count = mAppsList.size(); i < count; ++i) {
                    AppListItem i2 = mAppsList.get(i);
                    if (i2.getSequence() == seq && isSelect != i2.isChecked()) {
                        if (i2.isChecked() == false) {
                            i2.setChecked(true);
                        } else {
                            i2.setChecked(false);
                        }
                        changed = true;
                    }
                }

                // The list is redrawn only when at least one item changed.
                if (changed) {
                    notifyDataSetChanged();
                }
            }
        }

        protected void bindView(final int pos, final View v) {
            final ImageView icon=(ImageView)v.findViewById(R.id.id_app_icon);
            final TextView name = (TextView)v.findViewById(R.id.id_app_name);
            final CheckBox select = (CheckBox)v.findViewById(R.id.id_app_selected);

            AppListItem item = mAppsList.get(pos);
            if (item != null) {
                name.setText(item.getLabel());
                icon.setImageDrawable(item.getIcon());
            }
            if (select != null) {
                // Fresh listeners are attached on each bind, because recycled rows are reused for
                // other positions.
                select.setChecked(item.isChecked());

                // For single select(Click on checkbox)
                select.setOnClickListener(new AppCheckClickListener(this, item, select));

            }

            // For single select(Click on checkbox and name)
            v.findViewById(R.id.checkbox_border).setOnClickListener(new CheckBoxToggleListener(this, select));
        }

        public void clear() {
            mAppsList.clear();
            notifyDataSetChanged();
            fragment.resetScrollBar();
        }

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public void setData(List<AppListItem> appsList) {
            mAppsList = appsList;
            notifyDataSetChanged();
            fragment.resetScrollBar();
        }

        @Override
        public int getCount() {
            return(mAppsList.size());
        }

        @Override
        public Object getItem(int position) {
            return mAppsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        public int getSelectCount() {
            int selectedCount = 0;
            if (mAppsList != null) {
                for(int i = 0, count = mAppsList.size(); i < count; ++i) {
                    AppListItem item = mAppsList.get(i);
                    if (item.isChecked()) {
                        ++selectedCount;
                    }
                }
            }
            return selectedCount;
        }

        public void selectAll() {
            for(int i = 0, count = mAppsList.size(); i < count; ++i) {
                AppListItem item = mAppsList.get(i);
                item.setChecked(true);
            }

            notifyDataSetChanged();
        }

        public void clearAllSelected() {
            for(int i = 0, count = mAppsList.size(); i < count; ++i) {
                AppListItem item = mAppsList.get(i);
                item.setChecked(false);
            }

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            // restore from cache
            int last_pos = getCount() - 1;
            if (null == listItem) {
                listItem = inflater.inflate(R.layout.applock_locked_apps_list_item, parent, false);
            }

            if (position == 0) {
                // The background depends on position: the first row uses the first-entry drawable,
                // or the single one when it is the only row, and last and middle rows each have
                // their own.
                CompatibilityUtils.setBackgroundResource(listItem, ((last_pos > 0) ? R.drawable.tab_bg_entry_first : R.drawable.tab_bg_entry_single));
            } else if (position == last_pos) {
                CompatibilityUtils.setBackgroundResource(listItem, R.drawable.bg_entry_last);
            } else {
                CompatibilityUtils.setBackgroundResource(listItem, R.drawable.bg_entry_mid);
            }
            bindView(position, listItem);

            return listItem;
        }

        public String[] getApps(int datatype) {
            int i = 0;
            // The array is sized by the checked count for DATATYPE_SELECTED and by the full count
            // otherwise, then filled in list order.
            String[] pkgs = new String[(1 == datatype) ? getSelectCount() : getCount()];
            if (mAppsList != null) {
                for (int j = 0, size = mAppsList.size(); j < size; ++j)
                {
                    final AppListItem item = mAppsList.get(j);
                    if (item != null && ((DATATYPE_SELECTED != datatype) || item.isChecked())) {
                        pkgs[i++]=item.getPackageName();
                    }
                }
            }
            return pkgs;
        }

        public void handleItemClick(View v, int pos) {
            // Toggles the row's flag, mirrors it in the row's checkbox, applies the same state to
            // its group and refreshes the buttons.
            final CheckBox select = (CheckBox)v.findViewById(R.id.id_app_selected);
            AppListItem item = mAppsList.get(pos);
            if (item != null) {
                if (item.isChecked()) {
                    item.setChecked(false);
                }
                else {
                    item.setChecked(true);
                }
                select.setChecked(item.isChecked());
                setGroupSelected(item, item.isChecked());
                fragment.checkButtonStatus();
            }
        }

        @Override
        public Object[] getSections() {
            // There are no section objects; the scroll bar draws its own letters and passes
            // character codes as section numbers.
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            int count = getCount();

            // '#' becomes 0, which matches labels whose first character is in 128..255, since
            // those are also mapped to 0 below. 8230 becomes '[', the character right after 'Z',
            // so its search lands after the Z labels.
            if (section == '#')
                section = 0;
            if (section == 8230)
                section = '[';
            // Returns the first row whose first letter equals the section. At the first row with a
            // greater letter it returns the row before, or 0; for example, section 'C' over
            // "Apple", "Maps" returns 0. An empty list, or labels all below the section, give -1.
            for (int i = 0; i < count; i++) {
                String item = mAppsList.get(i).getLabel();
                item = item.toUpperCase();
                char firstLetter = item.charAt(0);

                if ((firstLetter < 256)
                        && (firstLetter >= 128)) {
                    firstLetter = 0;
                }

                if (firstLetter == section) {
                    return i;
                } else if (firstLetter > section) {
                    if (i > 0) {
                        return i - 1;
                    }
                    return 0;
                }
            }
            return -1;
        }


        @Override
        public int getSectionForPosition(int position) {
            // Past the end of the list it returns -1, which the scroll bar treats as an unknown
            // letter.
            if (position >= mAppsList.size()) {
                return -1;
            }
            AppListItem item = mAppsList.get(position);
            if (item != null)
            {
                final String name = item.getLabel();

                // Maps the uppercase first character onto the scroll bar's letters: anything below
                // 'A' or in 128..255 becomes '#', and anything above 'Z' becomes '…'. So "zoom"
                // gives 'Z' and "3D" gives '#'.
                int firstLetter = name.toUpperCase().charAt(0);

                if (((firstLetter < 256) && (firstLetter >= 128))
                        || (firstLetter < 'A')) {
                    firstLetter = '#';
                } else if (firstLetter > 'Z') {
                    firstLetter = '…';
                }

                return firstLetter;
            }

            // A null item yields 0.
            return 0;
        }

    }
}
