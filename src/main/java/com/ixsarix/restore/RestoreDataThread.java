/*
 * Runs a restore for one data type on its own thread, handing both strings to that type's restore
 * object.
 */
package com.ixsarix.restore;

import com.ixsarix.backup.DataTypes;

class RestoreDataThread extends Thread {
    final DataTypes dataTypes;
    final String firstArg;
    final String secondArg;
    final RestoreManager manager;

    RestoreDataThread(final RestoreManager manager, final DataTypes dataTypes, final String firstArg,
            final String secondArg) {
        this.manager = manager;
        this.dataTypes = dataTypes;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        // Locking that object serializes runs per type; a missing map entry throws
        // NullPointerException.
        synchronized (manager.restoresByType.get(dataTypes)) {
            manager.restoresByType.get(dataTypes).restoreData(firstArg, secondArg);
        }
    }
}
