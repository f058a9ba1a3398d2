/*
 * List adapter for the apps of one category. The constructor loads the category's apps from the
 * database, fills in their display names and orders them by name, ignoring case. getView then
 * binds each row's icon, name, type label and a background chosen by the row's place in the list.
 * Rows are inflated once and their views are cached in a CategoryListViewHolder kept as the row's
 * tag. Items load only in the constructor, so new data needs a new adapter.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CategoryAppListAdapter extends BaseAdapter {
    final CategoryAppList list;
    private LayoutInflater inflater;
    private List<AppData> appItems;
    private Context context;

    public CategoryAppListAdapter(CategoryAppList list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        loadItems();
    }

    /**
     * Builds appItems from scratch. On a null or empty result it stays an empty list, and getCount
     * returns 0.
     */
    private void loadItems() {
        appItems = new ArrayList<AppData>();
        List<AppData> apps = PrivacyAppDB.getAllAppsByCategory(list,
                list.category, 1);

        if (apps != null && apps.size() > 0) {
            String[] appNames = null;

            PackageData.setAppName(list.getPackageManager(), apps);

            appNames = new String[apps.size()];
            for (int i = 0; i < apps.size(); ++i) {
                appNames[i] = apps.get(i).appname;
            }
            // The names are sorted separately, and then for each name the first app with that name
            // is moved from apps to appItems. This gives case-insensitive order, and apps with
            // duplicate names are each taken once. Example: alpha and Beta sort as alpha, Beta.
            Arrays.sort(appNames, String.CASE_INSENSITIVE_ORDER);

            for (String appName : appNames) {
                for (AppData app : apps) {
                    if (appName.equals(app.appname)) {
                        // The break right after the removal stops the for-each iterator from
                        // running again on the changed list.
                        apps.remove(app);
                        appItems.add(app);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Chooses the label and the color from apptypeid. Values 1 and 2 each map to a fixed label in
     * the safe color. Any other value uses the trusted flag: trusted gives the trusted label in
     * the safe color, otherwise the review label appears in the reminder color.
     */
    private void bindAppType(TextView v, AppData item) {
        int res = 0;
        int color = 0;

        switch (item.apptypeid) {
        case 1:
            res = R.string.aa_application_type_mcafee;
            color = R.color.text_safe;
            break;

        case 2:
            res = R.string.aa_application_type_system;
            color = R.color.text_safe;
            break;

        default:
            if (item.trusted) {
                res = R.string.aa_application_type_trusted;
                color = R.color.text_safe;
            } else {
                res = R.string.aa_application_type_review;
                color = R.color.text_reminder;
            }
            break;
        }

        v.setText(res);
        v.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public int getCount() {
        return appItems.size();
    }

    @Override
    public Object getItem(int position) {
        return appItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryListViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a holder stored as the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aa_app_category_list_item,
                    parent, false);

            holder = new CategoryListViewHolder(this);
            holder.type = (TextView) convertView.findViewById(R.id.app_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
           holder.name = (TextView) convertView.findViewById(R.id.app_name);

            convertView.setTag(holder);
        } else {
            holder = (CategoryListViewHolder) convertView.getTag();
        }

        AppData item = appItems.get(position);

        // Every field is rebound on each call, because a recycled row still shows the previous
        // item.
        PackageData.setAppIcon(holder.icon, list.getPackageManager(),
                item.appid);
        holder.name.setText(item.appname);
        bindAppType(holder.type, item);

        // The background follows the row's place: a lone item gets the single shape, otherwise the
        // first, last or middle shape. Example: with 3 items, positions 0, 1 and 2 get first, mid
        // and last.
        int size = appItems.size();
        if (size == 1) {
            convertView.setBackgroundResource(R.drawable.bg_entry_single);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_entry_first);
        } else if (position == size - 1) {
            convertView.setBackgroundResource(R.drawable.bg_entry_last);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_entry_mid);
        }

        return convertView;
    }
}
