/*
 * Builds popup menu rows from the activity's parallel arrays ids, mainTexts and subTexts, all
 * indexed by position. Each row gets a background chosen by its place in the list, a label, an
 * optional sub-label, and the menu id as its view id.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenrivio.resources.R;

class PopUpMenuAdapter extends ArrayAdapter<Object>
{
    final PopUpMenuActivity activity;
    PopUpMenuAdapter(final PopUpMenuActivity activity, Activity context)
    {
        // The layout passed to the superclass is not the one getView inflates; getView builds
        // every row itself.
        super(context, R.layout.main_menu_list_row, R.id.label);
        this.activity = activity;
    }

    public int getCount()
    {
        // The count comes from ids, so mainTexts and subTexts must be at least as long.
        return activity.ids.length;
    }

    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        PopUpRowHolder holder;

        if (null == convertView)
        {
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_menu_list_row_popup, null);

            holder = new PopUpRowHolder(this.activity);

            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.subLabel = (TextView) convertView.findViewById(R.id.subLabel);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PopUpRowHolder) convertView.getTag();
        }

        // Chooses the background by position. A lone item gets the single background; otherwise,
        // with three items, positions 0, 1 and 2 get first, mid and last.
        if (0 == position)
        {
            if (1 == activity.ids.length)
            {
                convertView.setBackgroundResource(R.drawable.bg_entry_single);
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.bg_entry_first);
            }
        }
        else if ((activity.ids.length - 1) == position)
        {
            convertView.setBackgroundResource(R.drawable.bg_entry_last);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.bg_entry_mid);
        }


        holder.label.setText(activity.mainTexts[position]);

        // A null or empty sub-text hides the sub-label with GONE, so it takes no space in the row.
        if (null != activity.subTexts[position] && 0 != activity.subTexts[position].length())
        {
            holder.subLabel.setVisibility(View.VISIBLE);
            holder.subLabel.setText(activity.subTexts[position]);
        }
        else
        {
            holder.subLabel.setVisibility(View.GONE);
        }
        convertView.setId(activity.ids[position]);

        return convertView;
    }


}
