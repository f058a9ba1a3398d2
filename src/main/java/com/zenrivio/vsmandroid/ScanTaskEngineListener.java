/*
 * Engine listener that passes every notification on to ScanTask.handleActiveMessage after the
 * superclass has seen it.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.engine.EngineManager;

class ScanTaskEngineListener extends EngineManager {
    final ScanTask task;

    ScanTaskEngineListener(ScanTask task) {
        super();
        this.task = task;
    }

    @Override
    public void notify(int msgid, Object obj) {
        super.notify(msgid, obj);
        this.task.handleActiveMessage(msgid, obj);
    }
}
