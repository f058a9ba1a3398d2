/*
 * Adapter for the upload media list, sized by the activity's mediaIds array. Each row keeps an
 * UploadMediaMenuViewHolder as its tag, and getView keeps two activity maps in step, holdersById
 * from item id to holder and idsByHolder back again, so runnables holding only an item id can
 * reach the row now showing it. After binding, it asks the activity to update that item's UI.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.resources.R;

class UploadMediaMenuAdapter extends ArrayAdapter<Object> {
    final UploadMediaMenuActivity activity; //NOPMD
    Activity context;

    UploadMediaMenuAdapter(UploadMediaMenuActivity activity, Activity context2) {
        super(context2, R.layout.upload_media_menu_row, R.id.label);
        this.activity = activity;
        this.context = context2;
    }

    @Override
    public int getCount() {
        // Count comes from mediaIds, so replacing that array changes the list size.
        return activity.mediaIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = null;
        UploadMediaMenuViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // and read back on reuse.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.upload_media_menu_row, null);
            viewHolder = new UploadMediaMenuViewHolder(activity);

            viewHolder.icon = (ImageView) row.findViewById(R.id.icon);
            viewHolder.label = (TextView) row.findViewById(R.id.label);
            viewHolder.subLabel = (TextView) row.findViewById(R.id.subLabel);
            viewHolder.progressBar = (ProgressBar) row.findViewById(R.id.MenuProgressBar);
            viewHolder.cancelButton = (ImageButton) row.findViewById(R.id.CancelButton);
            viewHolder.cancelButton.setOnClickListener(new CancelButtonListener2(this));
            row.setTag(viewHolder);
        }
        else {
            row = convertView;
            viewHolder = (UploadMediaMenuViewHolder) row.getTag();
        }
        // The cancel button's id carries the item id, which CancelButtonListener2 reads back on
        // click.
        viewHolder.cancelButton.setId(activity.mediaIds[position]);

        // A recycled holder may still be mapped to an earlier item; that pairing is dropped, but
        // the holdersById entry is removed only if it still points at this holder, since another
        // holder may own that id now.
        if (activity.idsByHolder.containsKey(viewHolder)) {
            Integer itemId = (Integer) activity.idsByHolder.get(viewHolder);
            if (activity.holdersById.get(itemId) == viewHolder) {
                activity.holdersById.remove(itemId);
            }
            activity.idsByHolder.remove(viewHolder);
        }

        activity.holdersById.put(new Integer(activity.mediaIds[position]), viewHolder);
        activity.idsByHolder.put(viewHolder, new Integer(activity.mediaIds[position]));

        activity.updateUI(activity.mediaIds[position]);
        // The row view gets the same item id as its cancel button.
        row.setId(activity.mediaIds[position]);
        return row;
    }

   
}
