/*
 * List adapter for the welcome menu whose rows mirror the activity's displayedMenuItems array.
 * Each row is inflated once, and its child views are cached in a view holder stored as the view
 * tag. On reuse, the holder is read back from the tag and refilled. Row content comes from the
 * container's menu item for the id at that position, and the icon depends on whether that item is
 * enabled.
 */
package com.zenrivio.activation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zenrivio.resources.R;
import com.ixsarix.activities.ListMenuItem;

class WelcomeMenuAdapter extends ArrayAdapter<Object> {

    final WelcomeActivity activity;

    WelcomeMenuAdapter(WelcomeActivity activity, Activity parent) {
        super(parent, R.layout.welcome_menu_list_row, R.id.welcome_label);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from the activity's array rather than from items added to the adapter.
        return activity.displayedMenuItems.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WelcomeMenuViewHolder holder = null;

        if (null == convertView) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.welcome_menu_list_row, parent, false);
            holder = new WelcomeMenuViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.welcome_icon);
            holder.label = (TextView) convertView.findViewById(R.id.welcome_label);
            holder.subLabel = (TextView) convertView.findViewById(R.id.welcome_subLabel);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.welcome_MenuProgressBar);
            holder.cancelButton = (Button) convertView.findViewById(R.id.welcome_CancelButton);
            // The progress bar and the cancel button start hidden, and getView never shows them
            // again.
            holder.progressBar.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (WelcomeMenuViewHolder) convertView.getTag();
        }

        ListMenuItem menuItem = activity.menuItemContainer
                .getListMenuItem(activity.displayedMenuItems[position]);

        int iconRes = menuItem.isEnabled(activity.getApplicationContext()) ? menuItem
                .getmEnabledIconId() : menuItem.getmDisabledIconId();

        holder.icon.setImageResource(iconRes);
        holder.label.setText(menuItem.getMnLabelId());
        holder.subLabel.setText(menuItem.getMnSubLabelId());
        // Each row view's id is set to its menu item id; for example, the row at position 0 gets
        // the id stored in displayedMenuItems[0].
        convertView.setId(activity.displayedMenuItems[position]);
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Height is forced to match the parent on every bind. This needs the row to have layout
        // params, which it gets because it was inflated with a parent.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        convertView.setLayoutParams(params);
        convertView.setBackgroundDrawable(activity.appContext.getResources().getDrawable(R.drawable.bg_screen));

        return convertView;
    }
}
