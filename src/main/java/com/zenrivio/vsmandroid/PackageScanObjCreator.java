/*
 * Rebuilds a PackageScanObj from its string form, for the scanner's Creator interface.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF.Creator;

final class PackageScanObjCreator implements Creator {

	/**
	 * The input is split at the first colon, so "com.a:Foo:Bar" gives package "com.a" and app name
	 * "Foo:Bar". Without a colon, the whole string is the package name and the app name is looked
	 * up. A null input, a failed lookup or any exception returns null.
	 */
	public PackageScanObj createPackageScanObj(Context ctx, String params) {

		String strPkgName = null;
		String strAppName = null;
		PackageScanObj ret = null;

		Tracer.d("PackageScanObj", ".createFromString() " + params);

		if (params == null) {
			return null;
		}

		try {
			int pos = params.indexOf(":");
			if (pos < 0) {
				strAppName = PackageScan.getAppName(ctx, strPkgName = params);
				if (strAppName == null) {
					return null;
				}
			} else {
				strPkgName = params.substring(0, pos);
				strAppName = params.substring(pos + 1);
			}

			ret = new PackageScanObj(ctx, strPkgName, strAppName);
		} catch (Exception e) {
			ret = null;
		}

		return ret;
	}

	@Override
	public Object createFromString(Context ctx, String params) {
		return createPackageScanObj(ctx, params);
	}

}
