/*
 * Runs one scan task off the main thread. It sets the engine scan type and shows a start ticker,
 * then runs the internal and then the external ODS scanner managers with a shared file name hash
 * cache. It records scanning status, scan times and the last scan type. When the config selects
 * nothing to scan, it reports 2024 through the engine manager at once.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.engine.FileNameHashCache;
import com.zenrivio.vsmandroid.config.Customization;

class ScanTaskThread extends Thread {
    final ScanTask task;

    public ScanTaskThread(ScanTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        boolean isLicenseValid = false;
        super.run();
        // Type 1 sets engine scan type 1 and shows the scheduled-start ticker. Type 3 shows the
        // manual-start ticker. Every type other than 1 sets engine scan type 0.
        if (this.task.scanConf.m_iScanType == 1) {
            this.task.engineWrapper.setScanType(1);
            this.task.showTicker(this.task.context, R.integer.vsm_ntf_priority_scan_started, R.string.vsm_str_log_record_schedule_scan_started);
        } else {
            if (this.task.scanConf.m_iScanType == 3) {
                this.task.showTicker(this.task.context, R.integer.vsm_ntf_priority_scan_started, R.string.vsm_str_log_record_manual_scan_started);
            }

            this.task.engineWrapper.setScanType(0);
        }

        // A scan path or any enabled content flag counts as work; with none set, the else branch
        // reports completion without scanning.
        if ((this.task.scanConf.m_strScanPath != null) || ((this.task.scanConf.m_bScanExtStorage) || ((this.task.scanConf.m_bScanMsg) || ((this.task.scanConf.m_bScanBookmarks) || ((this.task.scanConf.m_bScanContact) || ((this.task.scanConf.m_bScanMedia) || ((this.task.scanConf.m_bScanPkg) || ((this.task.scanConf.m_bScanApn) || (this.task.scanConf.m_bCloudScan))))))))) {
            // The one cache is handed to both managers in turn.
            FileNameHashCache cache = new FileNameHashCache();
            UpdateStatus.updateScanningStatus(this.task.context, 1);
            Tracer.d("ScanTask", "Scan all internal scanner");
            // Each manager is freed and nulled after scanAll, so another run of this thread on the
            // same task skips it.
            if (this.task.coreOdsScannerMgr != null) {
                this.task.coreOdsScannerMgr.setCache(cache);
                this.task.coreOdsScannerMgr.scanAll();
                this.task.coreOdsScannerMgr.freeAllOdsModules();
                this.task.coreOdsScannerMgr = null;
            }

            Tracer.d("ScanTask", "Scan all external scanner");
            if (this.task.odsScannerMgr != null) {
                this.task.odsScannerMgr.setCache(cache);
                this.task.odsScannerMgr.scanAll();
                this.task.odsScannerMgr.freeAllExtOdsModules();
                this.task.odsScannerMgr = null;
            }

            // Scanning status is 1 while both managers run and 0 after. One timestamp serves both
            // the last scan time and, below, the last full scan time.
            UpdateStatus.updateScanningStatus(this.task.context, 0);
            long currentTimeMillis = System.currentTimeMillis();
            UpdateStatus.updateLastScanTime(this.task.context, currentTimeMillis);
            // A full scan time is recorded only when engine state is not 1, the path is "/" and
            // packages were scanned. When the message scan feature is enabled, messages must have
            // been scanned too. Example: path "/" with packages but no messages counts only while
            // that feature is off.
            if ((this.task.engineManager.getState() != 1) && ((this.task.scanConf.m_strScanPath != null) && ((this.task.scanConf.m_strScanPath.equals("/")) && (this.task.scanConf.m_bScanPkg)))) {
                if (!Customization.getInstance(null).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
                    isLicenseValid = true;
                } else if (this.task.scanConf.m_bScanMsg) {
                    isLicenseValid = true;
                }

                if (isLicenseValid) {
                    UpdateStatus.updateLastFullScanTime(this.task.context, currentTimeMillis);
                }
            }

            // Types 0 and 3 store m_iManualScanType as LastScanType and type 1 stores 1, in each
            // case only when engine state is not 1. The full-scan result is passed to
            // updateLastScanDate.
            if ((this.task.scanConf.m_iScanType == 0) || (this.task.scanConf.m_iScanType == 3)) {
                if (this.task.engineManager.getState() != 1) {
                    VSMCfgParser.setValue(this.task.context, "SCAN", "LastScanType", Integer.toString(this.task.scanConf.m_iManualScanType));
                    this.task.updateLastScanDate(isLicenseValid);
                }
            } else if ((this.task.scanConf.m_iScanType == 1) && (this.task.engineManager.getState() != 1)) {
                VSMCfgParser.setValue(this.task.context, "SCAN", "LastScanType", Integer.toString(1));
                this.task.updateLastScanDate(isLicenseValid);
            }
        } else {
            this.task.engineManager.notify(2024, null);
        }
    }
}
