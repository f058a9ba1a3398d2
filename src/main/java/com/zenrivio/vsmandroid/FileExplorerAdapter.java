/*
 * List adapter for a file browser: callers clear, then add name/type entries into a SortableList,
 * and getView renders each as a row with a type-specific icon and a background level chosen by the
 * row's place in the list. Types 0, 1 and 2 map to the up-one-level, disk and directory icons; any
 * other type gets the unknown icon. addEntry does not notify the list, so after filling it callers
 * must call notifyDataSetChanged themselves; clearEntries does notify.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;

class FileExplorerAdapter extends BaseAdapter {
    /**
     * Ordered name-to-type pairs; the index in this list is the row position.
     */
    private SortableList entries;

    private Bitmap diskBitmap;

    private Bitmap dirBitmap;

    private Bitmap unknownBitmap;

    private Bitmap upBitmap;

    private LayoutInflater inflater;

    /**
     * The constructor
     * 
     * @param cxt
     *            The context
     */
    public FileExplorerAdapter(Context cxt) {
        inflater = LayoutInflater.from(cxt);
        // Each icon is decoded once here and shared by every row getView binds.
        diskBitmap = BitmapFactory.decodeResource(cxt.getResources(),
                R.drawable.vsm_fse_disk);
        dirBitmap = BitmapFactory.decodeResource(cxt.getResources(),
                R.drawable.vsm_fse_dir);
        unknownBitmap = BitmapFactory.decodeResource(cxt.getResources(),
                R.drawable.vsm_fse_unknown);
        upBitmap = BitmapFactory.decodeResource(cxt.getResources(),
                R.drawable.vsm_fse_to_upper);
        entries = new SortableList();
    }

    /**
     * Get a file name by the specified index. 
     * @param index The index
     * @return The file name
     */
    public String getFileName(int index) {
        return entries.getKey(index);
    }

    /**
     * Clear all entries.
     */
    public void clearEntries() {
        entries.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Delegates to SortableList.sortRange with index and type as given; the list is not notified.
     */
    public void setEntryType(int index, int type) {
        entries.sortRange(index, type);
    }

    /**
     * Add an entry
     * 
     * @param name
     *            The entry name
     * @param type
     *            The entry type
     */
    public void addEntry(String name, int type) {
        entries.add(name, type);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position only; the name is read with getFileName.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row;
        ViewHolder holder;
        // Reuses a recycled row and its ViewHolder when given one, so findViewById runs only on
        // first inflation.
        if (view == null) {
            row = inflater.inflate(R.layout.vsm_file_explorer_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) row
                    .findViewById(R.id.id_file_explorer_file_type);
            holder.label = (TextView) row
                    .findViewById(R.id.id_file_explorer_file_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            row = view;
        }
        holder.label.setText(entries.getKey(position));

        Bitmap tempBmp = unknownBitmap;
        switch (entries.getValue(position)) {
        case 2:
            tempBmp = dirBitmap;
            break;
        case 1:
            tempBmp = diskBitmap;
            break;
        case 0:
            tempBmp = upBitmap;
            break;
        default:
            tempBmp = unknownBitmap;
            break;
        }
        holder.icon.setImageBitmap(tempBmp);

        // The background level encodes the row's place: with one row, position 0 gets 3; with
        // three rows, positions 0, 1, 2 get 1, 0, 2.
        Drawable drawable = row.getBackground();
        if (position == 0) {
            drawable.setLevel(getCount() > 1 ? 1 : 3);
        } else if (position == getCount() - 1) {
            drawable.setLevel(2);
        } else {
            drawable.setLevel(0);
        }
        return row;
    }
}
