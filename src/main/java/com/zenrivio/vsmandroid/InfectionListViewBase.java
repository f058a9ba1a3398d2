/*
 * An abstract activity that lists infected objects, lets the user check rows, and removes either
 * the checked rows or all of them, while a banner and the button bar follow the number of rows
 * left. The adapter reads m_malwareList live through getItemCount and getInfectedObj, so any
 * change to that list must be followed by showInfectionInfo to redraw. Removing one item expects
 * m_ProcessingItem to be set before the result comes back through onActivityResult. Delete-all
 * runs in a DeleteAllTask. On rotation, Holder carries the fields to the new instance, the running
 * task is cancelled, and onCreate starts it again from m_deletingMalwareList.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;
import com.zenrivio.vsmandroid.sysbase.ActivityEx;

import java.util.ArrayList;
import java.util.Iterator;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
public abstract class InfectionListViewBase extends ActivityEx {
    /**
     * Message code that DeletingProgressHandler recognises; the progress value travels in arg1.
     */
    protected static final int MSG_UPDATE_PROGRESS = 1;

    /**
     * Request code for an uninstall; handleRemovePackageResult compares against the literal 1,
     * which equals this value.
     */
    public static final int REQCODE_DELETE_PACKAGE = 1;
    protected boolean m_bDeleteAllRunning = false;
    /**
     * Cleared in onActivityResult for every result code, positive, negative or zero.
     */
    protected volatile boolean m_bInProcessing = false;
    protected DeleteAllTask m_DelThread = null;
    protected int m_currentIndex = -1;
    /**
     * Row whose result onActivityResult handles; it must be non-null whenever a result code of
     * zero or less arrives.
     */
    protected InfectionListViewBase.ListViewItem m_ProcessingItem;
    protected InfectionListViewBase.AlertListViewAdapter m_adapter = null;
    protected ListView m_listview = null;
    /**
     * Rows shown by the adapter; it must be non-null before onCreate reaches the freshView calls,
     * because they call size() on it.
     */
    protected ArrayList<InfectionListViewBase.ListViewItem> m_malwareList = null;
    /**
     * List handed to delete-all; Holder keeps it so onCreate can restart the task after rotation.
     */
    protected ArrayList<InfectionListViewBase.ListViewItem> m_deletingMalwareList = null;
    protected ProgressBar m_progressBar;
    /**
     * Stays -1 until Holder.restore copies the saved progress-bar value into it.
     */
    protected int m_iProgress = -1;
    /**
     * True from a restore in loadConfigurationChangegState until the next onStart.
     */
    protected boolean m_isRotating = false;

    void closeActivity() {
        finish();
    }

    /**
     * Returns true only when a task exists and its status is RUNNING; a PENDING or FINISHED task
     * counts as not running.
     */
    boolean isDeleteAllRunning() {
        if (this.m_DelThread == null || this.m_DelThread.getStatus() != AsyncTask.Status.RUNNING) {
            return false;
        }
        return true;
    }

    protected void updateDeleteProgress(int value) {
    }

    /**
     * Disables the remove buttons first, then always creates a new task, because an AsyncTask can
     * execute only once; the list is wrapped in an array to fit the varargs execute call.
     */
    void startDeleteAll(ArrayList<InfectionListViewBase.ListViewItem> slist) {
        updateViewBeforeDeleteAll();
        this.m_DelThread = new DeleteAllTask(this);
        this.m_DelThread.execute(new ArrayList[]{slist});
    }

    /**
     * Stores the application context rather than the activity, so the background thread holds no
     * reference to this activity.
     */
    public static void cleanHandledItems(Context ctx) {
        InfectionListViewBase.CleanThread thread = new InfectionListViewBase.CleanThread();
        thread.m_context = ctx.getApplicationContext();
        thread.start();
    }

    /**
     * Returns an empty string while the object is still infected. The PUP text is used only for a
     * package object of virus type 3 with action 3; for example, a package of type 3 with action 1
     * gets the malware text.
     */
    public static String getObjHandledString(Resources res, InfectedObjectBase obj) {
        StringBuilder ret = new StringBuilder();
        if (!InfectionListMgr.itemInfected(obj)) {
            if (!(obj.getObj() instanceof PackageScanObj) || obj.getVirusType() != 3) {
                ret.append(res.getString(R.string.vsm_str_malware_handled));
            } else if (obj.getAction() == 3) {
                ret.append(res.getString(R.string.vsm_str_pup_handled));
            } else {
                ret.append(res.getString(R.string.vsm_str_malware_handled));
            }
        }
        return ret.toString();
    }

    /**
     * Returns -1 when obj is null or the package is still installed, and 0 otherwise. A
     * non-package object or a request code other than 1 returns 0 and leaves obj untouched.
     * Success sets action 1 and result 0; a cancel sets action 0 and result 0. Both cases then
     * start a background refresh.
     */
    public static int handleRemovePackageResult(Context ctx, int requestCode, InfectedObjectBase obj) {
        int ret = 0;
        if (obj == null) {
            ret = -1;
        } else {
            ScanObjectIF scanobj = obj.getObj();
            if (requestCode == 1 && (scanobj instanceof PackageScanObj)) {
                // a package that is still installed means the uninstall was canceled
                try {
                    // getPackageGids throws NameNotFoundException only when the package is gone,
                    // so reaching the next line means it is still installed.
                    ctx.getPackageManager().getPackageGids(((PackageScanObj) scanobj).getPackageName());
                    ret = -1;
                } catch (PackageManager.NameNotFoundException e) {
                    ret = 0;
                }
                if (ret == 0) {
                    obj.logDeleteSucc();
                    obj.setAction(1);
                    obj.setResult(0);
                } else {
                    Tracer.d("InfectionListViewBase", "handleActionResult canceled");
                    obj.setAction(0);
                    obj.setResult(0);
                }
                refreshManagedObjects(obj);
            }
        }
        return ret;
    }

    protected void deleteAllProgress(int progress) {
    }

    /**
     * Delegates to the InfectionListMgr singleton, passing this activity as the context, and
     * returns its code unchanged.
     */
    protected int deleteInfectedObj(InfectedObjectBase obj) {
        return InfectionListMgr.getInstance().deleteInfectedObj(this, obj);
    }

    /**
     * Does nothing while delete-all runs, so both remove buttons stay disabled as
     * updateViewBeforeDeleteAll left them; otherwise one checked row is enough to enable
     * remove-selected.
     */
    protected void freshViewByCheckedCount() {
        if (!this.m_bDeleteAllRunning) {
            boolean hit = false;
            Iterator it = this.m_malwareList.iterator();
            while (it.hasNext()) {
                if (((InfectionListViewBase.ListViewItem) it.next()).m_bChecked) {
                    hit = true;
                    break;
                }
            }
            ((Button) findViewById(R.id.id_btn_remove_selected)).setEnabled(hit);
        }
    }

    /**
     * The banner has three cases: 0 rows shows the safe title and hides the summary, 1 row uses
     * the single-threat strings, and more rows put the count into the title, for example "3". An
     * empty list hides the button bar and shows Close. A non-empty list shows the bar only when
     * delete-all is not running; during delete-all the buttons are left as they are.
     */
    protected void freshViewByInfectedCount() {
        View buttonBar = findViewById(R.id.id_button_bar);
        ImageView icon = (ImageView) findViewById(R.id.id_banner_image);
        View banner = findViewById(R.id.id_infection_banner);
        TextView title = (TextView) findViewById(R.id.id_banner_title);
        TextView desc = (TextView) findViewById(R.id.id_banner_summary);
        int jpgsrc = R.drawable.ic_risk_hl;
        int banner_bg = R.drawable.bg_banner_risk;
        int count = this.m_malwareList.size();
        if (count == 0) {
            title.setText(getResources().getString(R.string.vsm_str_scan_summary_title_safe));
            desc.setVisibility(View.GONE);
            jpgsrc = R.drawable.ic_safe_hl;
            banner_bg = R.drawable.bg_banner_safe;
        } else if (count == 1) {
            title.setText(getResources().getString(R.string.vsm_str_detected_one_threat));
            desc.setText(getResources().getString(R.string.vsm_str_detected_threats_description_1));
            desc.setVisibility(View.VISIBLE);
        } else {
            title.setText(getResources().getString(R.string.vsm_str_detected_threads, new Object[]{Integer.valueOf(count)}));
            desc.setText(getResources().getString(R.string.vsm_str_detected_threats_description));
            desc.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(jpgsrc);
        banner.setBackgroundResource(banner_bg);
        if (this.m_malwareList.isEmpty()) {
            buttonBar.setVisibility(View.GONE);
            ((Button) findViewById(R.id.id_btn_close)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.id_btn_remove_all)).setEnabled(false);
        } else if (!this.m_bDeleteAllRunning) {
            buttonBar.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.id_btn_close)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.id_btn_remove_all)).setEnabled(true);
        }
    }

    /**
     * Virus types 1 to 8 choose the type text. Package objects show only that text, while other
     * objects combine the virus name with it. Still-infected rows stop at the red text. Handled
     * rows get the type text, a period, then the handled string.
     */
    final void bindInfectedObjView(InfectedObjectBase item, ImageView icon, TextView objectName, TextView virusName) {
        Resources res = getResources();
        Drawable idrawable = item.getIcon();
        if (idrawable != null) {
            icon.setImageDrawable(idrawable);
        }
        objectName.setText(item.getObjectName());
        int descRes = 0;
        switch (item.getVirusType()) {
            case 1:
                descRes = R.string.vsm_infection_type_malware;
                break;
            case 2:
                descRes = R.string.vsm_infection_type_spam;
                break;
            case 3:
                descRes = R.string.vsm_infection_type_pup;
                break;
            case 4:
                descRes = R.string.vsm_infection_type_phishing;
                break;
            case 5:
                descRes = R.string.vsm_infection_type_virus;
                break;
            case 6:
                descRes = R.string.vsm_infection_type_trojan;
                break;
            case 7:
                descRes = R.string.vsm_infection_type_exploit;
                break;
            case 8:
                descRes = R.string.vsm_infection_type_suspicious;
                break;
        }
        String desc = getString(descRes);
        if (item.getObj() instanceof PackageScanObj) {
            desc = res.getString(R.string.vsm_str_infected_by_app, new Object[]{desc});
        } else {
            desc = res.getString(R.string.vsm_str_infected_by, new Object[]{item.getVirusName(), desc});
        }
        // Infected rows use red. Handled rows append the handled text and use
        // 0xFFFFBF00.
        if (InfectionListMgr.itemInfected(item)) {
            virusName.setText(desc);
            virusName.setTextColor(Color.RED);
            return;
        }
        virusName.setText(new StringBuilder(String.valueOf(desc)).append(". ").append(getObjHandledString(res, item)).toString());
        virusName.setTextColor(-16640);
    }

    /**
     * Returns null for an index at or past the end, so getView skips binding for a position that
     * has just been removed.
     */
    protected InfectionListViewBase.ListViewItem getInfectedObj(int index) {
        if (index < this.m_malwareList.size()) {
            return this.m_malwareList.get(index);
        }
        return null;
    }

    protected int getItemCount() {
        return this.m_malwareList.size();
    }

    /**
     * An item counts as handled when its action is 0 and it cannot be deleted, or when its action
     * is not 0 and its result is 0; any other item returns false. For example, action 0 with
     * canDelete true returns false. An empty list returns true.
     */
    protected boolean allItemsHandled() {
        Iterator it = this.m_malwareList.iterator();
        while (it.hasNext()) {
            InfectionListViewBase.ListViewItem item = (InfectionListViewBase.ListViewItem) it.next();
            if (item.m_obj.getAction() == 0) {
                if (!item.m_obj.canDelete()) {
                    continue;
                }
            } else if (item.m_obj.getResult() == 0) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Holder is built before the cancel, so it keeps the current m_bDeleteAllRunning flag and
     * progress value; onCreate in the next instance uses them to restart the task.
     */
    @Override
    protected ActivityEx.SavedInstance createSavedInstance() {
        ActivityEx.SavedInstance holder = new InfectionListViewBase.Holder(this);
        if (isDeleteAllRunning()) {
            Tracer.d("InfectionListViewBase", "Interrupt this thread " + this.m_DelThread + " when rotate screen");
            this.m_DelThread.cancel(true);
            this.m_DelThread = null;
        }
        return holder;
    }

    @Override
    protected ActivityEx.SavedInstance loadConfigurationChangegState() {
        InfectionListViewBase.Holder holder = (InfectionListViewBase.Holder) super.loadConfigurationChangegState();
        if (holder != null) {
            holder.restore(this);
            this.m_isRotating = true;
        }
        return holder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracer.d("InfectionListViewBase", getClass().getName() + ".onActivityResult " + requestCode + " " + resultCode);
        if (resultCode > 0) {
            this.m_bInProcessing = false;
        } else if (resultCode < 0) {
            showFailMessage(this, this.m_ProcessingItem.m_obj);
            this.m_bInProcessing = false;
        } else {
            handleRemovePackageResult(this, requestCode, this.m_ProcessingItem.m_obj);
            refreshManagedObjects(this.m_ProcessingItem.m_obj);
            if (!InfectionListMgr.itemInfected(this.m_ProcessingItem.m_obj)) {
                this.m_malwareList.remove(this.m_ProcessingItem);
            }
            updateMalwareList(this.m_ProcessingItem.m_obj);
            freshViewByInfectedCount();
            freshViewByCheckedCount();
            this.m_bInProcessing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vsm_infection_listview);
        freshViewByInfectedCount();
        freshViewByCheckedCount();
        this.m_listview = (ListView) findViewById(R.id.id_alert_listview);
        this.m_adapter = new InfectionListViewBase.AlertListViewAdapter(this);
        this.m_listview.setAdapter(this.m_adapter);
        this.m_listview.setOnItemClickListener(new ItemClickListener(this));
        this.m_listview.setChoiceMode(2);
        ((Button) findViewById(R.id.id_btn_close)).setOnClickListener(new DeleteButtonListener(this, 0));
        ((Button) findViewById(R.id.id_btn_remove_selected)).setOnClickListener(new DeleteButtonListener(this, 1));
        ((Button) findViewById(R.id.id_btn_remove_all)).setOnClickListener(new DeleteButtonListener(this, 2));
        this.m_progressBar = (ProgressBar) findViewById(R.id.id_delete_progress_bar);
        // Restarts delete-all only when both the running flag and the list came back through
        // Holder; the bar first shows the saved progress. Otherwise the bar is hidden.
        if (this.m_bDeleteAllRunning && this.m_deletingMalwareList != null) {
            Tracer.d("InfectionListViewBase", "recreate DeleteAll thread " + this.m_iProgress);
            this.m_progressBar.setProgress(this.m_iProgress);
            startDeleteAll(this.m_deletingMalwareList);
        } else {
            this.m_progressBar.setVisibility(View.GONE);
        }
        Tracer.d("InfectionListViewBase", "onCreate finished");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.m_isRotating = false;
    }

    @Override
    public boolean onCustomBackPressed() {
        if (super.onCustomBackPressed() || isDeleteAllRunning()) {
            return true;
        }
        closeActivity();
        return true;
    }

    @Override
    public void onDestroy() {
        Tracer.d("InfectionListViewBase", getClass().getName() + " onDestroy " + this);
        if (isDeleteAllRunning()) {
            Tracer.d("InfectionListViewBase", "Interrupt this thread " + this.m_DelThread);
            this.m_DelThread.cancel(true);
            this.m_DelThread = null;
        }
        cleanHandledItems(this);
        super.onDestroy();
    }

    /**
     * Starts a new plain thread for each call; it is not bound to any activity lifecycle.
     */
    public static void refreshManagedObjects(InfectedObjectBase obj) {
        new Thread(new RefreshObjectsTask(obj)).start();
    }

    public static void showFailMessage(Context context, InfectedObjectBase obj) {
        ToastUtils.makeText(context, context.getResources().getString(R.string.vsm_str_fail_to_remove_threat, new Object[]{obj.getObjectName()}), 0).show();
    }

    /**
     * m_adapter is null until onCreate sets it, so this can run earlier and still update the
     * banner and buttons.
     */
    protected void showInfectionInfo() {
        if (this.m_adapter != null) {
            this.m_adapter.notifyDataSetChanged();
        }
        freshViewByInfectedCount();
        freshViewByCheckedCount();
    }

    /**
     * Walks backwards so remove(index) never skips a row. Action and result are copied to every
     * row whose scan object equals obj's. Any row no longer infected is removed, not only the
     * matching ones.
     */
    protected void updateMalwareList(InfectedObjectBase obj) {
        for (int index = this.m_malwareList.size() - 1; index >= 0; index--) {
            InfectionListViewBase.ListViewItem item = this.m_malwareList.get(index);
            if (item.m_obj.getObj().equals(obj.getObj())) {
                item.m_obj.setAction(obj.getAction());
                item.m_obj.setResult(obj.getResult());
            }
            if (!InfectionListMgr.itemInfected(item.m_obj)) {
                this.m_malwareList.remove(index);
            }
        }
        showInfectionInfo();
    }

    /**
     * Builds rows only for objects whose scan object still exists. It does not redraw, so callers
     * follow it with showInfectionInfo.
     */
    protected void updateMalwareList(ArrayList<InfectedObjectBase> objlist) {
        ArrayList<InfectionListViewBase.ListViewItem> newlist = new ArrayList();
        Iterator it = objlist.iterator();
        while (it.hasNext()) {
            InfectedObjectBase infectedobj = (InfectedObjectBase) it.next();
            if (infectedobj.getObj().isExisted()) {
                InfectionListViewBase.ListViewItem item = new InfectionListViewBase.ListViewItem(this, infectedobj);
                item.m_bChecked = false;
                item.m_obj = infectedobj;
                newlist.add(item);
            }
        }
        // Checked state is carried through each object's tag: old checked rows tag their object
        // with itself, new rows holding a tagged object become checked, and the tags are then
        // cleared. For example, old A (checked) and B with new A and C gives A checked and C
        // unchecked.
        if (this.m_malwareList != null) {
            Iterator it2;
            InfectionListViewBase.ListViewItem item2;
            it = this.m_malwareList.iterator();
            while (it.hasNext()) {
                item2 = (InfectionListViewBase.ListViewItem) it.next();
                if (item2.m_bChecked) {
                    item2.m_obj.setTag(item2.m_obj);
                }
            }
            it2 = newlist.iterator();
            while (it2.hasNext()) {
                item2 = (InfectionListViewBase.ListViewItem) it2.next();
                if (item2.m_obj.getTag() != null) {
                    item2.m_bChecked = true;
                }
            }
            Iterator it3 = this.m_malwareList.iterator();
            while (it3.hasNext()) {
                item2 = (InfectionListViewBase.ListViewItem) it3.next();
                if (item2.m_bChecked) {
                    item2.m_obj.setTag(null);
                }
            }
            this.m_malwareList.clear();
        }
        this.m_malwareList = newlist;
    }

    /**
     * Hides the bar and reports 100 before redrawing the rows, banner and buttons.
     */
    protected void updateViewAfterDeleteAll() {
        this.m_progressBar.setVisibility(View.GONE);
        deleteAllProgress(100);
        showInfectionInfo();
    }

    /**
     * Both remove buttons stay disabled only while m_bDeleteAllRunning is true, since
     * freshViewByCheckedCount re-enables remove-selected otherwise.
     */
    protected void updateViewBeforeDeleteAll() {
        updateDeleteProgress(0);
        ((Button) findViewById(R.id.id_btn_remove_selected)).setEnabled(false);
        ((Button) findViewById(R.id.id_btn_remove_all)).setEnabled(false);
    }

    /**
     * One row of the list: an infected object and whether its box is checked.
     */
    public static class ListViewItem {
        public InfectedObjectBase m_obj;
        public boolean m_bChecked = false;

        public ListViewItem(InfectionListViewBase owner, InfectedObjectBase obj) {
            this.m_obj = obj;
        }
    }

    /**
     * Copies references rather than lists, so the restored activity shares the same ArrayList
     * objects as the old one.
     */
    public static class Holder extends ActivityEx.SavedInstance {
    		public boolean m_bWantToLaunch;
            final InfectionListViewBase owner;
		
            public boolean m_bDeleteAllRunning;
    		public boolean m_bInProcessing;
            public int m_currentIndex;
            public ArrayList<InfectionListViewBase.ListViewItem> m_deletingMalwareList;
            public int m_iProgress;
    		public InfectionListViewBase.ListViewItem m_ProcessingItem;
            public ArrayList<InfectionListViewBase.ListViewItem> m_malwareList;
        
            public Holder(InfectionListViewBase owner) {
    			super(owner);
    			this.owner = owner;
			
    			this.m_ProcessingItem = owner.m_ProcessingItem;
    			this.m_bInProcessing = owner.m_bInProcessing;
                this.m_bDeleteAllRunning = owner.m_bDeleteAllRunning;
                // Progress is read from the widget, so m_progressBar must already be set when the
                // holder is built.
                this.m_iProgress = owner.m_progressBar.getProgress();
    			this.m_malwareList = owner.m_malwareList;
    			this.m_deletingMalwareList = owner.m_deletingMalwareList;
                this.m_currentIndex = owner.m_currentIndex;
    		}

            public void restore(InfectionListViewBase owner) {
            	owner.m_ProcessingItem = this.m_ProcessingItem;
                owner.m_bInProcessing = this.m_bInProcessing;
                owner.m_bDeleteAllRunning = this.m_bDeleteAllRunning;
                owner.m_iProgress = this.m_iProgress;
                owner.m_malwareList = this.m_malwareList;
                owner.m_deletingMalwareList = this.m_deletingMalwareList;
                owner.m_currentIndex = this.m_currentIndex;
    		}
    	}

    /**
     * Built only through cleanHandledItems; run() does not read m_context.
     */
    public static class CleanThread extends Thread {
            public Context m_context;

            protected CleanThread() {
            }

            @Override
            public void run() {
                InfectionListMgr.getInstance().clearHandledItems();
            }
        }

    /**
     * Forwards MSG_UPDATE_PROGRESS with arg1 to updateDeleteProgress, which is empty here; other
     * message codes are ignored. The no-argument Handler constructor binds it to the looper of the
     * thread that creates it.
     */
    public static class DeletingProgressHandler extends Handler {
            final InfectionListViewBase owner;
        
            protected DeletingProgressHandler(InfectionListViewBase owner) {
    			this.owner = owner;
    		}
        
    		@Override
    		public void handleMessage(Message msg) {
    			switch (msg.what) {
    				case InfectionListViewBase.MSG_UPDATE_PROGRESS:
    					owner.updateDeleteProgress(msg.arg1);
    					return;
    			}
    		}
    	}

    /**
     * Reads the owner's list on every call instead of keeping a copy, and offers a single view
     * type.
     */
    public static class AlertListViewAdapter extends BaseAdapter {
    		final InfectionListViewBase owner;

    		protected AlertListViewAdapter(InfectionListViewBase owner) {
    			this.owner = owner;
    		}

    		@Override
    		public int getCount() {
    			return owner.getItemCount();
    		}

    		@Override
    		public Object getItem(int position) {
    			Tracer.d("InfectionListViewBase", "getItem " + position);
    			return owner.getInfectedObj(position);
    		}

    		@Override
    		public long getItemId(int position) {
    			Tracer.d("InfectionListViewBase", "getItemId " + position);
    			return position;
    		}

    		@Override
    		public int getItemViewType(int position) {
    			return 0;
    		}

    		@Override
    		public View getView(int position, View convertView, ViewGroup parent) {
    			InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder holder = null;
			
    			if (convertView == null) {
    				convertView = LayoutInflater.from(owner).inflate(
    						R.layout.vsm_alert_item, null);

    				holder = new InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder(this);
    				holder.position = position;
    				holder.checkBox = (CheckBox) convertView
    						.findViewById(R.id.listview_checkbox);
    				holder.checkBox
    						.setOnCheckedChangeListener(new CheckedChangeListener(this, holder));
    				holder.icon = (ImageView) convertView
    						.findViewById(R.id.listview_image_icon);
    				holder.objectName = (TextView) convertView
    						.findViewById(R.id.id_alert_object);
    				holder.virusName = (TextView) convertView
    						.findViewById(R.id.id_alert_virus);
    				holder.drawdownIcon = (ImageView) convertView
    						.findViewById(R.id.listview_drawdown_icon);
    				convertView.setTag(holder);
    			} else {
    				holder = (InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder) convertView.getTag();
    				holder.position = position;
    			}

    			InfectionListViewBase.ListViewItem item = owner.getInfectedObj(position);
    			if (item != null) {
    				holder.checkBox.setChecked(item.m_bChecked);
    				owner.bindInfectedObjView(item.m_obj, holder.icon,
    						holder.objectName, holder.virusName);
    			}

    			// A single row gets its own background; otherwise the first, last and middle rows
    			// differ, for example 3 rows give first, mid, last.
    			if(getCount() == 1) {
    				convertView.setBackgroundResource(R.drawable.bg_entry_single);
    			}
    			else {
    				if(position == 0) {
    					convertView.setBackgroundResource(R.drawable.bg_entry_first);
    				}else if(position == getCount()-1) {
    					convertView.setBackgroundResource(R.drawable.bg_entry_last);
    				}else{
    					convertView.setBackgroundResource(R.drawable.bg_entry_mid);
    				}
    			}
			
    			return convertView;
    		}

    		/**
    		 * Rebinds the icon and texts of a row that is already on screen without touching its
    		 * checkbox; a null view or an untagged view is ignored.
    		 */
    		public void updateItem(View v, InfectedObjectBase obj) {
    			if (v != null) {
    				InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder holder = (InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder) v
    						.getTag();
    				if (holder != null)
    					owner.bindInfectedObjView(obj, holder.icon,
    							holder.objectName, holder.virusName);
    			}
    		}
	

        /**
         * Caches one row's child views so recycled rows skip findViewById; position is rewritten
         * on every bind.
         */
        public static class AlertItemViewHolder {
        		final AlertListViewAdapter adapter;
		
        		CheckBox checkBox;
        		ImageView drawdownIcon;
        		ImageView icon;
        		TextView objectName;
        		int position;
        		TextView virusName;

        		public AlertItemViewHolder(AlertListViewAdapter adapter) {
        			this.adapter = adapter;
        		}
        	}
    }
}
