/*
 * Hosts an ExpandableListView with an empty-text view and hides the list container until an
 * adapter is set. onCreateView builds a default hierarchy whose ids are the ones ensureListView
 * looks up. A subclass may return its own view instead, provided it contains an ExpandableListView
 * with id android.R.id.list. ensureListView binds the fields lazily on first use and starts the
 * accessors that touch the list, so those accessors fail before the view exists. setListAdapter
 * and setListShownInternal share listShown: the list stays hidden until the first adapter arrives,
 * then appears, fading in if the view is already attached to a window.
 */
package com.zenrivio.fragment.toolkit;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.fragment.FragmentEx;

public class ExpandableListFragment extends FragmentEx implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener, View.OnCreateContextMenuListener {

    /**
     * These ids are set on the views built in onCreateView so ensureListView can find them; a
     * custom layout without them has no empty text view and no container to hide.
     */
    private static final int INTERNAL_EMPTY_ID = 0x00ff0001;

    private static final int INTERNAL_LIST_CONTAINER_ID = 0x00ff0003;

    ExpandableListAdapter adapter;

    ExpandableListView listView;

    View emptyView;

    TextView emptyTextView;

    View listContainer;

    /**
     * True once setEmptyText has attached emptyTextView as the list's empty view; onDestroyView
     * resets it.
     */
    boolean emptyViewSet;

    /**
     * Tracks whether listContainer is meant to be visible; setListShownInternal compares against
     * it to skip changes that change nothing.
     */
    boolean listShown;

    private final Handler handler = new Handler();

    /**
     * Posted at the end of ensureListView and removed in onDestroyView, so it does not run against
     * a destroyed view.
     */
    private final Runnable showListRunnable = new ExpandableListFocusRunnable(this);

