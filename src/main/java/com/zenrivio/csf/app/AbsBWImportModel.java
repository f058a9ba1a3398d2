/*
 * Base model for picking items from some source and importing their numbers into one firewall
 * number list, chosen by the service passed in. asyncImport starts a BWImportTask with the checked
 * positions, and asyncImportCL starts an ImportAction. doImport does the import: it reads each
 * checked item's number through the subclass's DataReader and adds it to the list. A number that
 * the list's conflict provider already holds is not added but recorded instead. Recorded numbers
 * build up under a private lock and are read back by count and by index.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.Log;

import com.zenrivio.csf.frame.BWItem;
import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.ref.Reference;

import java.util.LinkedList;
import java.util.List;

public abstract class AbsBWImportModel<DataType> extends AbsListModel<DataType> {

    /**
     * Each subclass says how to read the number and the note from its own item type; doImport
     * reads only the number.
     */
    interface DataReader<DataType> {
        String getNumber(DataType item);

        String getNote(DataType item);
    }

    protected final FirewallFrame.Service mService;
    protected final Context mContext;
    /**
     * Holds the numbers that doImport skipped as conflicts. It is created on the first conflict,
     * so null means none so far. Nothing here clears it, so entries build up across imports on the
     * same model.
     */
    protected List<String> numbersConflict = null;
    /**
     * Guards every read and write of numbersConflict.
     */
    private Object lock = new Object();

    public AbsBWImportModel(Context ctx, FirewallFrame.Service service, int size) {
        super(size);
        mContext = ctx.getApplicationContext();
        mService = service;
    }

    /**
     * Appends in the order found, so index 0 in getConflictNumer is the first conflict recorded.
     */
    void addConflict(String number) {
        synchronized (lock) {
            if (numbersConflict == null) {
                numbersConflict = new LinkedList<String>();
            }
            if (numbersConflict != null) {
                numbersConflict.add(number);
            }
        }
    }

    public void asyncImport(SparseBooleanArray checkedItems) {
        new BWImportTask(this).execute(checkedItems);
    }

    public void asyncImportCL(SparseBooleanArray checkedItems) {
        new ImportAction(this).execute(checkedItems);
    }

    /**
     * Keys of checkedItems are positions in mData, and each value says whether that row is ticked.
     * Empty data or an empty selection returns before the firewall frame is touched.
     */
    protected void doImport(SparseBooleanArray checkedItems) {
        if ((null == mData) || mData.isEmpty())
            return;

        if ((null == checkedItems) || (checkedItems.size() <= 0))
            return;

        // The array snapshot lets each checked position index directly. A position at or past the
        // data size throws.
        Object[] oArray = mData.toArray();
        FirewallBWList bwlist = null;
        FirewallBWList conflictBWList = null;

        DataReader<DataType> dataReader = getDataReader();
        // With no open frame the reference is null and nothing is imported. A reference taken here
        // is released once all checked items are done.
        Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();
        if (null != ref) {
            bwlist = (FirewallBWList) ref.get().getService(mService);
            conflictBWList = bwlist.getConflictProvider();

            if (null != bwlist) {
                // Example: checkedItems {0:true, 3:false, 5:true} imports only the items at
                // positions 0 and 5.
                for (int key = 0; key < checkedItems.size(); ++key) {
                    if (!checkedItems.valueAt(key)) {
                        continue;
                    }

                    int position = checkedItems.keyAt(key);

                    // Each import builds a fresh item holding the number, an empty note and a mask
                    // of 255. The DataReader's note is not used.
                    BWItem item = new BWItem();
                    item.mNumber = dataReader.getNumber((DataType) oArray[position]);
                    item.mNote = "";
                    item.mMask = 255;

                    boolean isExistedNumer = false;
                    if (null != conflictBWList) {
                        BWItem item1 = conflictBWList.getItem(item.mNumber);
                        if (null != item1)
                            isExistedNumer = true;
                    }

                    // A number the conflict provider already has is recorded and not added.
                    // Otherwise a failed add is only logged, and the loop goes on with the next
                    // item.
                    if (isExistedNumer) {
                        addConflict(item.mNumber);
                    } else {
                        try {
                            bwlist.add(item);
                        } catch (Exception e) {
                            if (Tracer.isLoggable("AbsBWImportModel", Log.INFO)) {
                                Tracer.i("AbsBWImportModel", mService + ".addBWList(" + item.toString() + ")", e);
                            }
                        }
                    }
                }
            }
            ref.release();
        }
    }

    protected void doImportCL(SparseBooleanArray checkedItems) {
        System.out.println("AbsBWImportModel::doImportCL");
    }

    /**
     * Returns 0 when no conflict has been recorded yet.
     */
    public int getConflictCount() {
        int count = 0;
        synchronized (lock) {
            if (numbersConflict == null)
                return count;
            if (numbersConflict != null) {
                count = numbersConflict.size();
            }
        }
        return count;
    }

    /**
     * Returns null when nothing has been recorded or i is past the end; a negative i is not
     * guarded and throws.
     */
    public String getConflictNumer(int i) {
        String ret = null;
        synchronized (lock) {
            if (numbersConflict == null)
                return ret;
            if (numbersConflict != null && i < numbersConflict.size()) {
                ret = numbersConflict.get(i);
            }
        }
        return ret;
    }

    /**
     * doImport fetches this reader once per call and applies it to every checked item.
     */
    protected abstract DataReader<DataType> getDataReader();
}
