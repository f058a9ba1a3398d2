/*
 * Fetches server restore stats for one data type on its own thread, locked on that type's restore
 * object so other threads for the same type wait.
 */
package com.ixsarix.restore;

import com.ixsarix.backup.DataTypes;

class StatsThread extends Thread {
    final DataTypes dataTypes;
    final RestoreManager manager;

    StatsThread(final RestoreManager manager, final DataTypes dataTypes) {
        this.manager = manager;
        this.dataTypes = dataTypes;
    }

    @Override
    public void run() {
        synchronized (manager.restoresByType.get(dataTypes)) {
            manager.restoresByType.get(dataTypes).getRestoreStatsFromServer();
        }
    }
}
