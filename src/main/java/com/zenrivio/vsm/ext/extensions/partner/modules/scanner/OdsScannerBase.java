/*
 * Runs an on-demand scan: it walks the objects a subclass supplies and passes each one to the
 * engine. After each object it reports the running progress through the engine's notify. It stops
 * when the engine reports cancellation.
 */
package com.zenrivio.vsm.ext.extensions.partner.modules.scanner;

import android.content.Context;

import com.zenrivio.vsm.engine.FileCache;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;

public abstract class OdsScannerBase extends ScannerBase {
    protected ScanEngineIF m_engine;
    protected FileCache m_cache = null;
    protected double m_fScanProgress = 0;
    protected double m_fProgressUnit = 100;

    public OdsScannerBase(Context context, ScanEngineIF engine) {
        super(context);

        m_engine = engine;
        // prepareScan calls the abstract getCount before the subclass constructor runs, so
        // getCount must not depend on fields the subclass sets there.
        prepareScan();
    }

    protected abstract int getCount();

    protected abstract ScanObjectIF getFirstObject();

    protected abstract ScanObjectIF getNextObject();

    public boolean isCanceled() {
        return m_engine.isCanceled();
    }

    public void notify(int id, Object param) {
        m_engine.notify(id, param);
    }

    protected void prepareScan() {
        int count = getCount();
        if (count != 0) {
            // Splits 100 evenly, so 4 objects give 25 per object. A count of 0 leaves the unit at
            // 100.
            m_fProgressUnit = 100.0 / count;
            m_fScanProgress = 0;
        }
    }

    /**
     * Returns 3 when the scan is canceled before an object, otherwise 0.
     */
    public int scanAll() {
        int result = 0;
        ScanObjectIF fileObj = getFirstObject();

        while (fileObj != null) {
            if (m_engine.isCanceled()) {
                result = 3;
                break;
            }

            m_engine.scan(fileObj);

            updateScanProgress();
            fileObj = getNextObject();
        }

        return result;
    }

    public void setCache(FileCache fileCache) {
        m_cache = fileCache;
    }

    protected void updateScanProgress() {
        m_fScanProgress += m_fProgressUnit;
        m_engine.notify(2003, (Double) m_fScanProgress);
    }
}
