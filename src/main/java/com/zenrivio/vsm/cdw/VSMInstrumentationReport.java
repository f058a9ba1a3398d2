/*
 * Builds the general app record: after the base class sets app id and user id, it adds affiliate,
 * package id, license type, the app's version name and the engine content version.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VSMInstrumentationReport extends VsmInstrumentationInfo
{
	public VSMInstrumentationReport(Context context, String appID)
	{
		super(context, appID);
        setStringField(ATTRIBUTE_FIELD_AFFILIATE, getAffid());
        setStringField(ATTRIBUTE_FIELD_PACKAGEID, getPackageId());
        setStringField(ATTRIBUTE_FIELD_LICENSETYPE, getLicenseType());
        
        // A failed package lookup is swallowed, leaving the version field unset while the content
        // version below is still written.
        try {
            PackageInfo info = mContext
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            if(info != null) {
                setStringField(ATTRIBUTE_FIELD_MMSVERSION, info.versionName);
            }
        } catch (Exception e) {
        }
        setStringField(ATTRIBUTE_FIELD_VSMDATVERSION, getSDBVersion());
	}
}
