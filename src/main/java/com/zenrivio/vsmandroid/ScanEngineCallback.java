/*
 * Receives engine events for one DirScanThread. Events 2024, 2025 and 2026 log completion, cancel
 * or failure and end the scan; 2031 and 2032 record an infection alert. When a scan ends, it hands
 * back the notification slot and removes the thread from the manager's list under the semaphore.
 * It also closes the engine and nulls the thread's fields, so the thread's path no longer matches
 * in hasScanThread or cancelScan.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class ScanEngineCallback extends EngineManager {
    final DirScanThread scanThread;

    ScanEngineCallback(DirScanThread scanThread) {
        this.scanThread = scanThread;
    }

    @Override
    public void notify(int id, Object obj) {
        // The base EngineManager handling runs first for every event.
        super.notify(id, obj);

        boolean notifyDone = false;

        switch (id) {
        case 2024:
            scanThread.manager.logScanCompleted(
                    scanThread.bootScan, scanThread.path);
            notifyDone = true;
            break;
        case 2025:
            scanThread.manager.logScanCanceled(
                    scanThread.bootScan, scanThread.path);
            notifyDone = true;
            break;
        case 2026:
            scanThread.manager.logScanFailed(scanThread.bootScan, scanThread.path);
            notifyDone = true;
            break;
        case 2032:
        case 2031:
            if (obj != null) {
                InfectedObjectBase tmparam = (InfectedObjectBase) obj;
                InfectionAlert.addInfecitonInfo(
                        scanThread.manager.owner.m_context, tmparam, true);
            }
            break;
        default:
            break;
        }

        if (notifyDone) {
            // Only the thread that showed the tray notification sets notifyPending back, so the
            // next new scan can post it again.
            if (scanThread.notified) {
                scanThread.manager.notifyPending = true;
                scanThread.notified = false;
            }

            // remove scan thread.
            try {
                scanThread.manager.lock.acquire();
                scanThread.manager.scanThreads.remove(scanThread);
                scanThread.manager.lock.release();
            } catch (Exception e) {
            }

            // Every field is nulled even if the engine was already null, so a later stopScan on
            // this thread does nothing.
            if (scanThread.engine != null) {
                scanThread.engine.close();
            }
            scanThread.engine = null;
            scanThread.engineCallback = null;
            scanThread.scanConfig = null;
            scanThread.path = null;
        }
    }
}
