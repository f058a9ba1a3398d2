package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.util.ArrayList;
import java.util.List;

public class ScanTask$ScanStatistics {
	public int m_componentType = 5;
	public int m_iFilesScanned = 0;
	public int m_iFilesDetected = 0;
	public int m_iFilesDeleted = 0;
	public int m_iFilesFailed = 0;
	public long m_lStartTime = 0L;
	public long m_lEndTime = 0L;
	int infectedCount = 0;
	public String m_strScanning=null;
	public String m_strSubScanning=null;
	public int m_iProgress=0;
	
	public ArrayList<InfectedObjectBase> m_detectedList = new ArrayList<InfectedObjectBase>();
	
	public ScanTask$ScanStatistics() {
		m_lStartTime = System.currentTimeMillis();
		m_lEndTime = m_lStartTime;
	}
	
	/**
	 * The start time comes from the source, not the clock. With a null source, every field keeps
	 * its default and both times stay 0.
	 */
	public ScanTask$ScanStatistics(ScanTask$ScanStatistics stat) {
		copy(stat);
	}
	
	/**
	 * An object matching an existing entry updates that entry in place and returns false without
	 * counting. Only new objects raise m_iFilesDetected.
	 */
	public boolean addInfected(InfectedObjectBase info) {
		List<InfectedObjectBase> infectedDetails = m_detectedList;
		InfectedObjectBase tempInfo = null;

		for (int i = 0; i < infectedDetails.size(); i++) {
			tempInfo = infectedDetails.get(i);
			if (InfectionListMgr.isSameScanObject(tempInfo, info)) {
				tempInfo.updateVirusInfo(info);
				tempInfo.setAction(info.getAction());
				tempInfo.setResult(info.getResult());
				return false;
			}
		}

		m_iFilesDetected++;
		m_detectedList.add(info);
		return true;
	}
	
	public void copy(ScanTask$ScanStatistics stat) {
		if (stat != null) {
			m_iFilesScanned = stat.m_iFilesScanned;
			m_iFilesDetected = stat.m_iFilesDetected;
			m_iFilesDeleted = stat.m_iFilesDeleted;
			m_iFilesFailed = stat.m_iFilesFailed;
			m_lStartTime = stat.m_lStartTime;
			m_lEndTime = stat.m_lEndTime;
			if (stat.m_strScanning != null) {
				m_strScanning = stat.m_strScanning;
			} else {
				m_strScanning = null;
			}
			if (stat.m_strSubScanning != null) {
				m_strSubScanning = stat.m_strSubScanning;
			} else {
				m_strSubScanning = null;
			}
			infectedCount = stat.infectedCount;
			m_iProgress = stat.m_iProgress;
			// The detected list is shared, not copied, so later additions on either side show in
			// both.
			m_detectedList = stat.m_detectedList;
			m_componentType = stat.m_componentType;
		}
	}
	
	public void reset() {
		m_iFilesScanned = 0;
		m_iFilesDetected = 0;
		m_iFilesDeleted = 0;
		m_iFilesFailed = 0;
		m_lStartTime = System.currentTimeMillis();
		m_lEndTime = m_lStartTime;
		infectedCount = 0;
		m_iProgress = 0;
		m_strScanning = null;
		m_strSubScanning = null;
		// Clears the list in place, which also empties it for any copy sharing it.
		m_detectedList.clear();
	}
	
}
