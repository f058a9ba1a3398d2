package com.ixsarix.restore;

import android.content.Context;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.commands.RestoreCommand;
import com.ixsarix.utils.PhoneUtils;

import java.util.Hashtable;

/**
 * Manager for all restore related actions.
 */
public class RestoreManager {
    /**
     * One instance per process; later getInstance calls only swap the displayer and ignore the
     * context.
     */
    private static RestoreManager instance = null;
    SmsRestore smsRestore = null;
    ContactsRestore contactsRestore = null;
    /**
     * Keyed by data type; both SMS and contacts restores are registered at construction.
     */
    Hashtable<DataTypes, BaseRestore> restoresByType = new Hashtable<DataTypes, BaseRestore>(2);
    Context context;

    private RestoreManager(Context context, ProgessDisplayer displayer) {
        this.context = context.getApplicationContext();
        smsRestore = new SmsRestore(this.context, displayer);
        restoresByType.put(smsRestore.dataType, smsRestore);

        final int thisApiLevel = PhoneUtils.getSDKVersion(context);
        // Above API level 4 Contacts2Restore is used; both variants sit under CONTACTS, so callers
        // see a single entry.
        if (thisApiLevel > 4) {
            contactsRestore = new Contacts2Restore(this.context, displayer);
            restoresByType.put(DataTypes.CONTACTS, contactsRestore);
        } else {
            contactsRestore = new ContactsRestore(this.context, displayer);
            restoresByType.put(DataTypes.CONTACTS, contactsRestore);
        }
    }

    /**
     * Return one less than the priority of the main UI looper thread
     */
    private int getThreadPriority() {
        // One below the main thread's priority, so restore threads yield to the UI. The result
        // must be within Thread.MIN_PRIORITY to MAX_PRIORITY, or setPriority throws.
        return context.getMainLooper().getThread().getPriority() - 1;
    }

    private void updateDisplayer(ProgessDisplayer displayer) {
        smsRestore.setProgressDisplayer(displayer);
        contactsRestore.setProgressDisplayer(displayer);
    }

    public static synchronized RestoreManager getInstance(Context context, ProgessDisplayer displayer) {
        if (instance == null) {
            instance = new RestoreManager(context, displayer);
        } else {
            instance.updateDisplayer(displayer);
        }
        return instance;
    }

    public static void setInstanceToNull() {
        instance = null;
    }

    public void cancel(DataTypes dataType) {
        // dataType must be one of the registered types; any other gives null here.
        BaseRestore restore = restoresByType.get(dataType);
        restore.cancel();
    }

    public void getDataAndRestore(DataTypes dataType, String newType, String newVersion) {
        Thread t = new StatsAndRestoreThread(this, dataType, newType, newVersion);
        t.setPriority(getThreadPriority());
        t.start();
    }

    /**
     * Get the correct BaseRestore instance based on the type of data to be
     * restored
     */
    public BaseRestore getRestore(DataTypes dataType) {
        return restoresByType.get(dataType);
    }

    /**
     * Initiates the retrieval of restore stats from the MMS (i.e. the amount of
     * data that it has available for restore) This is done on a background
     * thread.
     * 
     * @param dataType
     *            the type of backed up data to retrieve stats for.
     */
    public void getRestoreStatsFromServer(DataTypes dataType) {
        Thread t = new StatsThread(this, dataType);
        t.setPriority(getThreadPriority());
        t.start();
    }

    /**
     * Get a string describing the state/progress of the restore for a
     * particular data type
     * 
     * @param dataType
     *            the data type to get a status string for
     * @return a status string
     */
    public String getRestoreStatus(DataTypes dataType) {
        BaseRestore restore = restoresByType.get(dataType);
        return restore.getRestoreStatus();
    }

    /**
     * Queries the underlying specific type restore manager to see if it has
     * retrieved the restore stats
     * 
     * @param dataType
     *            the type of data to get the state for
     * @return true if the stats have been received
     */
    public boolean hasGottenStats(DataTypes dataType) {
        BaseRestore restore = restoresByType.get(dataType);
        return restore.hasGottenStats();
    }

    public void resetIfPossible(DataTypes dataType) {
        BaseRestore restore = restoresByType.get(dataType);
        if (restore.canReset())
            restore.reset();
    }

    public boolean resetIfPossible() {
        // Resets both only when neither is busy; otherwise resets neither.
        if (smsRestore.canReset() && contactsRestore.canReset()) {
            smsRestore.reset();
            contactsRestore.reset();
            return true;
        }
        return false;
    }

    public void restoreData(DataTypes dataType, String newType, String newVersion) {
        Thread t = new RestoreDataThread(this, dataType, newType, newVersion);
        t.setPriority(getThreadPriority());
        t.start();
    }

    public boolean showProgressBar(DataTypes dataType) {
        BaseRestore restore = restoresByType.get(dataType);
        return restore.showProgressBar();
    }

    /**
     * Initiate a restore into the phone. The parameters for doing so are
     * obtained from the {@link RestoreCommand}. This is used when the MMS has
     * asked the phone to initiate a restore.
     * 
     * @param dataType
     *            the type of data that needs to be restored
     * @param restoreCommand
     *            the command instance housing the server info for the restore
     */
    public void startRemoteRestore(DataTypes dataType, RestoreCommand restoreCommand) {
        // Locks the per-type restore object, so remote restores of the same type run one at a
        // time.
        synchronized (restoresByType.get(dataType)) {
            BaseRestore restore = restoresByType.get(dataType);
            restore.setRestoreCmd(restoreCommand);

            // Runs on the caller's thread, with null account values; Contacts2Restore then uses
            // the phone account.
            if (!restore.isCancelled() && restore.hasGottenStats()) {
                restore.restoreData(null, null);
            }
        }
    }
}
