/*
 * Shows the app's log records in a list and lets the user open one record in a dialog or clear the
 * whole log. onCreate inflates the layout and starts a LogLoaderThread, handing it this activity
 * as its Runnable. run() then turns the current contents of records into a LogRecordsListView
 * adapter, or into the empty view when there are none. records is shared with that work: onDestroy
 * and clearLog clear it and set it to null while holding lock, and every reader checks it for
 * null.
 */
package com.zenrivio.vsmandroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogHelper;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.sysbase.ActivityEx;
import com.zenrivio.wsstorage.StateManager;

import java.util.LinkedList;
import java.util.List;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
public class Log extends ActivityEx implements Runnable
{
    /**
     * Both records and listView are set to null on teardown, so later callbacks such as run()
     * check them before use.
     */
    private final int mode = 1;
    /**
     * A static lock, so it is one monitor for every instance of this activity.
     */
    static final Object lock = new Object();
    /**
     * When true, each row's contents are drawn on one line and taps on a row go to
     * LogItemClickListener.
     */
    boolean singleLine = false;
    private ListView listView = null;
    
    /**
     * Set to null by clearLog and onDestroy, so every reader below checks for null first.
     */
    List<LogHelper.LogRecord> records = new LinkedList<LogHelper.LogRecord>();
    
    private static final int MENU_ITEM_CLEAR_LOG = Menu.FIRST;
    private static final int DIALOG_LOG = 1;
    
    /**
     * The index into records shown by DIALOG_LOG; it must be set to a valid row before that dialog
     * is created.
     */
    int selectedPosition = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // canCreate is checked after super.onCreate, so a refused start still completes the base
        // setup but skips the layout and the loader thread.
        if (!canCreate(savedInstanceState))
            return;
        
        setContentView(R.layout.vsm_log);
        
        listView = (ListView)findViewById(android.R.id.list);
        
