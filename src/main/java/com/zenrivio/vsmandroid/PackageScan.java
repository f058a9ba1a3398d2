/*
 * Scans installed app packages with a scan engine and provides static helpers for package lookups,
 * uninstall requests and scan notifications. scan walks every installed package, wraps each in a
 * PackageScanObj for the engine, records its source path in a FileCache and reports progress.
 * scanPackage scans a single package. Most lookup helpers catch PackageManager failures and return
 * a fallback (0, null, the package name or an empty string) instead of throwing.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.engine.FileCache;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.util.List;

public class PackageScan {
    private ScanEngineIF engine;
    private Context context;
    private PackageManager pm;

    public PackageScan(Context context, ScanEngineIF engine) {
        this.engine = engine;
        this.context = context;
        this.pm = context.getPackageManager();
    }

    /**
     * Posts the clean-package notice and log entry only when bScanPassed is false. PackageScanObj
     * passes true when an infection object exists, so only packages without an infection get the
     * notice. A null context or label does nothing.
     */
    public static void notifyPkgScanAfter(Context ctx, String strPkgLabel, boolean bScanPassed) {
        if (null != ctx && null != strPkgLabel) {
            if (!bScanPassed) {
                String strNotifyText =  ctx.getString(R.string.vsm_str_statusbar_notify_package_is_clean, strPkgLabel);

                LogUtils.logPackageScanned(ctx, strPkgLabel);
                NotificationTray notifyTray = NotificationTray.getInstance(ctx);
                int nPriority = ctx.getResources().getInteger(R.integer.vsm_ntf_priority_package_clean);
                notifyTray.notify(nPriority, strNotifyText);
            }
        }
    }

    public static void notifyPkgScanBefore(Context ctx, String strPkgLabel) {
        if (null != ctx && null != strPkgLabel) {
            String strNotifyText =  ctx.getString(R.string.vsm_str_statusbar_notify_package_is_scanning, strPkgLabel);
        }
    }

    public static void willUninstallPackageName(Context ctx, EngineManager vsmMgr, String pkgName, InfectedObjectBase obj) {
        UninstallConfirmDialog.confirmToUninstall(ctx, vsmMgr, pkgName, obj);
    }

    /**
     * Strips the "package:" prefix, then follows the same confirmation path as a package name.
     */
    public static void willUninstallPackageUri(Context ctx, EngineManager vsmMgr, String pkgUri, InfectedObjectBase obj) {
        willUninstallPackageName(ctx, vsmMgr, getPkgName(pkgUri), obj);
    }

    /**
     * Opens DeletePackageActivity with a package: URI. The result comes back in the caller's
     * onActivityResult under requestCode.
     */
    public static void uninstallPackageNameWithResult(Activity ctx, String pkgName, int requestCode) {
        Uri packageURI = Uri.fromParts("package", pkgName, null);
        Intent uninstallIntent = InternalIntent.get(ctx, DeletePackageActivity.class);
        uninstallIntent.setData(packageURI);
        ctx.startActivityForResult(uninstallIntent, requestCode);
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getAppVerCode(Context ctx, String pkgName) {
        int verCode = 0;
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            if (null != pkgInfo) {
                verCode =  pkgInfo.versionCode;
            }
        } catch (Exception e) {
        }

        return verCode;
    }

    public static Drawable getPkgIcon(Context ctx, String pkgName) {
        Drawable drawable = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            if (null != pkgInfo) {
                drawable =  pkgInfo.applicationInfo.loadIcon(pm);
                /* if icon is null then try load logo */
                if (null == drawable && Build.VERSION.SDK_INT >= 9) {
                    drawable = pkgInfo.applicationInfo.loadLogo(pm);
                }
            }

        } catch (Exception e) {
        }

        return drawable;
    }

    public static String getAppName(Context ctx, String pkgName) {
        String label = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            if (null != pkgInfo) {
                label = new String(pkgInfo.applicationInfo.loadLabel(pm).toString());
            }

        } catch (Exception e) {
            // A missing package is labelled with its own package name.
            label =  pkgName;
        }

        return label;
    }

    public static String getPkgName(String pkgUri) {
        String appKey = "package:";
        // Example: "package:com.example.app" gives "com.example.app". Input without the prefix is
        // returned unchanged.
        return (pkgUri.startsWith(appKey)) ? pkgUri.substring(appKey.length()) : pkgUri;
    }

    public static String getPkgPath(Context ctx, String pkgName) {
        String path = null;
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            if (null != pkgInfo) {
                path = pkgInfo.applicationInfo.sourceDir;
            }

        } catch (Exception e) {
            // A lookup failure returns an empty string rather than null.
            path = "";
        }

        return path;
    }

    public static InfectedObjectBase scanPackage(Context context, EngineWrapper engine, 
            ConfigAtom[] configs, String pkgPath, String pkgName) {
        // Building the PackageScanObj loads the app label, and the engine's result for that object
        // is returned.
        PackageScanObj pso = new PackageScanObj(context, pkgName);

        return engine.scanObject(pso, configs);
    }

    public void scan( FileCache fcache) {
        engine.notify(2022, null);

        List<PackageInfo> pkgs = null;
        if (null != pm) {
            pkgs = pm.getInstalledPackages(0);
        }

        int iCount = 0;
        int iNumPkg = 0;
        double chunkSize = 0;
        double progress = 0;

        // With no package list or an empty one, only the final 100 percent notice is sent and no
        // scanned count is added.
        if (null != pkgs && (iNumPkg = pkgs.size()) > 0) {
            // Each package adds an equal share. With 4 packages chunkSize is 25, giving notices of
            // 25, 50, 75 and 100, followed by a final 100.
            chunkSize = 100.0 / iNumPkg;
            for (int i = 0; i < iNumPkg; i++) {
                // Cancelling stops the loop. Packages scanned so far are still counted, and the
                // final 100 percent notice is still sent.
                if (engine.isCanceled()) {
                    break;
                }

                PackageInfo pkg = pkgs.get(i);
                // Null entries are neither scanned nor counted, but they still advance the
                // progress.
                if (null != pkg) {
                    engine.scan(new PackageScanObj(context, pkg.packageName));

                    if (null != fcache) {
                        fcache.add(pkg.applicationInfo.sourceDir);
                    }

                    iCount++;
                }
                progress += chunkSize;
                // 2003: progress update in percent
                engine.notify(2003, Double.valueOf(progress));
            }

            UpdateStatus.addScannedPackageCount(context, iCount);
        }

        // Sent in every case, so listeners always end at exactly 100, even when the summed shares
        // fall slightly short.
        engine.notify(2003, Double.valueOf(100.0));
    }
}
