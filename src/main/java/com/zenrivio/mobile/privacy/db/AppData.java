/*
 * Holds one installed app's stored record and orders apps for display, most dangerous first and
 * then by name.
 */
package com.zenrivio.mobile.privacy.db;

import android.content.pm.Signature;

import com.zenrivio.debug.Tracer;

import java.sql.Date;

public class AppData implements Comparable<AppData> {
	public int _id = 0;
	public String appid = null;
	public String appname = null;
	public int appvcode = 0;
	public Signature appsig = null;

	public long lastmodified = 0;

	public int apptypeid = 0;

	public int sensitivetype = 0;
	public boolean trusted = false;
	public Date lastscanned = null;
	public String apphash = null;
	public long hashcreated = 0;
	public long urldatalastupdated = 0;
	public float urldatascore = AppURL.URL_REPUTATION_SCORE_UNKNOWN;
	public long filesize = 0;
	public float dangerscore = 0.0f;
	public AppScore appscore = null;

	/**
	 * Sorts by dangerscore descending: with 5 against 3 this returns -1, so the 5 comes first.
	 * Equal scores fall back to case-insensitive appname order, and a null name on either side, a
	 * null cmp or any exception counts as equal (0).
	 */
	@Override
	public int compareTo(AppData cmp) {
		int result = 0;
		try {
			if (cmp != null) {
				if (dangerscore == cmp.dangerscore) {
					if ((appname != null) && (cmp.appname != null)) {
						result = appname.compareToIgnoreCase(cmp.appname);
					}
				} else {
					result = (dangerscore < cmp.dangerscore) ? 1 : -1;
				}
			}
		} catch (Exception e) {
			Tracer.d("AppData", "*** AA Exception ***", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}
}
