/*
 * Supplies list rows for contact items, each showing a name, a number and a checked state.
 * setItems swaps the whole item list and triggers a redraw. Rows are recycled through a holder
 * stored in each view's tag, so child views are looked up only when a row is first inflated.
 */
package com.ixsarix.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrivio.resources.R;

import java.util.ArrayList;

class ContactRowAdapter extends BaseAdapter
{
    private LayoutInflater     inflater;
    /**
     * Starts empty, so getCount returns zero before any items are set. setItems replaces this
     * reference rather than copying it, so the caller's list is shown directly.
     */
    private ArrayList<ContactItem> items = new ArrayList<ContactItem>();

    /**
     * Constructor.
     * @param context UI context.
     */
    public ContactRowAdapter(final Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Get reference to the list of contact items.
     * @return contact item list.
     */
    public ArrayList<ContactItem> getItems()
    {
        // Returns the live list, so changes made through it appear only after the adapter is
        // notified.
        return this.items;
    }

    /**
     * Set the contact items. Calling this method updates the
     * UI.
     * @param setItems contact item list.
     */
    public void setItems(final ArrayList<ContactItem> setItems)
    {
        this.items = setItems;
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() 
    {
        return items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(final int position) 
    {
        return items.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(final int position)
    {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ContactRowHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a new holder.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.contact_row, null);
            holder = new ContactRowHolder();
            
            holder.nameView = (TextView) convertView.findViewById(R.id.ContactRowName);
            holder.numberView = (TextView) convertView.findViewById(R.id.ContactRowNum);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.selectcheckbox);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ContactRowHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getName());
        holder.numberView.setText(items.get(position).getNumber());
        holder.checkBox.setChecked(items.get(position).isChecked());

        return convertView;
    }


}
