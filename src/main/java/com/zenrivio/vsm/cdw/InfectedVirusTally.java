/*
 * Counts detections and deletions for one virus name; the constructor records the first detection,
 * so infectedCount starts at 1 and each recordResult adds one more.
 */
package com.zenrivio.vsm.cdw;

class InfectedVirusTally {
	final VsmInstrumentationScanReport report;
	String virusName = null;
	int infectedCount = 0;
	int deletedCount = 0;
	
	public InfectedVirusTally(VsmInstrumentationScanReport report, String virusName, boolean isDeleted) {
		this.report = report;
		this.virusName = virusName;
		this.infectedCount = 1;
		if(isDeleted)
			this.deletedCount = 1;
	}
	
	public String getVirusName() {
		return this.virusName;
	}
	
	public void recordResult(boolean isDeleted) {
		this.infectedCount += 1;
		if(isDeleted)
			this.deletedCount += 1;
	}
	
}
