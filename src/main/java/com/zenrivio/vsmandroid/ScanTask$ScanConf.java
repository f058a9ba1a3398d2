package com.zenrivio.vsmandroid;

/**
 * Settings for one scan. m_iScanType selects the log and ticker texts and becomes the task type.
 */
public class ScanTask$ScanConf {
	public int m_iScanType = 0;
	public int m_iScanAction = 0;
	public boolean m_bScanCompress = true;
	
	public String m_strScanPath=null;
	public boolean m_bScanExtStorage = false;
	public boolean m_bScanMsg = false;
	public boolean m_bScanPkg = false;
	public boolean m_bScanMedia = false;
	public boolean m_bScanApn = false;
	public boolean m_bScanBookmarks = false;
	public boolean m_bScanContact = false;
	public boolean m_bCloudScan = false;
	public int m_iManualScanType = 2;
}
