/*
 * Holds one app flagged as a potentially unwanted program: its package name, label, icon and
 * family name. An item is built either from given values or from a package name, in which case the
 * label and icon are loaded from the PackageManager. Equality and hashing use only the family
 * name.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class PUPItem {
    public String mFamilyName;
    public String mPackageName;
    public String mAppName;
    public Bitmap mAppIcon;

    public PUPItem() {
    }

    public PUPItem(String pkgName, String pkgLabel, String family, Bitmap bmp) {
        mPackageName = pkgName;
        mAppName = pkgLabel;
        mFamilyName = family;
        mAppIcon = bmp;
    }

    /**
     * Any failure, including a missing package or an icon that is not a BitmapDrawable, falls back
     * to the system default app icon and uses the package name as the label.
     */
    public PUPItem(Context context, String pkgName, String family) {
        mPackageName = pkgName;
        mFamilyName = family;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            BitmapDrawable icon = (BitmapDrawable)pkgInfo.applicationInfo.loadIcon(pm);
            mAppIcon = (icon).getBitmap();
            mAppName = pkgInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Exception ex) {
            mAppIcon = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.sym_def_app_icon);
            mAppName = mPackageName;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two items of the same family are equal even when their packages differ, so a set keeps
        // one item per family. mFamilyName must be set, or equals and hashCode throw
        // NullPointerException.
        return o != null && o instanceof PUPItem && ((PUPItem)o).mFamilyName.equals(mFamilyName);
    }

    @Override
    public int hashCode() {
        return mFamilyName.hashCode();
    }
}
