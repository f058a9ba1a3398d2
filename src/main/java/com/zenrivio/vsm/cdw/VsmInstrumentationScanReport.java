/*
 * Builds the record sent after a full scan. Infected objects are grouped by virus name into
 * tallies in first-seen order, and fillScanFields is called for each tally, up to twenty, with
 * that virus's counts and the overall scanned count. When there are no infected objects, one
 * summary named "None" uses the passed totals. The FIPS code and content version from the base
 * constructor are added last.
 */
package com.zenrivio.vsm.cdw;

import android.content.Context;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.util.ArrayList;

public class VsmInstrumentationScanReport extends CDWVSMReport {

	/**
	 * Limits the number of tallies passed to fillScanFields; tallies after the twentieth are
	 * counted but never written.
	 */
	private static final int MAX_VIRUS_COUNT = 20;

	public VsmInstrumentationScanReport(Context context, int totalScannedCount,
			int totalInfectedCount, int totalDeletedCount,
			ArrayList<InfectedObjectBase> infectedObjects) {
		super(context);

		if (infectedObjects != null && infectedObjects.size() > 0) {
			int count = 0;
			ArrayList<InfectedVirusTally> tallies = new ArrayList<InfectedVirusTally>();
			InfectedVirusTally tally = null;

			// Objects A (deleted), B and A give tallies A with 2 infected and 1 deleted and B with
			// 1 and 0; here the passed infected and deleted totals are not used.
			for (InfectedObjectBase object : infectedObjects) {
				String virusName = object.getVirusName();
				boolean deleted = false;

				// action 1 with result 0: the object was deleted
				if (object.getAction() == 1
						&& object.getResult() == 0) {
					deleted = true;
				}
				tally = findTally(tallies, virusName);
				if (tally == null) {
					tallies.add(new InfectedVirusTally(this, virusName, deleted));
				} else {
					tally.recordResult(deleted);
				}
			}
			
			for (InfectedVirusTally iterator : tallies) {
				fillScanFields(totalScannedCount, iterator.infectedCount,
						iterator.deletedCount, iterator.virusName);
				count++;
				if (count >= MAX_VIRUS_COUNT)
					break;
			}
		} else {
			fillScanFields(totalScannedCount, totalInfectedCount,
					totalDeletedCount, "None");
		}

		setStringField(ATTRIBUTE_FIELD_FIPS_CODE, fipsCode);
		setStringField(ATTRIBUTE_FIELD_VSM_DAT_VERSION, datVersion);
	}
	
	/**
	 * A linear search by exact name that returns null when no tally matches.
	 */
	InfectedVirusTally findTally(ArrayList<InfectedVirusTally> tallies, String virusName) {
		for (InfectedVirusTally iterator : tallies) {
			if (iterator.getVirusName().equals(virusName)) {
				return iterator;
			}
		}
		return null;
	}
}
