/*
 * Runs one scan over a set of scanner modules and turns engine messages into running statistics
 * and one final status. setScanConf must come first, then start opens the engine and loads core
 * and optional extension modules according to ScanConf. It then sizes one progress component per
 * module and starts a ScanTaskThread. handleActiveMessage updates ScanStatistics, tracks the
 * current component for overall progress and counts finished components, passing other codes on to
 * the HandlerInterface. Once every component has finished, finishScan shows a ticker and writes a
 * log entry by scan type, sends the final status and closes the engine.
 */
package com.zenrivio.vsmandroid;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zenrivio.debug.Tracer;
import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.common.internal.OdsScanEngine;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OdsScannerMgrBase;
import com.zenrivio.vsm.ext.framework.ExtensionFactory;
import com.zenrivio.vsm.ext.framework.VsmModuleIF;
import com.zenrivio.vsmandroid.config.Customization;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.ArrayList;
import java.util.List;
public class ScanTask extends TaskBase {
	
	/**
	 * Sum of the weights, in percent, of the components already passed; the current component's
	 * scaled progress is added to it.
	 */
	private int baseProgress = 0;
	private ScanProgressData[] components = null;
	/**
	 * Id of the component now being scanned; stays -1 until the first 2028 message.
	 */
	private int currentComponentId = -1;
	private int pendingComponentId = -1;
	private int finishedCount = 0;
	private int activeCompCount = 0;
	private HandlerInterface handler = null;
	
	EngineManager engineManager = null;
	EngineWrapper engineWrapper = null;
	OdsScannerMgrBase odsScannerMgr = null;
	CoreOdsScannerMgr coreOdsScannerMgr = null;
    private OdsScanEngine odsScanEngine = null;
    private ConfigAtom[] engineConfigs = null;
	
	ScanTask.ScanConf scanConf = null;
	private ScanTask.ScanStatistics statistics = null;
	/**
	 * 999 marks that no final status is known yet; finishScan waits until it changes.
	 */
	private int finalStatus = 999;
	
	Context context = null;
	private ContentResolver contentResolver = null;
	
	public ScanTask(Context context, HandlerInterface handler) {
		this.context = context;
		this.handler = handler;
		contentResolver = this.context.getContentResolver();
	}
	
	/**
	 * Returns the weight of the component with this id, as a percent of the whole scan, or -1 when
	 * no component has that id.
	 */
	private double getComponentProgress(int id) {
		double retValue = -1;
		int index = findComponentIndex(id);
		if (index >= 0) {
			retValue = components[index].getRate();
		}
		return retValue;
	}
	
	/**
	 * Completion codes are held back because finishScan sends the final status itself, once, after
	 * all components end.
	 */
	private void forwardMessage(int msgId, Object data) {
		switch (msgId) {
		case 2024:
		case 2025:
		case 2026:
			break;
		default:
			notifyHandler(msgId, data);
			break;
		}
	}
	
	// stores today's date as the last scan date and notifies observers of the scan data
	void updateLastScanDate(boolean isFull) {
		// Today's date is stored as yyyy-MM-dd only for a full scan or when a date already exists,
		// so a partial scan never creates the first entry.
		SimpleDateFormat dateformat1= new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String strScnaDate1 = dateformat1.format(curDate);
		
		String strLastScanDate = VSMCfgParser.getValue(context, "SCAN", "LastScanDate");
		if(isFull || (strLastScanDate != null && strLastScanDate.length() > 0)) {
			VSMCfgParser.setValue(context, "SCAN", "LastScanDate", strScnaDate1);
		}
		contentResolver.notifyChange(Uri.parse("content://" + context.getPackageName() + "/vsm/scan"), null);

	}
	
	/**
	 * On a failed open, 2026 is reported through the engine listener and engineWrapper is cleared,
	 * so destroy has nothing to close.
	 */
	private boolean openEngine() {
		engineManager = new ScanTaskEngineListener(this);
		engineWrapper = new EngineWrapper();
		
		engineConfigs = EngineWrapper.createDefaultScanConfig(scanConf.m_iScanAction,scanConf.m_bScanCompress);
		boolean bOpen = engineWrapper.open(context, engineManager, scanConf.m_iScanAction);
		if (!bOpen) {
			pendingComponentId = -1;
			engineManager.notify(2026, null);
			engineWrapper = null;
		}
		return bOpen;
	}
	
