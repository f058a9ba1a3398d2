/*
 * Represents an infection found in an installed app package, created by
 * PackageScanObj.getInfectedObj. Deletion takes one of two paths. With a current activity it opens
 * the uninstall screen and reports back through that activity's result. Without one it removes the
 * package directly through AppManager, but only when the customization feature allows it. Display
 * text, icon and log entries all come from the wrapped PackageScanObj.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.zenrivio.engine.Infection;
import com.zenrivio.resources.R;
import com.zenrivio.utils.AppManager;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;

class PackageInfectedObj extends InfectedObjectBase {
    public PackageInfectedObj(Context context, PackageScanObj obj, Infection infection, int status) {
        super(context, obj, infection, status);
    }

    public PackageInfectedObj(PackageInfectedObj src) {
        super(src);
    }

    @Override
    public InfectedObjectBase copy() {
        return new PackageInfectedObj(this);
    }

    @Override
    public boolean canDelete() {
        // Without an activity, deletion needs the automatic-deletion feature, AppManager's
        // permission and a caller off the main thread. With an activity it is always allowed,
        // because it goes through the uninstall screen.
        if (m_curActivity == null) {
            return
                Customization.getInstance(m_context).isFeatureEnabled(CustomizedFeature.FEATURE_DELETE_PACKAGE_AUTOMATICALLY) &&
                    AppManager.getInstance(m_context).canDeletePackage() &&
                    Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId();
        } else {
            return true;
        }
    }

    @Override
    public int delete() {
        if (m_curActivity != null) {
            // The result is set before the screen opens. The uninstall screen reports back to the
            // activity's onActivityResult with request code 1.
            m_iResult = 5;
            PackageScan.uninstallPackageNameWithResult(
                    m_curActivity, ((PackageScanObj)m_obj).getPackageName(), 1);
        } else {
            if (Customization.getInstance(m_context).isFeatureEnabled(CustomizedFeature.FEATURE_DELETE_PACKAGE_AUTOMATICALLY)) {
                // Returns 0 when AppManager removes the package, and -1 when removal fails or the
                // feature is off.
                m_iResult = AppManager.getInstance(m_context).deletePackage(
                                ((PackageScanObj)m_obj).getPackageName()) ? 
                                        0 : 
                                            -1;
            } else {
                m_iResult = -1;
            }
        }

        return m_iResult;

    }

    @Override
    public boolean equals(InfectedObjectBase obj) {
        // Matches only another package infection whose m_obj is equal to this one's and whose
        // virus name is the same.
        if (obj instanceof PackageInfectedObj) {
            PackageInfectedObj ammobj = (PackageInfectedObj)obj;

            return m_obj.equals(ammobj.m_obj) &&
                    getVirusName().equals(ammobj.getVirusName());
        }

        return false;
    }

    @Override
    public String getDisplayObjectString() {
        return m_context.getResources().getString(
                R.string.vsm_str_infected_package, m_obj.getDisplayName());
    }

    @Override
    public Drawable getIcon() {
        return ((PackageScanObj)m_obj).getAppIcon();
    }

    @Override
    public void logDetected() {
        LogUtils.logPackageDetected(m_context, m_obj.getDisplayName(), getVirusName());
    }

    @Override
    public void logDeleteSucc() {
        LogUtils.logPackageDeleteSucc(m_context, m_obj.getDisplayName());
    }

    @Override
    public void logDeleteFail() {
        LogUtils.logPackageDeleteFail(m_context, m_obj.getDisplayName());
    }
}
