/*
 * Holds the process-wide list of detected threats in memory and mirrors every still-infected
 * record in InfectionHelper storage. Records are grouped in lists under an Integer key: a message
 * id for message objects and the object name's hashCode otherwise. Within one key, records are
 * told apart by isSameScanObject. Each record's stamp is its stored row id, or -1 when it has no
 * row. init must run first, since it creates the helper used for storage and reloads saved rows.
 * Every change that can move the infected count ends in notifyCountChanged, which caches the
 * count, hides the notification at zero and tells registered listeners.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.internal.VsmEventReportInvoker;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageInfectedObj;
import com.zenrivio.vsmandroid.config.Customization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class InfectionListMgr {
    public static interface InfectionChangeListner {
        public void onChange(int cnt);
    }

    private static InfectionListMgr instance = null;
    private final Object listenersLock = new Object();
    private ArrayList<InfectionChangeListner> listeners = new ArrayList<InfectionChangeListner>();
    /**
     * -1 means not yet counted; getInfectedCount computes it lazily.
     */
    private int cachedInfectedCount = -1;
    private HashMap<Integer, ArrayList<InfectionRecord>> itemsByKey = new HashMap<Integer, ArrayList<InfectionRecord>>();
    private final Object itemsLock = new Object();
    private InfectionHelper helper = null;
    private Context appContext = null;

    private InfectionListMgr() {}

    /**
     * Different names with equal hash codes share one list, which is why lookups still compare
     * records one by one inside a key.
     */
    private Integer keyOf(InfectedObjectBase base) {
        if (base instanceof MessageInfectedObj) {
            MessageBaseScanObj msgObj = (MessageBaseScanObj)base.getObj();
            return msgObj.getMsgId();
        } else {
            return base.getObjectName().hashCode();
        }
    }

    /**
     * Listeners and the notification are touched only when the recount differs from the cached
     * value.
     */
    private void notifyCountChanged() {
        int newCnt = countInfected();
        if (newCnt != cachedInfectedCount) {
            cachedInfectedCount = newCnt;
            if (cachedInfectedCount == 0) {
                InfectionAlert.hideNotify(appContext);
            }
            synchronized(listenersLock) {
                for (InfectionChangeListner listener : listeners) {
                    listener.onChange(newCnt);
                }
            }
        }
    }

    /**
     * Used while loading stored rows, so the row id becomes the stamp and nothing is written back.
     */
    private void addItem(int stamp, InfectedObjectBase base) {
        synchronized(itemsLock) {
            Integer key = keyOf(base);
            ArrayList<InfectionRecord> items = itemsByKey.get(key);
            if (items != null) {
                items.add(new InfectionRecord(this, stamp, base));
            } else {
                items = new ArrayList<InfectionRecord>();
                items.add(new InfectionRecord(this, stamp, base));
                itemsByKey.put(key, items);
            }
        }
    }

    private static void reportDetection(VsmEventReportInvoker invoker, InfectedObjectBase base) {
        if (invoker.invokeIsDemandedEvent(VsmEventReportIF.Event.MalwareDetection)) {
            invoker.invokeReportEvent(VsmEventReportIF.Event.MalwareDetection, base.getDisplayObjectString(), base.getVirusName(), base.getVirusType(), base.getAction(), base.getResult());
        }
    }

    /**
     * Copies the new action and result onto the stored object. Storage then follows the infected
     * state: a still-infected record with a row is rewritten only if action or result changed, and
     * one without a row gets a new row. A record no longer infected loses its row and goes back to
     * stamp -1.
     */
    private void updateItem(InfectionRecord rec, InfectedObjectBase obj, boolean hasNewVirusInfo) {
        boolean statusChanged = false;
        InfectedObjectBase base = rec.base;
        if (base.getAction() != obj.getAction() || base.getResult() != obj.getResult()) {
            statusChanged = true;
        }
        rec.base.setAction(obj.getAction());
        rec.base.setResult(obj.getResult());
        if (hasNewVirusInfo) {
            rec.base.updateVirusInfo(obj);
        }
        if (InfectionListMgr.itemInfected(rec.base)) {
            if (rec.stamp >= 0) {
                // only rewrite the stored row when the status changed
                if (statusChanged == true) {
                    helper.update(rec.stamp, rec.base);
                }
            } else {
                rec.stamp = helper.insert(rec.base);
            }
        } else if (rec.stamp >= 0) {
            helper.delete(rec.stamp);
            rec.stamp = -1;
        }
    }

    /**
     * Updates only the first matching record under the key, with virus info, and reports whether
     * one matched.
     */
    private boolean updateExisting(ArrayList<InfectionRecord> items, InfectedObjectBase obj) {
        boolean found = false;
        for (InfectionRecord entry : items) {
            if (isSameScanObject(entry.base, obj)) {
                found = true;
                updateItem(entry, obj, true);
                break;
            }
        }
        return found;
    }

    private int countInfected() {
        int total = 0;
        synchronized(itemsLock) {
            Collection<ArrayList<InfectionRecord>> allItems = itemsByKey.values();
            Iterator<ArrayList<InfectionRecord>> itr = allItems.iterator();
            while (itr.hasNext()) {
                ArrayList<InfectionRecord> subItems = itr.next();
                for (InfectionRecord entry : subItems) {
                    if (InfectionListMgr.itemInfected(entry.base)) {
                        total++;
                    }
                }
            }
            return total;
        }
    }

    /**
     * Returns true when an equal record already existed and was updated; otherwise appends a new
     * record under the key, creating the key's list if needed.
     */
    final boolean registerInfected(InfectedObjectBase obj) {
        synchronized(itemsLock) {
            boolean exists = false;
            Integer key = keyOf(obj);
            ArrayList<InfectionRecord> keyItems = itemsByKey.get(key);
            if (keyItems != null) {
                exists = updateExisting(keyItems, obj);
                if (exists == false) {
                    insertItem(keyItems, obj);
                }
            } else {
                keyItems = new ArrayList<InfectionRecord>();
                insertItem(keyItems, obj);
                itemsByKey.put(key, keyItems);
            }
            return exists;
        }
    }

    /**
     * Every record under the key whose scanned object equals obj's takes obj's action and result.
     * Records left without a stored row, stamp below zero, are removed. The return value is always
     * false.
     */
    private boolean removeMatching(ArrayList<InfectionRecord> items, InfectedObjectBase obj) {
        Iterator<InfectionRecord> itr = items.iterator();
        while (itr.hasNext()) {
            InfectionRecord entry = itr.next();
            if (entry.base.getObj().equals(obj.getObj())) {
                updateItem(entry, obj, false);
                if (entry.stamp < 0) {
                    itr.remove();
                }
            }
        }
        return false;
    }

    /**
     * The caller does not wait; the task runs on its own new thread.
     */
    private static void persistInBackground(InfectedObjectBase base) {
        DeleteObjectTask task = new DeleteObjectTask(base);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Only infected objects get a stored row; others are kept in memory with stamp -1.
     */
    private void insertItem(ArrayList<InfectionRecord> items, InfectedObjectBase base) {
        long stamp;
        if (itemInfected(base)) {
            stamp = helper.insert(base);
        } else {
            stamp = -1;
        }
        items.add(new InfectionRecord(this, stamp, base));
    }

    /**
     * Keeps the list newest first by detected time. A time at least the first entry's goes in
     * front, and one at or below the last goes at the end. Otherwise a binary search on the
     * descending list finds the slot: times [50,30,10] with 20 gives mid 30, then first 2; mid 10,
     * then last 1; so 20 is inserted at index 2.
     */
    private static void insertSortedByTime(ArrayList<InfectedObjectBase> items, InfectedObjectBase newItem) {
        if (items.isEmpty()) {
            items.add(newItem);
        } else {
            long newTime = newItem.getDetectedTime();
            int end = items.size()-1;
            if (newTime >= items.get(0).getDetectedTime()) {
                items.add(0, newItem);
            } else if (newTime > items.get(end).getDetectedTime()) {
                int first = 0;
                int last = end;
                int mid;
                while (first <= last) {
                    mid = (first + last) / 2;
                    long midTime = items.get(mid).getDetectedTime();
                    if (newTime < midTime) {
                        first = mid + 1;
                    } else if (newTime > midTime) {
                        last = mid - 1;
                    } else {
                        // On an equal time the new item goes just before the first equal entry
                        // found.
                        first = mid;
                        break;
                    }
                }
                items.add(first, newItem);
            } else {
                items.add(newItem);
            }
        }
    }

    public static InfectionListMgr getInstance() {
        // Created lazily on first call, with no locking.
        if (instance == null) {
            instance = new InfectionListMgr();
        }
        return instance;
    }

    public static boolean isSameScanObject(InfectedObjectBase obj1, InfectedObjectBase obj2) {
        // With the multiple-detected feature, whole objects must be equal; otherwise the same
        // scanned item with the same virus path counts as the same record.
        if(Customization.getInstance(null).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MULTIPLE_DETECTED)) {
            return obj1.equals(obj2);
        } else {
            return obj1.getObj().equals(obj2.getObj()) && obj1.getVirusPath().equals(obj2.getVirusPath());
        }
    }

    public static boolean itemInfected(InfectedObjectBase obj) {
        // An item stays infected while no action was taken (action 0), or when an action left a
        // non-zero result. Action 1 with result 0 counts as handled.
        return (obj.getAction() == 0 || obj.getResult() != 0);
    }

    public boolean addInfectedObj(InfectedObjectBase obj) {
        boolean found = registerInfected(obj);
        // When the incoming object is handled, records under its key that are not infected, or
        // whose item no longer exists, are dropped with their rows.
        if (itemInfected(obj)==false) {
            synchronized(itemsLock) {
                Integer key = keyOf(obj);
                ArrayList<InfectionRecord> keyItems = itemsByKey.get(key);
                if (keyItems != null) {
                    Iterator<InfectionRecord> itr = keyItems.iterator();
                    while (itr.hasNext()) {
                        InfectionRecord rec = itr.next();
                        if (itemInfected(rec.base) && rec.base.getObj().isExisted()) {
                            continue;
                        }
                        Tracer.d("InfectionListMgr", "remove " + rec.stamp);
                        if (rec.stamp >= 0) {
                            helper.delete(rec.stamp);
                        }
                        itr.remove();
                    }
                }
            }
        }
        // Every call reports a detection event, whether the object was new or an update.
        VsmEventReportInvoker invoker = new VsmEventReportInvoker(appContext);
        reportDetection(invoker, obj);
        notifyCountChanged();
        return found;
    }

    public void clearHandledItems() {
        synchronized(itemsLock) {
            Collection<ArrayList<InfectionRecord>> allItems = itemsByKey.values();
            Iterator<ArrayList<InfectionRecord>> keyItr = allItems.iterator();
            while (keyItr.hasNext()) {
                ArrayList<InfectionRecord> keyItems = keyItr.next();
                Iterator<InfectionRecord> itr = keyItems.iterator();
                while (itr.hasNext()) {
                    InfectionRecord rec = itr.next();
                    if (itemInfected(rec.base) && rec.base.getObj().isExisted()) {
                        continue;
                    }
                    Tracer.d("InfectionListMgr", "clearHandledItems remove " + rec.stamp);
                    if (rec.stamp >= 0) {
                        helper.delete(rec.stamp);
                    }
                    itr.remove();
                }
            }
        }
        notifyCountChanged();
    }

    /**
     * Returns -1 for null or for an infected object that cannot be deleted, and 0 when the object
     * is already handled. Otherwise it returns the delete result: on 0 success is logged, on a
     * negative value failure is logged, and either way the object is handed to the background task
     * and reported. A positive result is returned at once without logging or reporting. The
     * activity is set only for the delete call.
     */
    public int deleteInfectedObj(Activity activity, InfectedObjectBase obj) {
        int ret = -1;
        if (obj != null) {
            if(itemInfected(obj)) {
                obj.setActivity(activity);
                if (obj.canDelete()) {
                    obj.setAction(1);
                    ret = obj.delete();
                    if (ret == 0) {
                        obj.logDeleteSucc();
                        persistInBackground(obj);
                    } else {
                        if (ret >= 0) {
                            return ret;
                        }
                        obj.logDeleteFail();
                        persistInBackground(obj);
                    }
                    VsmEventReportInvoker invoker = new VsmEventReportInvoker(appContext);
                    reportDetection(invoker, obj);
                }
                obj.setActivity(null);
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    public int getInfectedCount() {
        if (cachedInfectedCount == -1) {
            cachedInfectedCount = countInfected();
        }
        return cachedInfectedCount;
    }

    /**
     * The same pruning as clearHandledItems, but this also builds the newest-first list of what
     * remains.
     */
    public ArrayList<InfectedObjectBase> getInfectedObjectList() {
        ArrayList<InfectedObjectBase> list = new ArrayList<InfectedObjectBase>();
        synchronized(itemsLock) {
            Collection<ArrayList<InfectionRecord>> allItems = itemsByKey.values();
            Iterator<ArrayList<InfectionRecord>> keyItr = allItems.iterator();
            while (keyItr.hasNext()) {
                ArrayList<InfectionRecord> keyItems = keyItr.next();
                Iterator<InfectionRecord> itr = keyItems.iterator();
                while (itr.hasNext()) {
                    InfectionRecord rec = itr.next();
                    if (itemInfected(rec.base) == false
                            || rec.base.getObj().isExisted() == false) {
                        Tracer.d("InfectionListMgr", "clearHandledItems remove " + rec.stamp);
                        if (rec.stamp >= 0) {
                            helper.delete(rec.stamp);
                        }
                        itr.remove();
                    } else {
                        insertSortedByTime(list, rec.base);
                    }
                }
            }
            return list;
        }
    }

    /**
     * The key is derived like keyOf for non-message objects, so only objects named by the package
     * name are found here.
     */
    public InfectedObjectBase getInfectedPackageObj(String packageName) {
        Integer key = Integer.valueOf(packageName.hashCode());
        synchronized(itemsLock) {
            ArrayList<InfectionRecord> keyItems = itemsByKey.get(key);
            if (keyItems != null) {
                Iterator<InfectionRecord> itr = keyItems.iterator();
                while (itr.hasNext()) {
                    InfectionRecord currentItem = itr.next();
                    if (currentItem.base.getObjectName().equals(packageName)) {
                        return currentItem.base;
                    }
                }
            }
            return null;
        }
    }

    public void init(Context ctx) {
        synchronized(itemsLock) {
            // Runs once: later calls find the helper set and skip loading. Stored rows that cannot
            // be rebuilt into objects are deleted.
            if (helper == null) {
                appContext = ctx.getApplicationContext();
                helper = new InfectionHelper(appContext);
                InfectionHelper.InfectionIterator itr = helper.getIterator();
                if (itr != null) {
                    InfectionHelper.RecordInfo info = itr.next();
                    while (info != null) {
                        Tracer.d("InfectionListMgr", "id    : " + info.m_id);
                        Tracer.d("InfectionListMgr", "class : " + info.m_class);
                        Tracer.d("InfectionListMgr", "obj   : " + info.m_obj);
                        Tracer.d("InfectionListMgr", "malware " + info.m_malware);
                        Tracer.d("InfectionListMgr", "result: " + info.m_result);
                        InfectedObjectBase obj = InfectedObjectBase.createFromString(appContext, info);
                        if (obj != null) {
                            addItem(info.m_id, obj);
                        } else {
                            Tracer.d("InfectionListMgr", "delete nonexistent row " + info.m_id);
                            helper.delete(info.m_id);
                        }
                        info = itr.next();
                    }
                    itr.close();
                }
                // Any loaded record posts the notification at startup, before the count is cached.
                if (itemsByKey.isEmpty() == false) {
                    InfectionAlert.showNotify(appContext, false);
                }
            }
        }
        notifyCountChanged();
    }

    public void refreshObjects(InfectedObjectBase obj) {
        synchronized(itemsLock) {
            if (obj != null) {
                Integer key = keyOf(obj);
                ArrayList<InfectionRecord> keyItems = itemsByKey.get(key);
                if (keyItems != null) {
                    removeMatching(keyItems, obj);
                }
            }
            // Runs inside itemsLock; countInfected takes the same lock again, which Java's
            // reentrant monitors allow.
            notifyCountChanged();
        }
    }

    /**
     * Removing first stops a repeat registration from producing duplicate callbacks.
     */
    public void registerOnChangeListner(InfectionChangeListner listener){
        unregisterOnChangeListner(listener);
        synchronized(listenersLock) {
            listeners.add(listener);
        }
    }

    /**
     * Searches all keys and removes at most one record, the first whose package name matches,
     * deleting its row. The count is re-checked only when a record was removed.
     */
    public void removeInfectedPackageObj(String packageName) {
        boolean count_changed = false;
        synchronized(itemsLock) {
            Collection<ArrayList<InfectionRecord>> allItems = itemsByKey.values();
            Iterator<ArrayList<InfectionRecord>> keyItr = allItems.iterator();
            while (keyItr.hasNext()) {
                ArrayList<InfectionRecord> keyItems = keyItr.next();
                Iterator<InfectionRecord> itr = keyItems.iterator();
                while (itr.hasNext()) {
                    InfectionRecord rec = itr.next();
                    if (rec.base.getObj() instanceof PackageScanObj) {
                        PackageScanObj obj = (PackageScanObj)rec.base.getObj();
                        if (obj.getPackageName().equals(packageName)) {
                            if (rec.stamp >= 0) {
                                helper.delete(rec.stamp);
                            }
                            keyItems.remove(rec);
                            count_changed = true;
                            break;
                        }
                    }
                }
                if (count_changed) {
                    break;
                }
            }
        }
        if (count_changed) {
            notifyCountChanged();
        }
    }

    public void unregisterOnChangeListner(InfectionChangeListner listener){
        synchronized(listenersLock) {
            listeners.remove(listener);
        }
    }
}
