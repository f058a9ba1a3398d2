package com.zenrivio.vsmandroid;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrivio.resources.R$id;
import com.zenrivio.resources.R$layout;
import com.zenrivio.utils.LogHelper$LogRecord;

/**
 * Adapter that reads activity.records directly. Records must stay non-null while this adapter is
 * attached.
 */
class Log$LogRecordsListView extends BaseAdapter
{
    final Log activity;
    
    Log$LogRecordsListView(Log act)
    {
        this.activity = act;
    }
    
    public int getCount()
    {
        int count = activity.records.size();
        return count;
    }
    /**
     * Items are identified by position. getItem returns the boxed position, not the record.
     */
    public Object getItem(int position)
    {
        return position;
    }
    public long getItemId(int position)
    {
        return position;
    }
    
    public int getItemViewType(int position)
    {
        return position;
    }
    
    /**
     * Get the each row view in list
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        Log$LogRecordsListView$LogRecordViewHolder holder = null;
            
        // A fresh row is inflated and its holder stored as the tag. A reused row gets its holder
        // back from that tag.
        if (convertView == null)
        {
            LayoutInflater factory = LayoutInflater.from(activity);
            view = factory.inflate(R$layout.vsm_log_record, null);
            holder = new Log$LogRecordsListView$LogRecordViewHolder(this);
            
            holder.timeView = (TextView)view.findViewById(R$id.id_log_record_time);
            holder.contentsView = (TextView)view.findViewById(R$id.id_log_record_contents);
            if(activity.singleLine)
            {
                holder.contentsView.setSingleLine();
            }
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (Log$LogRecordsListView$LogRecordViewHolder)view.getTag();
        }
        
        LogHelper$LogRecord rec = activity.records.get(position);
        
        if (rec != null && rec.m_contents != null)
        {
            holder.timeView.setText(rec.m_time);                
            holder.contentsView.setText(rec.m_contents);
        }
        
        // The background is switched by drawable level: 1 for the first row, 0 for all others. It
        // is set on every call because rows are reused at other positions.
        Drawable d = view.getBackground();                
        if (position == 0)
            d.setLevel(1);
        else
            d.setLevel(0);
        
        return view;
    }

}
