/*
 * Sends a package-installed broadcast with the new package's name to the privacy receiver, but
 * only when the SETTINGS value OasPackageScan does not parse as true.
 */
package com.zenrivio.vsm.mss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.vsmandroid.PackageScan;
import com.zenrivio.vsmandroid.VSMCfgParser;

/**
 * Broadcast Receiver to listen on  PACKAGE INSTALLATION
 *
 */
public class OasPackageScanReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent !=null){
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				String oasPcgScanValue = VSMCfgParser.getValue(context, "SETTINGS", "OasPackageScan");
				// Proceeds when the value is missing or is anything other than "true"
				// (case-insensitive); when it is "true", nothing is sent.
				if (!(oasPcgScanValue!=null && Boolean.parseBoolean(oasPcgScanValue))) {
					String pkgName = PackageScan.getPkgName(intent.getDataString());
					// A null name means no package name could be read from the intent data, so
					// nothing is broadcast.
					if(pkgName!=null){
						Intent privacyIntent = InternalIntent.get(context, "com.zenrivio.mobile.privacy.PrivacyReceiver.PACKAGE_INSTALLED");
						privacyIntent.putExtra("com.zenrivio.installed.pkgname", pkgName);
						context.sendBroadcast(privacyIntent);
					}
				}
			}
		}
	}

}
