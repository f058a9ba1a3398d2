/*
 * On-demand scan that sends every installed package to CloudScanMgr and blocks in scanAll until
 * each accepted request has reported back. The two callbacks count completed packages, report a
 * whole-number percentage as notification 2003, and notify the lock once the count reaches the
 * total. A cloud verdict with malware is logged unless skipped as a PUP. When the engine action is
 * 1 and deletion is allowed, it is deleted and reported as 2032, otherwise reported as 2031. Count
 * and object iteration are not used and return 0 and null.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.cloudscan.CloudScanResultIF;
import com.zenrivio.cloudscan.ResponseData.AppInfo;
import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.Infection;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.common.internal.OdsScanEngine;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OdsScannerBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

import java.util.List;

public class OdsCloudScanBase extends OdsScannerBase implements CloudScanResultIF 
{
    /**
     * Set first to the number of installed packages, then to the number of requests CloudScanMgr
     * accepted.
     */
    volatile int totalCount = 0;
    volatile int finishedCount = 0;
    Object lock=new Object();
    /**
     * Engine action read once at construction. The cast requires the engine to be an
     * OdsScanEngine.
     */
    int action;

    public OdsCloudScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);
        action  = ((OdsScanEngine)engine).getAction();
    }

    @Override
    protected int getCount() {
        return 0;
    }

    @Override
    protected ScanObjectIF getFirstObject() {
        return null;
    }

    @Override
    protected ScanObjectIF getNextObject() {
        return null;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void onCloudScanFailed(String packageName, int errorCode, String errorMsg)
    {
        Tracer.d("OdsCloudScanBase", ".onCloudScanFailed " + packageName + ", " + errorCode + ", " + errorMsg);
        // A failed package is done as well, so scanAll does not wait for it.
        finishedCount++;
        m_engine.notify(2003, Double.valueOf(finishedCount*100/totalCount));
        if (finishedCount == totalCount) {
            synchronized(lock) {
                lock.notify();
            }
        }
    }

    @Override
    public void onCloudScanFinished(AppInfo appInfo)
    {
        Tracer.d("OdsCloudScanBase", ".onCloudScanFinished " + appInfo.appPkgName);
        // Built for every finished package, clean or not, so onScanFinished can be called on it
        // below.
        PackageScanObj obj = new PackageScanObj(m_context, appInfo.appPkgName);
        obj.enableDisplay();

        InfectedObjectBase detect = null;
        if (appInfo.malware != null) {
            Tracer.d("OdsCloudScanBase", "malware " + appInfo.malware.name + ", " + appInfo.malware.type);
            // The infection is built from the cloud's malware name and type only.
            detect = obj.getInfectedObj(new Infection(null, appInfo.malware.name, null, 0, appInfo.malware.type), 0);      
            // to check if has skipped to keep.
            if ( !RealtimeScanMgr.skipPUP(m_context, detect.getVirusName(), detect.getVirusType()) ) {
                // Only detections not skipped as PUPs are logged and reported to the engine.
                detect.logDetected();
                // Deletion is tried only when the engine action is 1, the object reports it can be
                // deleted, and the automatic-deletion check passes; otherwise the detection is
                // only reported.
                if (action == 1 && detect.canDelete() && VSMGlobal.automaticDeletionCheck( m_context,detect )) {
                    detect.setAction(1);
                    
                    int ret = detect.delete();
    
                    // A delete result of 0 counts as success.
                    if( ret == 0 ){
                        detect.logDeleteSucc();
                    } else{
                        detect.logDeleteFail();
                    }
                    m_engine.notify(2032, detect);
                } else {
                    m_engine.notify(2031, detect);
                }
            }
        }
        // Also runs for clean packages, with a null detection.
        obj.onScanFinished(detect);
        finishedCount++;
        // Whole percentage; for example, 3 of 12 finished gives 3*100/12 = 25.
        m_engine.notify(2003, Double.valueOf(finishedCount*100/totalCount));
        if (finishedCount == totalCount) {
            synchronized(lock) {
                lock.notify();
            }
        }
    }

    @Override
    public int scanAll()
    {
        List<PackageInfo> packages = null;
        // Notification 2022 goes out before the package list is read.
        m_engine.notify(2022, null);
        packages = m_context.getPackageManager().getInstalledPackages(0);
        if( packages != null && packages.size() > 0) {
            totalCount = packages.size();
            int sent = 0;
            for (PackageInfo info : packages) {
                if (m_engine.isCanceled()) {
                    break;
                }
                // A return of 0 means the request was queued; only those are counted and waited
                // for.
                if (CloudScanMgr.getInstance().scanRequest(info.packageName, this) == 0) {
                    sent++;
                }
            }
            // Only the requests that were queued get an answer.
            synchronized(lock) {
                totalCount = sent;
            }
        }
        // The test is repeated inside the lock, so a last callback that ran between the two checks
        // does not leave the wait without a coming notify. If nothing was queued, sent is 0 and
        // scanAll returns at once.
        if (totalCount > 0 && finishedCount < totalCount) {
            synchronized(lock) {
                if (totalCount > 0 && finishedCount < totalCount) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returns 0 in every case, including after a cancel or an interrupted wait.
        return 0;
    }

}
