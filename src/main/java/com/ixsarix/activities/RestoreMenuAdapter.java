/*
 * Builds the restore menu rows, one for each entry in the activity's menuIds. Each getView call
 * stores the row's holder in activity.rowViews under its data type and calls updateUI for that
 * type. That is how RestoreStatusUpdater and RestoreProgressUpdater later find the row to change.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.resources.R;

class RestoreMenuAdapter extends ArrayAdapter<Object>
{
    final RestoreMenuActivity activity;
    Activity context;

    RestoreMenuAdapter(final RestoreMenuActivity activity, Activity context)
    {
        super(context, R.layout.main_menu_list_row, R.id.label);
        this.activity = activity;
        this.context = context;
    }

    public int getCount()
    {
        return activity.menuIds.length;
    }

    public View getView(int position, View convertView, final ViewGroup parent)
    {
        RestoreRowHolder holder;
        // The menu item is looked up by menu id, and its id field is the index into dataTypes
        // below.
        final ListMenuItem menuItem = activity.menu.getListMenuItem(activity.menuIds[position]);

        if (null == convertView)
        {
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_menu_list_row, null);

            holder = new RestoreRowHolder(this.activity);

            holder.menuRightIcon = (ImageView) convertView.findViewById(R.id.MenuRightIcon);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.subLabel = (TextView) convertView.findViewById(R.id.subLabel);
            holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.ProgressLayout);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.MenuProgressBar);
            holder.cancelButton = (ImageButton) convertView.findViewById(R.id.CancelButton);
            // The right-hand icon is hidden once, at inflation, and recycled rows keep that state.
            holder.menuRightIcon.setVisibility(View.GONE);
            // Each inflated row gets its own listener. It reads the button's id at click time, and
            // that id is reset below for each position.
            holder.cancelButton.setOnClickListener( new CancelButtonListener(this) );
            convertView.setTag(holder);
        }
        else
        {
            holder = (RestoreRowHolder) convertView.getTag();
        }

        holder.cancelButton.setId(activity.menuIds[position]);
        // Replaces any earlier holder for this data type, so later updates go to the row bound
        // most recently.
        activity.rowViews.put(activity.dataTypes[menuItem.id], holder);
        activity.updateUI( activity.dataTypes[menuItem.id] );
        convertView.setId(activity.menuIds[position]);

        // Position 0 is checked first, so a single-row list gets the first background rather than
        // a single one.
        if (0 == position)
        {
            convertView.setBackgroundResource(R.drawable.bg_entry_first);
        }
        else if (position == (getCount()-1))
        {
            convertView.setBackgroundResource(R.drawable.bg_entry_last);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.bg_entry_mid);
        }

        return convertView;
    }

}
