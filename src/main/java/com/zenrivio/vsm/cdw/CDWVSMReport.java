/*
 * Builds a key/value instrumentation record for a scan result and submits it through the
 * InstrumentationManager history queue. The constructor stamps a fixed build field, resolves a
 * FIPS country code and reads the scan engine's content version once. Subclasses then call
 * fillScanFields to write the scan counts, and copy fipsCode and datVersion into fields
 * themselves. send hands the finished record to the manager singleton.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;

import com.zenrivio.instrumentation.InstrumentationInfo;
import com.zenrivio.instrumentation.InstrumentationManager;
import com.zenrivio.instrumentation.InstrumentationSystemInfo;
import com.zenrivio.vsm.engine.EngineWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CDWVSMReport extends InstrumentationInfo {
	public static final String ATTRIBUTE_FIELD_TIMEPERIOD = "report_datetime";

	public static final String ATTRIBUTE_FIELD_FILECOUNT = "fileCount";

	public static final String ATTRIBUTE_FIELD_FILEDETECTED = "infectedfiles";

	public static final String ATTRIBUTE_FIELD_DELETEDFILES = "deletedFiles";

	public static final String ATTRIBUTE_FIELD_CLEANEDFILES = "cleanedFiles";

	public static final String ATTRIBUTE_FIELD_QUARANTINEDFILES = "quarantinedFiles";

	public static final String ATTRIBUTE_FIELD_MALWARENAME = "virusname";

	public static final String ATTRIBUTE_FIELD_TRUSTEDPUPS = "trustedPups";

	public static final String ATTRIBUTE_FIELD_VIRUSTYPE = "virusType";

	public static final String ATTRIBUTE_FIELD_VSOBUILD = "vsobuild";

	public static final String ATTRIBUTE_FIELD_VSM_DAT_VERSION = "vsm_dat_version";

	public static final String ATTRIBUTE_FIELD_SUB_ID = "sub_id";

	public static final String ATTRIBUTE_FIELD_SEQ_NUM = "seq_num";

	public static final String ATTRIBUTE_FIELD_FIPS_CODE = "fips_code";

	public static final String ATTRIBUTE_FIELD_FILEDELETED = "fileDeleted";

	public static final String ATTRIBUTE_FIELD_HASH_LIST = "hash_list";

	/**
	 * Resolved once in the constructor and never null or empty, because computeFipsCode ends with
	 * a "US" fallback; this class does not write it to a field.
	 */
	String fipsCode;

	/**
	 * Holds an empty string when the engine could not be opened or read.
	 */
	String datVersion;

	protected Context mContext;

	public CDWVSMReport(Context context) {
		this.mContext = context;
		setStringField(ATTRIBUTE_FIELD_VSOBUILD, "9999");
		fipsCode = computeFipsCode(context);
		datVersion = getSDBVersion();
	}
	
	/**
	 * Prefers the network country ISO and falls back to the default locale's country, mapping
	 * either one through getfipscode. Any null or empty result ends as "US". For example, with no
	 * network country and an empty locale country, code stays null and becomes "US".
	 */
	String computeFipsCode(Context context) {
		String code = InstrumentationSystemInfo.getNetworkCountryIso(context);
		// No network country: fall back to the default locale's country
		if (code == null || code.length() <= 0) {
			code = null;
			String defaultCountry = Locale.getDefault().getCountry();
			if (defaultCountry != null && defaultCountry.length() > 0) {
				code = InstrumentationManager.getfipscode(defaultCountry);
			}
		} else {
			code = InstrumentationManager.getfipscode(code);
		}
		if (code == null || code.length() == 0) {
			code = "US"; // fallback.
		}
		return code;
	}
	
	/**
	 * Writes one scan summary: the timestamp, the three counts and the malware name. Sub id,
	 * sequence number and virus type are fixed constants, and the cleaned, quarantined, trusted
	 * and hash-list fields are always "0".
	 */
	void fillScanFields(int totalScannedCount, int totalInfectedCount,
			int totalDeletedCount, String malwareField) {
		// hh gives a 1 to 12 hour, so the aa marker is what tells morning from afternoon;
		// Locale.US keeps the marker and the digits the same on every device.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa",
				Locale.US);
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_TIMEPERIOD, sdf
				.format(new Date()));
		setIntField(CDWVSMReport.ATTRIBUTE_FIELD_FILECOUNT, totalScannedCount);
		setIntField(CDWVSMReport.ATTRIBUTE_FIELD_FILEDETECTED, totalInfectedCount);
		setStringField(ATTRIBUTE_FIELD_SUB_ID, "3");
		setStringField(ATTRIBUTE_FIELD_SEQ_NUM, "1");
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_VIRUSTYPE, "1");
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_CLEANEDFILES, "0");
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_QUARANTINEDFILES, "0");
		setIntField(CDWVSMReport.ATTRIBUTE_FIELD_DELETEDFILES,
				totalDeletedCount);
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_TRUSTEDPUPS, "0");
		setStringField(ATTRIBUTE_FIELD_HASH_LIST, "0");
		setStringField(CDWVSMReport.ATTRIBUTE_FIELD_MALWARENAME,
				malwareField);
	}
	
	/**
	 * Opens the engine with null and 0, reads its version and closes it; any exception yields "".
	 */
	protected String getSDBVersion() {
		String version = "";
	
		try {
			EngineWrapper engine = new EngineWrapper();
			engine.open(mContext, null, 0);
			version = engine.getVersion();
			engine.close();
		} catch (Exception e) {
	
		}
		return version;
	}
	
	/**
	 * Sends the fields as they stand, so call it only after the subclass has filled them.
	 */
	public void send() {
		InstrumentationManager manager = InstrumentationManager.getInstance(mContext);
		manager.submitHistoryInstrumentationInfo(this);
	}
}