	/**
	 * Ids are 1-based and stored through setProgress, so getProgress returns the id here, not a
	 * progress value; -1 means not found.
	 */
	private int findComponentIndex(int id) {
		int index = -1;
		for (int i = 0; i < components.length; i++) {
			if (components[i].getProgress() == id) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	private void initComponents() {
		createComponents();
		initProgress();
	}
	
	private void notifyHandler(int msgId, Object data) {
		if (handler != null) {
			handler.handleActiveMessage(msgId, data);
		}
	}
	
	/**
	 * Needs coreOdsScannerMgr, so it only works after start has loaded modules; for example, 3
	 * core and 1 extension module give ids 1 to 4.
	 */
	private void createComponents() {
		int totalCount = 0;
		if (odsScannerMgr != null) {
			totalCount = odsScannerMgr.getSize();
		}
		totalCount += coreOdsScannerMgr.getSize();
		components = new ScanProgressData[totalCount];
		for (int i = 0; i < totalCount; i++) {
			components[i] = new ScanProgressData();
			components[i].setProgress(i + 1);
		}
	}
	
	/**
	 * The final status is sent only while handling a completion code (2024, 2025, 2026 or 2032),
	 * after every component has finished and finalStatus has been set.
	 */
	private void finishScan(int status) {
		boolean bReady = false;
		if(isAllComponentsDone()) {
			switch(status) {
			case 2024:
			case 2025:
			case 2026:
			case 2032:
			{
				if(finalStatus != 999) {
					bReady = true;
				}
				break;
			}
			default:
				break;
			}
			
			if(bReady) {
				switch(finalStatus) {
				case 2024:
				{
					// Type 1 gets a schedule-scan ticker and log entry, type 3 a manual ticker and
					// log entry, and type 0 only the log entry.
					if (scanConf.m_iScanType == 1) {
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_schedule_scan_completed);
						LogUtils.write(context, R.string.vsm_str_log_record_schedule_scan_completed);
					} else if (scanConf.m_iScanType == 3) {
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_manual_scan_completed);
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_completed);
					} else if (scanConf.m_iScanType == 0) {
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_completed);
					}
					break;
				}
				case 2025:
				{
					if(scanConf.m_iScanType == 1) {
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_schedule_scan_canceled);
						LogUtils.write(context, R.string.vsm_str_log_record_schedule_scan_canceled);
					} else if(scanConf.m_iScanType == 3){
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_manual_scan_canceled);
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_canceled);
					} else if(scanConf.m_iScanType == 0){
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_canceled);
					}
					break;
				}
				case 2026:
				{
					if(scanConf.m_iScanType == 1) {
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_schedule_scan_failed);
						LogUtils.write(context, R.string.vsm_str_log_record_schedule_scan_failed);
					} else if(scanConf.m_iScanType == 3) {
						showTicker(context, R.integer.vsm_ntf_priority_scan_finished, R.string.vsm_str_log_record_manual_scan_failed);
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_failed);
					} else if(scanConf.m_iScanType == 0) {
						LogUtils.write(context, R.string.vsm_str_log_record_manual_scan_failed);
					}
					break;
				}
				default:
					break;
				}
				// The handler learns the final status before the engine is closed.
				notifyHandler(finalStatus, null);
				destroy();
			}
		}
	}
	
	private void initProgress() {
		calculateComponentWeight();
	}
	
	/**
	 * Splits 100 percent evenly; with 4 components each gets 25.0. With none it returns early,
	 * leaving activeCompCount 0, so isAllComponentsDone is already true.
	 */
	private void calculateComponentWeight() {
		activeCompCount = components.length;
		Tracer.d("ScanTask", "m_activeCompCount = " + activeCompCount );
		if (activeCompCount == 0) {
			return;
		}
		
		double total = 100.0;
		double average = total / activeCompCount;
		
		for (int i = 0; i < components.length; i++) {
			components[i].setRate(average);
		}
	}
	
	private int getBaseProgress() {
		return baseProgress;
	}
	
	private double getCurrentComponentProgress() {
		return getComponentProgress(currentComponentId);
	}
	
	private boolean isAllComponentsDone() {
		return (finishedCount >= activeCompCount);
	}
	
	/**
	 * Does nothing before start or after every component is done. It forwards 2023 through the
	 * normal path and sets engine state 1, which turns the final status into 2025 and makes
	 * isFullScan false.
	 */
	public void cancelScan() {
		if (engineManager != null && !isAllComponentsDone()) {
			handleActiveMessage(2023, null);
			engineManager.setState(1);
		}
	}

	/**
	 * Only the engine is closed; statistics stay readable, so ScanService can copy them after the
	 * final status.
	 */
	@Override
	protected void destroy() {
		if (engineWrapper != null) {
			engineWrapper.close();
		}
	}
	
	public ScanTask.ScanConf getScanConf() {
		return scanConf;
	}

	public ScanTask.ScanStatistics getScanStatics() {
		return statistics;
	}
	
	public void handleActiveMessage(int msgId, Object data) {
		boolean forwardMsg = true;
		double progress = 0.0;
		
		switch (msgId) {
		case 2003:
			if (data != null) {
				progress = (Double)data;
				// Scales the engine's percent by the current component's weight; for example,
				// weight 25, base 50 and engine value 40.0 give 40/100*25 = 10, so progress is 60.
				statistics.m_iProgress = (int) (progress / 100.0 * getCurrentComponentProgress()) + getBaseProgress();
			}
			forwardMsg = false;
			break;
		case 2024:
		case 2025:
		case 2026:
			forwardMsg = false;
			// Each completion code counts one finished component. The one that brings the count to
			// activeCompCount sets finalStatus: 2025 if cancelScan set state 1, otherwise this
			// msgId.
			finishedCount++;
			if (isAllComponentsDone()) {
				statistics.m_lEndTime = System.currentTimeMillis();
				if (engineManager.getState() == 1) {
					finalStatus = 2025;
				} else {					
					finalStatus = msgId;
				}
			}			
			break;
		case 2005:
			if (data != null) {
				// A new top-level item resets the sub-item so a stale one is not shown with it.
				statistics.m_strScanning = (String) data;
				statistics.m_strSubScanning = null;
			}
			forwardMsg = false;
			break;
		case 2006:
			if (data != null)
				statistics.m_strSubScanning = (String) data;
			forwardMsg = false;
			break;
		case 2007:
			++statistics.m_iFilesScanned;
			forwardMsg = false;
			break;
		// 2031 adds a detection without raising infectedCount; 2032 also raises infectedCount and
		// counts a deletion when the result is 0.
		case 2031:
			if (data != null) {
				InfectedObjectBase infectedObj = (InfectedObjectBase) data;
				statistics.addInfected(infectedObj);
				InfectionAlert.addInfecitonInfo(context, infectedObj, false);
			}
			forwardMsg = false;
			break;
		case 2032:
			if (data != null) {
				InfectedObjectBase infectedObj = (InfectedObjectBase) data;
				statistics.infectedCount += 1;
				statistics.addInfected(infectedObj);
				if(infectedObj.getResult() == 0) {
					++statistics.m_iFilesDeleted;
				}
				InfectionAlert.addInfecitonInfo(context, infectedObj, false);
			}
			forwardMsg = false;
			break;
		case 2028:
			// Moving to a new component adds the previous one's weight to the base; for example,
			// with weights of 25, switching from id 1 to id 2 makes the base 25. The check skips
			// the initial -1.
			pendingComponentId = (Integer) data;
			if (currentComponentId > 0) {
				baseProgress = (int) (baseProgress + getComponentProgress(currentComponentId));
			}
			currentComponentId = pendingComponentId;
			forwardMsg = false;
			break;
		case 2033:
			statistics.m_componentType = (Integer) data;
			forwardMsg = false;
			break;
		default:
			break;
		}
		
		if (forwardMsg) {
			forwardMessage(msgId, data);
		}
		// Runs after every message, but completes the task only under the conditions it checks.
		finishScan(msgId);
	}
	
	// whether the configuration covers a full scan, regardless of the engine state
	public boolean isCancelFullScan() {
		boolean fullscan = false;

		// A full scan means path "/" with package scanning; when the message-scan feature is
		// enabled, message scanning must also be on.
		if (scanConf.m_strScanPath != null && scanConf.m_strScanPath.equals("/")
				&& scanConf.m_bScanPkg) {
			fullscan = true;
			if(Customization.getInstance(null).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
				fullscan = scanConf.m_bScanMsg;
			}
		}
		
		return fullscan;
	}
	
	// whether a full scan is configured and the scan has not been canceled
	public boolean isFullScan() {
		boolean fullscan = false;

		if (engineManager.getState() != 1 && scanConf.m_strScanPath != null && scanConf.m_strScanPath.equals("/")
				&& scanConf.m_bScanPkg) {
			fullscan = true;
			if(Customization.getInstance(null).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SUPPORT_MESSAGE_SCAN)) {
				fullscan = scanConf.m_bScanMsg;
			}
		}
		
		return fullscan;
	}
	
	public void setScanConf(ScanTask.ScanConf conf) {
		scanConf = conf;
		// The task type follows the scan type; scanConf must be set before start, since openEngine
		// reads it.
		super.setTaskType(scanConf.m_iScanType);
	}	

	@Override
	public boolean start() {
		boolean bOpen = openEngine();
		if (bOpen) {
			statistics = new ScanTask.ScanStatistics();
			baseProgress = 0;
	        
            odsScanEngine = new OdsScanEngine(context, engineWrapper, engineManager, engineConfigs);
            coreOdsScannerMgr = new CoreOdsScannerMgr(context);
			// Message modules are only loaded on a device with telephony; the path module is given
			// the configured scan path.
			if(scanConf.m_bScanMsg && VSMGlobal.hasTelephony(context)) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 1, null);
			}
			if(scanConf.m_bScanPkg) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 3, null);
			}
			if(scanConf.m_bScanMedia) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 4, null);
			}
			if(scanConf.m_bScanExtStorage) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 6, null);
			}
			if(scanConf.m_strScanPath != null) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 5, scanConf.m_strScanPath);
			}
			if(scanConf.m_bCloudScan) {
				coreOdsScannerMgr.loadOdsModules(context, odsScanEngine, 7, null);
			}
			
			VsmModuleIF vmif = ExtensionFactory.getInstance(context).queryModule(OdsScannerMgrBase.MODULE_ID);
			// Extension modules load only when the module factory supplies an OdsScannerMgrBase,
			// after clearing modules left from an earlier load.
			if(vmif != ExtensionFactory.NOT_IMPLEMENTED_MODULE && vmif instanceof OdsScannerMgrBase) {
				odsScannerMgr = (OdsScannerMgrBase) vmif;
	            odsScannerMgr.freeAllExtOdsModules();
				if(scanConf.m_bScanMsg) {
	            	odsScannerMgr.loadExtOdsModules(context, odsScanEngine, 1);
				}
				if(scanConf.m_bScanPkg) {
	            	odsScannerMgr.loadExtOdsModules(context, odsScanEngine, 3);
				}
				if(scanConf.m_bScanMedia) {
	            	odsScannerMgr.loadExtOdsModules(context, odsScanEngine, 4);
				}
			}
			// Components are created only after both managers have loaded, so their count covers
			// every module; state 0 is set before the scan thread starts.
			initComponents();
			engineManager.setState(0);
			
			ScanTaskThread task = new ScanTaskThread(ScanTask.this);
			task.setPriority(VSMGlobal.getThreadPriority());
			task.start();
		}
		return bOpen;
	}

    public static class ScanConf {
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

    public static class ScanStatistics {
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
	
    	public ScanStatistics() {
    		m_lStartTime = System.currentTimeMillis();
    		m_lEndTime = m_lStartTime;
    	}
	
    	/**
    	 * With a null source nothing is copied and the start time stays 0; otherwise the detected
    	 * list is shared with the source, not duplicated.
    	 */
    	public ScanStatistics(ScanStatistics stat) {
    		copy(stat);
    	}
	
    	/**
    	 * A detection matching an existing entry updates that entry and returns false without
    	 * counting; a new one is appended, counted and returns true.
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
	
    	public void copy(ScanStatistics stat) {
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
    			m_detectedList = stat.m_detectedList;
    			m_componentType = stat.m_componentType;
    		}
    	}
	
    	/**
    	 * m_componentType is kept. The detected list is cleared in place, which also empties it
    	 * for any copy sharing that list.
    	 */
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
    		m_detectedList.clear();
    	}
	
    }
}
