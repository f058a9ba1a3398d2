/*
 * Adapter for the Others expandable list, with one group per app category that has trusted apps.
 * The constructor builds three fixed AppGroup tabs, loads each from one PrivacyAppDB session, and
 * keeps the non-empty ones in groups in tab order; groups then backs every position-based
 * callback. getGroupView writes the displayed expansion back into each AppGroup. saveExpandState
 * and restoreExpandState carry that state through the fragment's childAdapter, which outlives this
 * adapter.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;
import com.zenrivio.utils.CompatibilityUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Expandable list adapter for the Other groups.
 * 
 *
 */
class OthersExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Holds only non-empty tabs, so group positions shift when a category has no apps; map a
     * position back to its slot by looking it up in tabs.
     */
    ArrayList<AppGroup> groups;
    int selectedIndex = 0;
    // holds all possible group type.
    AppGroup[] tabs;
    private Context context;
    private LayoutInflater inflater;
    final OthersAppListFragment fragment;

    /**
     * Constructor
     * 
     * @param parent
     *            -- Parent fragment.
     * @param context
     *            -- Context.
     */
    public OthersExpandableAdapter(final OthersAppListFragment parent,
        Context context) {
        super();
        fragment = parent;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groups = new ArrayList<AppGroup>();
        // The array index fixes the display order: index 0 is type 1, index 1 is type 2 and index
        // 2 is type 3, whatever order the entries are built in.
        tabs = new AppGroup[3];
        tabs[2] = new AppGroup(fragment, 3,
                R.string.aa_tab_partner_app, true, R.drawable.aa_ic_partner_app);
        tabs[0] = new AppGroup(fragment, 1,
            R.string.aa_tab_mcafee_app, true, R.drawable.shell);
        tabs[1] = new AppGroup(fragment, 2,
            R.string.aa_tab_system_app, true, R.drawable.aa_ic_sys_app);
        groups.clear();
        int i;
        PrivacyAppDB db = null;
        // If loading throws, the exception is dropped and groups keeps only the tabs added before
        // the failure; the finally block still closes the database.
        try {
            db = new PrivacyAppDB(this.context);
            // populate group and app list
            for (i = 0; i < tabs.length; i++) {
                tabs[i].loadApps(db);

                // add to group list
                if (tabs[i].getAppCount() > 0)
                    groups.add(tabs[i]);
            }
        } catch (Exception e) {
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Picks the header background from the position. With three groups, position 0 gets the
     * first-entry shape and position 1 the middle one. Position 2 gets the last-entry shape when
     * collapsed and the middle one when expanded, because its last child then draws the bottom
     * edge. With one group, position 0 matches the first branch: the single shape when collapsed,
     * the first shape when expanded.
     */
    private void setGroupBackground(final View view, boolean isExpanded,
        int groupPosition) {
        int res = 0;
        int i = groups.size();
        if (0 == groupPosition) {
            if ((1 == groups.size()) && !isExpanded){
                res = R.drawable.tab_bg_entry_single;
            } else {
                res = R.drawable.tab_bg_entry_first;
            }
        } else if (i - 1 == groupPosition) {
            if(isExpanded){
                res = R.drawable.bg_entry_mid;
            } else{
                res = R.drawable.bg_entry_last;
            }
        } else {
            res = R.drawable.bg_entry_mid;
        }
        CompatibilityUtils.setBackgroundResource(view, res);
    }

    /**
     * Returns title for header for particular group.
     * 
     * @param groupPosition
     *            -- Position for which title needs to be retrieved.
     * @return -- Title for the specified group.
     */
    public String getGroupTitle(int groupPosition) {
        Resources res = context.getResources();
        return res.getString(groups.get(groupPosition).getTitleResId());
    }

    // Save expanding group list state
    public void saveExpandState() {
        // When the list view is null, only the expansion flags are saved and the stored scroll
        // position keeps its previous value.
        ExpandableListView view = fragment.getExpandableListView();
        if (view != null)
            fragment.childAdapter.firstVisiblePosition = view
                    .getFirstVisiblePosition();
        // Slots are indexed by tab index, not group position, so a group that appears or
        // disappears between save and restore does not shift which state applies where.
        for (int i = 0; i < tabs.length; i++) {
            if (groups.contains(tabs[i]))
                fragment.childAdapter.groupExpanded[i] = tabs[i].isExpanded();
        }
    }

    // Restore expanding state
    public void restoreExpandState() {
        ExpandableListView view = fragment.getExpandableListView();
        for (int i = 0; i < groups.size(); i++) {
            // Converts a group position to its tab slot; groups holds only tab entries, so t is 0
            // to 2. Example: if type 1 has no apps, group 0 is tabs[1] and reads slot 1.
            int t = Arrays.asList(tabs).indexOf(groups.get(i));
            // Only expands: a group whose saved flag is false is left as the view already has it,
            // not collapsed.
            if (fragment.childAdapter.groupExpanded[t]
                    && (groups.get(i).getAppCount() > 0))
                view.expandGroup(i);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getApp(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group and repeat across groups;
        // BaseExpandableListAdapter combines them with the group id into distinct combined ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
        boolean isLastChild, View convertView, ViewGroup parent) {
        AppItemViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and given a
        // holder; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aa_app_list_item, null);
            holder = new AppItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        // Load app item data
        AppData item = (AppData) getChild(groupPosition, childPosition);
        PackageData.setAppIcon(holder.icon, fragment.mActivity.getPackageManager(), item.appid);
        holder.name.setText(item.appname);
        UIUtil.setIconState(convertView, item.appscore);
        // Only the last child of the last group gets the bottom-edge background, which matches the
        // middle shape setGroupBackground gives an expanded last group.
        if (isLastChild && groupPosition == groups.size() - 1) {
            CompatibilityUtils.setBackgroundResource(convertView, R.drawable.bg_entry_last);
        } else {
            CompatibilityUtils.setBackgroundResource(convertView, R.drawable.bg_entry_mid);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getAppCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
        ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.aa_app_list_group_item, null);
        }

        // Expend icons
        ImageView icon = (ImageView) view.findViewById(R.id.expend_icon);
        if (isExpanded)
            icon.setImageResource(R.drawable.expander_ic_maximized);
        else
            icon.setImageResource(R.drawable.expander_ic_minimized);

        ((ImageView) view.findViewById(R.id.group_icon))
                .setImageResource(groups.get(groupPosition).iconResId);
        ((TextView) view.findViewById(R.id.name))
                .setText(getGroupTitle(groupPosition));

        setGroupBackground(view, isExpanded, groupPosition);
        // Records the expansion the list view reports at draw time, which saveExpandState later
        // copies; a group that is never drawn keeps its constructor value, true.
        groups.get(groupPosition).setExpanded(isExpanded);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
