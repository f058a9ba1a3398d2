/*
 * Feeds the trusted-app list view from its items list. Each row shows the app's icon, name and
 * package name, plus a delete button that calls back into the list view. Rows are recycled through
 * a view holder stored as the view's tag. The row background is chosen from the row's place in the
 * list.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;

class TrustedListAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  final TrustedListView listView;

  public TrustedListAdapter(TrustedListView listView, Context context) {
    super();
    this.listView = listView;
    inflater = LayoutInflater.from(listView);
  }
  @Override
  public int getCount() {
    return listView.items.size();
  }
  /**
   * Returns the position itself rather than the item; callers read the item from listView.items.
   */
  @Override
  public Object getItem(int position) {
    return position;
  }
  @Override
  public long getItemId(int position) {
    return position;
  }
  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TrustedAppViewHolder  viewHolder  = null;

    // New rows are inflated and their child views looked up once. Recycled rows reuse the holder
    // stored in their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.vsm_trusted_app_list_item, null);

      viewHolder = new TrustedAppViewHolder(this);
      viewHolder.icon = (ImageView)convertView.findViewById(R.id.trusted_app_list_app_icon);
      viewHolder.appName = (TextView)convertView.findViewById(R.id.trusted_app_list_item_appname);
      viewHolder.packageNameView = (TextView)convertView.findViewById(R.id.trusted_app_list_item_pkgname);
      viewHolder.deleteButton =
        (ImageButton)convertView.findViewById(R.id.trusted_app_list_delete_icon);

      convertView.setTag(viewHolder);
    }
    else {
      viewHolder = (TrustedAppViewHolder)convertView.getTag();
    }

    viewHolder.icon.setImageBitmap(listView.items.get(position).mAppIcon);

    viewHolder.appName.setText(listView.items.get(position).mAppName);
    viewHolder.packageNameView.setText(listView.items.get(position).mPackageName);

    viewHolder.deleteButton.setFocusable(true);
    viewHolder.deleteButton.setClickable(true);
    // The position tag tells the click listener which item to uninstall. It is reset on every bind
    // because a recycled row can show a different position.
    viewHolder.deleteButton.setTag(Integer.valueOf(position));
    viewHolder.deleteButton.setOnClickListener(new TrustedListDeleteClickListener(this));
    
    // With 3 items, position 0 gets the first background, 1 gets mid and 2 gets last. A list with
    // one item gets the single background.
    if(getCount() == 1)
    {
    	convertView.setBackgroundResource(R.drawable.bg_entry_single);    	
    }
    else if(position == 0)
    {
    	convertView.setBackgroundResource(R.drawable.bg_entry_first);    	
    }
    else if(position == (getCount() - 1))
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