        if(singleLine)
        {
            listView.setOnItemClickListener(new LogItemClickListener(this));
        }
        // The empty view starts unset, so the list shows nothing until run() picks either the
        // adapter or the empty text.
        listView.setEmptyView(null);
        // The activity is passed twice, as a context and as the Runnable whose run() fills the
        // list.
        Thread thread = new LogLoaderThread(this, this);
        thread.setPriority(VSMGlobal.getThreadPriority());
        thread.start();
        Customization custom = Customization.getInstance(this);
        if(custom.isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SHOW_SUB_TITLE))
            this.setTitle(this.getTitle() + " :: " + this.getString(R.string.vsm_str_menu_item_log));

    }
    
    @Override    
    public Dialog onCreateDialog(int id)
    {
        switch(id)
        {
            // Reads records.get(selectedPosition) twice, so records must be non-null and
            // selectedPosition must be in range when this dialog is built.
            case DIALOG_LOG:            
                LayoutInflater factory = LayoutInflater.from(this);
                View dialogView = factory.inflate(R.layout.vsm_log_record, null);
                
                TextView viewTime = (TextView)dialogView.findViewById(R.id.id_log_record_time);
                
                viewTime.setTextColor(Color.WHITE);

                viewTime.setText(records.get(selectedPosition).m_time);
                
                TextView viewContents = (TextView)dialogView.findViewById(R.id.id_log_record_contents);
                viewContents.setTextColor(Color.WHITE);
                viewContents.setSingleLine(false);
                viewContents.setText(records.get(selectedPosition).m_contents);
                
                // Non-cancelable, so the dialog closes only through the OK listener or the key
                // listener.
                AlertDialog.Builder buildert = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(StateManager.getInstance(this).getAppName())
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new LogDismissListener(this))
                .setOnKeyListener(new LogKeyListener(this));
                
                return buildert.create();
  
            default:
                return super.onCreateDialog(id);
        }        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // The item starts disabled when there are no records; onPrepareOptionsMenu recomputes the
        // state each time the menu is shown.
        menu.add(0, MENU_ITEM_CLEAR_LOG, Menu.NONE, getString(R.string.vsm_str_menu_item_clean_log))
        .setEnabled(records != null && records.size() > 0)
        .setIcon(R.drawable.ic_clear);
        
        return true;
    }

    @Override
    public void onDestroy()
    {
        // records is cleared under the shared lock before the list is detached.
        synchronized (lock)
        {
            if (records != null)
            {
                records.clear();
                records = null;
            }
        }
        
        if (listView != null)
        {
            // Removing the adapter and the listener drops the references they hold to this
            // activity.
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView = null;
        }
        
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean isHandled = false;
        
        switch (item.getItemId())
        {
            case MENU_ITEM_CLEAR_LOG:
                clearLog();
                isHandled = true;
                break;
            default:
                isHandled = super.onMenuItemSelected(featureId, item);
        }
        
        return isHandled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem menuItem = menu.findItem(MENU_ITEM_CLEAR_LOG);
        
        // Enabled only for a non-null, non-empty list; after clearLog records is null, so the item
        // stays disabled.
        if (menuItem != null)
            menuItem.setEnabled(records == null || records.size() <= 0 ? false : true);
        
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Set and update log list
     */
    public void run()
    {
        // Does nothing once the activity is finishing or torn down, because listView and records
        // are null by then.
        if (!isFinishing() && listView != null && records != null)
        {
            if (!records.isEmpty())
            {            
                listView.setAdapter(new Log.LogRecordsListView(this));
                clearEmptyView();
            }
            else
                setEmptyView();
            
            // On API 11 and later the options menu is rebuilt, so the clear item's enabled state
            // follows the newly loaded records.
            if (Build.VERSION.SDK_INT >= 11)
                invalidateOptionsMenu();
        }
    }    
    
    private void clearLog()
    {
        // Setting records to null under the lock makes getCount unusable, so the adapter is
        // detached right after.
        synchronized (lock)
        {       
            if (records != null)
            {
                records.clear();
                records = null;
            }
        }
        
        listView.setAdapter(null);
        setEmptyView();
              
        // Clearing is handed to LogUtils with this activity, after the on-screen list has already
        // been emptied.
        LogUtils.clear(Log.this);
    }
    
    protected void clearEmptyView()
    {
        this.listView.setEmptyView(null);
    }

    protected void setEmptyView()
    {
        // The empty view is applied only if the layout has one and it is a TextView; otherwise the
        // list simply shows nothing.
        View emptyView = findViewById(android.R.id.empty);
        
        if (emptyView != null && emptyView instanceof TextView)
            this.listView.setEmptyView(emptyView);
    }

    /**
     * Adapter that reads the activity's records directly, with no copy, so it depends on records
     * staying non-null while attached.
     */
    static class LogRecordsListView extends BaseAdapter
    {
        final Log activity;
    
        LogRecordsListView(Log act)
        {
            this.activity = act;
        }
    
        public int getCount()
        {
            int count = activity.records.size();
            return count;
        }
        public Object getItem(int position)
        {
            // Item and id are the position itself; the record is looked up again by position in
            // getView.
            return position;
        }
        public long getItemId(int position)
        {
            return position;
        }
    
        /**
         * The view type is the position, so each row position has its own type.
         */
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
            Log.LogRecordsListView.LogRecordViewHolder holder = null;
            
            // A new row is inflated only when there is no view to recycle; its two TextViews are
            // cached in a holder kept as the view's tag.
            if (convertView == null)
            {
                LayoutInflater factory = LayoutInflater.from(activity);
                view = factory.inflate(R.layout.vsm_log_record, null);
                holder = new Log.LogRecordsListView.LogRecordViewHolder(this);
            
                holder.timeView = (TextView)view.findViewById(R.id.id_log_record_time);
                holder.contentsView = (TextView)view.findViewById(R.id.id_log_record_contents);
                if(activity.singleLine)
                {
                    holder.contentsView.setSingleLine();
                }
                view.setTag(holder);
            }
            else
            {
                view = convertView;
                holder = (Log.LogRecordsListView.LogRecordViewHolder)view.getTag();
            }
        
            LogHelper.LogRecord rec = activity.records.get(position);
        
            // Text is set only for a non-null record with non-null contents.
            if (rec != null && rec.m_contents != null)
            {
                holder.timeView.setText(rec.m_time);                
                holder.contentsView.setText(rec.m_contents);
            }
        
            Drawable d = view.getBackground();                
            // The top row, position 0, gets background drawable level 1 and every other row gets
            // level 0, so the drawable can style the first entry apart.
            if (position == 0)
                d.setLevel(1);
            else
                d.setLevel(0);
        
            return view;
        }

        /**
         * Cached references to one row's time and contents views, stored as the row's tag to skip
         * findViewById on reuse.
         */
        public static class LogRecordViewHolder
        {
            /**
             * Time stamp
             */
            TextView timeView;

            /**
             * Describe contents
             */
            TextView contentsView;
    
            final LogRecordsListView owner;
    
            protected LogRecordViewHolder(LogRecordsListView owner)
            {
                this.owner = owner;
            }
        }
    }
}
