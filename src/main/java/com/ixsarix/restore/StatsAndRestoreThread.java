/*
 * On its own thread, fetches server restore stats for one data type, then restores its data, all
 * under that type's lock.
 */
package com.ixsarix.restore;

import com.ixsarix.backup.DataTypes;

class StatsAndRestoreThread extends Thread {
    final DataTypes dataTypes;
    final String firstArg;
    final String secondArg;
    final RestoreManager manager;

    StatsAndRestoreThread(final RestoreManager manager, final DataTypes dataTypes, final String firstArg,
            final String secondArg) {
        this.manager = manager;
        this.dataTypes = dataTypes;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        // Holding the lock across both calls keeps other threads for this type from running
        // between them.
        synchronized (manager.restoresByType.get(dataTypes)) {
            final BaseRestore restore = manager.restoresByType.get(dataTypes);
            restore.getRestoreStatsFromServer();
            // A cancel seen after the stats fetch skips the restore.
            if (!restore.isCancelled()) {
                restore.restoreData(firstArg, secondArg);
            }
        }
    }
}
