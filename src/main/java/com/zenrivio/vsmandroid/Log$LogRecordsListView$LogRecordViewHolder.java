package com.zenrivio.vsmandroid;

import android.widget.TextView;

/**
 * Caches one row's two text views so reused rows skip findViewById.
 */
public class Log$LogRecordsListView$LogRecordViewHolder
{
    /**
     * Time stamp
     */
    TextView timeView;

    /**
     * Describe contents
     */
    TextView contentsView;
    
    final Log$LogRecordsListView owner;
    
    protected Log$LogRecordsListView$LogRecordViewHolder(Log$LogRecordsListView owner)
    {
        this.owner = owner;
    }
}
