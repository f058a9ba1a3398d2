/*
 * Wraps one installed package as a scan target, identified by its package name. It carries no byte
 * data, only a context, the package name and a display label. When the scan finds a threat,
 * getInfectedObj turns it into a PackageInfectedObj. Lookups go through the PackageScan helpers.
 * The icon is cached after its first load, while the path and version code are looked up again on
 * each call.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrivio.engine.Infection;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

public class PackageScanObj implements ScanObjectIF {
    public static ScanObjectIF.Creator<PackageScanObj> CREATOR =
            new PackageScanObjCreator();

    Context context = null;
    String packageName = null;
    String displayName = null;
    Drawable appIcon = null;
    boolean displayEnabled = false;

    /**
     * The label comes from PackageScan.getAppName, which falls back to the package name.
     */
    public PackageScanObj(Context ctx, String pkgName) {
        context = ctx;
        packageName = pkgName;
        displayName = PackageScan.getAppName(ctx, packageName);
    }

    public PackageScanObj(Context ctx, String pkgName, String pkgLabel) {
        context = ctx;
        packageName = pkgName;
        displayName = pkgLabel;
    }

    /**
     * The copy does not carry over the cached icon or the display flag, so it loads the icon again
     * and posts no scan notification.
     */
    public PackageScanObj(PackageScanObj src) {
        context = src.context;
        packageName = src.packageName;
        displayName = src.displayName;
    }

    @Override
    public ScanObjectIF copy() {
        return new PackageScanObj(this);
    }

    @Override
    public byte[] getData() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public InfectedObjectBase getInfectedObj(Infection e, int infectedType) {
        return new PackageInfectedObj(context, this, e, infectedType);
    }

    @Override
    public int getObjType() {
        return 1;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void update(ScanObjectIF objnew) {
    }

    @Override
    public void onScanFinished(InfectedObjectBase infectedObj) {
        // Notification stays off unless enableDisplay was called. The flag passed is true when the
        // scan produced an infection object.
        if (displayEnabled) {
            PackageScan.notifyPkgScanAfter(context, displayName, infectedObj != null);
        }
    }

    @Override
    public int delete() {
        return -1;
    }

    @Override
    public boolean equals(ScanObjectIF obj) {
        if (obj instanceof PackageScanObj) {
            PackageScanObj objpso = (PackageScanObj) obj;
            // Equality is by package name only, so a different label does not matter.
            return packageName.equals(objpso.packageName);
        }

        return false;
    }

    public Drawable getAppIcon() {
        if (appIcon == null) {
            appIcon = PackageScan.getPkgIcon(context, packageName);
        }
        return appIcon;
    }

    public int getAppVerCode() {
        return PackageScan.getAppVerCode(context, packageName);
    }

    @Override
    public boolean isExisted() {
        return PackageScan.getPkgPath(context, packageName) != null;
    }

    @Override
    public String getFilePath() {
        return PackageScan.getPkgPath(context, packageName);
    }

    @Override
    public String serializeToString() {
        // Example: package com.example.app labelled Example gives "com.example.app:Example". A
        // colon inside the label is kept as is.
        return packageName + ":" + displayName;
    }

    public void enableDisplay() {
        displayEnabled = true;
    }
}