    private final AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
            this);

    /**
     * Becomes true after the first onContentChanged; later calls reapply the adapter to the newly
     * looked-up list.
     */
    boolean contentCreated = false;

    private void ensureListView() {
        // Once listView is bound, later calls return at once until onDestroyView clears it.
        if (listView != null)
            return;
        View root = getView();
        if (root == null)
            throw new IllegalStateException("Content view not yet created");

        // When the root is itself the list, no container or empty view is found, so showing and
        // hiding only update the flag.
        if (root instanceof ExpandableListView)
            listView = (ExpandableListView)root;
        else {
            emptyTextView = (TextView)root.findViewById(INTERNAL_EMPTY_ID);
            // The built-in empty TextView takes precedence; android.R.id.empty is looked up only
            // when it is absent.
            if (emptyTextView == null)
                emptyView = root.findViewById(android.R.id.empty);
            listContainer = root.findViewById(INTERNAL_LIST_CONTAINER_ID);
            View rawListView = root.findViewById(android.R.id.list);
            // A missing list and a list id on the wrong view type get separate messages.
            if (!(rawListView instanceof ExpandableListView)) {
                if (rawListView == null) {
                    throw new RuntimeException(
                            "Your content must have a ExpandableListView whose id attribute is "
                                    + "'android.R.id.list'");
                }
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' "
                                + "that is not a ExpandableListView class");
            }
            listView = (ExpandableListView)rawListView;
            if (emptyView != null) {
                listView.setEmptyView(emptyView);
            }
        }
        // Assumed shown, so that setListShownInternal(false, false) below sees a change and
        // actually hides the container when no adapter exists yet.
        listShown = true;
        listView.setOnItemClickListener(itemClickListener);
        if (adapter != null) {
            // An adapter set before the view existed is attached now; because hadAdapter is then
            // true, visibility is left as shown.
            setListAdapter(adapter);
        } else {
            // listView is already assigned here, so the nested ensureListView call returns at once
            // instead of recursing.
            setListShownInternal(false, false);
        }
        // Deferred to a later turn of this thread's message loop rather than run inside view
        // creation.
        handler.post(showListRunnable);
    }

    private void setListShownInternal(boolean shown, boolean animate) {
        ensureListView();
        // Returning early here also avoids restarting a fade animation on repeated calls.
        if (this.listShown == shown) {
            return;
        }
        this.listShown = shown;
        // No container exists when the root is the list itself; only the flag changes.
        if (listContainer == null) {
            return;
        }
        if (shown) {
            if (animate) {
                // The fade starts before the visibility change so the container animates in rather
                // than popping.
                listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            }
            listContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                listContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out));
            }
            listContainer.setVisibility(View.GONE);
        }
    }

    public ExpandableListAdapter getExpandableListAdapter() {
        return adapter;
    }

    public ExpandableListView getExpandableListView() {
        ensureListView();
        return listView;
    }

    public long getSelectedId() {
        ensureListView();
        return listView.getSelectedId();
    }

    public long getSelectedPosition() {
        ensureListView();
        return listView.getSelectedPosition();
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        return false;
    }

    /**
     * Looks up the list and empty view again from the current view and wires the child,
     * group-expand and group-collapse listeners, which ensureListView does not set; the adapter is
     * reapplied only from the second call on, and getView must be non-null.
     */
    public void onContentChanged() {
        View emptyView = getView().findViewById(android.R.id.empty);
        listView = (ExpandableListView)getView().findViewById(android.R.id.list);
        if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ExpandableListView whose id attribute is '"
                            + "android.R.id.list'");
        }
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);
        if (contentCreated) {
            setListAdapter(adapter);
        }
        contentCreated = true;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Root FrameLayout holds a container frame, which stacks the empty TextView under the
        // ExpandableListView; -1 is MATCH_PARENT throughout.
        FrameLayout root = new FrameLayout(getActivity());
        FrameLayout lframe = new FrameLayout(getActivity());
        lframe.setId(INTERNAL_LIST_CONTAINER_ID);
        TextView tv = new TextView(getActivity());
        tv.setId(INTERNAL_EMPTY_ID);
        tv.setGravity(Gravity.CENTER);
        lframe.addView(tv, new FrameLayout.LayoutParams(-1, -1));
        ExpandableListView lv = new ExpandableListView(getActivity());
        lv.setId(android.R.id.list);
        lv.setDrawSelectorOnTop(false);
        lframe.addView(lv, new FrameLayout.LayoutParams(-1, -1));
        root.addView(lframe, new FrameLayout.LayoutParams(-1, -1));
        root.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending runnable and the cached list so the next view is bound afresh by
        // ensureListView.
        handler.removeCallbacks(showListRunnable);
        listView = null;
        emptyViewSet = false;
        super.onDestroyView();
    }

    public void onGroupCollapse(int groupPosition) {
    }

    public void onGroupExpand(int groupPosition) {
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds as soon as the view exists, so the hidden state and any adapter set earlier take
        // effect before first display.
        ensureListView();
    }

    public void setEmptyText(CharSequence text) {
        ensureListView();
        // Only the built-in hierarchy has the internal empty TextView.
        if (emptyTextView == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        emptyTextView.setText(text);
        // The empty view is attached to the list only on the first call for each view; later calls
        // just change the text.
        if (!emptyViewSet) {
            listView.setEmptyView(emptyTextView);
            emptyViewSet = true;
        }
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
        // Whether an adapter existed before decides if this call is the first and should reveal
        // the list.
        boolean hadAdapter = false;
        if (this.adapter != null) {
            hadAdapter = true;
        }
        this.adapter = adapter;
        // Before the view exists the adapter is only stored; ensureListView attaches it later.
        if (listView != null) {
            listView.setAdapter(adapter);
            // The fade is used only when the view is attached to a window, meaning getWindowToken
            // is non-null; otherwise the list appears at once.
            if (!listShown && !hadAdapter) {
                // The list was hidden, and previously didn't have an
                // adapter. It is now time to show it.
                setListShownInternal(true, getView().getWindowToken() != null);
            }
        }
    }

    public void setListShown(boolean shown) {
        // Animated variant; setListShownNoAnimation suits states set before anything is drawn.
        setListShownInternal(shown, true);
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShownInternal(shown, false);
    }

    public void setSelection(int position) {
        ensureListView();
        listView.setSelection(position);
    }
}
