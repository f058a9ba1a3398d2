/*
 * Runs queued scan requests one at a time for clients bound through a Messenger. Each request is
 * taken from clientRequests by pollNextRequest and run as a ScanTask. The task calls back into
 * handleActiveMessage, which relays progress to that request's clients. On 2024, 2025 or 2026 it
 * instead sends the final statistics, reports the completion event and starts the next queued
 * request. The last message and statistics are held in static fields so sendReservedData can
 * replay them to a late client, and resetReservedData clears them. On destroy the service sends
 * 2025 with empty statistics to every queued request's clients and cancels any running task.
 */
package com.zenrivio.vsmandroid;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Messenger;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.utils.VsmInitScan;
import com.zenrivio.vsm.ext.common.internal.VsmEventReportInvoker;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.sysbase.ServiceEx;

import java.util.LinkedList;
import java.util.List;

/**
 * Service of VSM scanning
 */
public class ScanService extends ServiceEx implements HandlerInterface{
	public static final int MSG_SCAN_REMOVE_CLIENT = 1;
	public static final int MSG_SCAN_START = 2;
	public static final int MSG_SCAN_STOP = 3;
	public static final int MSG_SCAN_CANCEL = 4;
	public static final int MSG_SCAN_STATUS = 5;
	public static final int MSG_SCAN_GET_RUNNING_ODS = 6;
	
	/**
	 * Static, so the replayable message outlives a single service instance; -1 means nothing is
	 * held for replay.
	 */
	private static int reservedMsg = -1;
	private static Object reservedData = null;
	private static ScanTask.ScanStatistics reservedStatistics = null;
	
	boolean scanning = false;
	ScanTask currentTask = null;
	
	
	ScanRequest currentRequest = null;
	
	/**
	 * Pending requests in arrival order; pollNextRequest takes the oldest one not yet started.
	 */
	List<ScanRequest> clientRequests = new LinkedList<ScanRequest>();
	
	private Messenger messenger = new Messenger(new ScanServiceHandler(this));
	
	private StopScanReceiver stopReceiver = null;
	
	/**
	 * The task is only asked to cancel here; it still ends through handleActiveMessage, where the
	 * canceled engine state makes its final status 2025.
	 */
	final void cancelActiveScan() {
		if (currentTask != null) {
			currentTask.cancelScan();
		}
	}
	
	private void reportScanCompleted(int msgId, ScanTask.ScanStatistics stat, boolean isFullScan, int taskType) {
		VsmEventReportInvoker invoker = new VsmEventReportInvoker(this);
		if(invoker.invokeIsDemandedEvent(VsmEventReportIF.Event.ScanCompleted)){
			int reportedmsgid = 0;
			// Maps the completion code to the reported value: 2024 gives 1, 2025 gives 2, and
			// anything else, such as 2026, gives 0.
			switch(msgId){
			case 2024:
				reportedmsgid = 1;
				break;
			case 2025:
				reportedmsgid = 2;
				break;
			default:
				reportedmsgid = 0;
				break;
			}
			invoker.invokeReportEvent(VsmEventReportIF.Event.ScanCompleted, 
					reportedmsgid, stat.m_iFilesScanned, stat.m_iFilesDetected, stat.m_iFilesDeleted, stat.m_detectedList, isFullScan, taskType);
	    }
	}
	
	/**
	 * Walks from the newest request back and stops after the first request that held the client.
	 * Any queued request left with no clients is dropped, and cancelActiveScan is called when the
	 * running request is left with none. The service stops once no request remains.
	 */
	final void removeClient(Messenger msgCenter) {
		if (clientRequests != null) {
			ScanRequest request = null;
			boolean result = false;
			// The loop condition ends the walk on the first request that held the client, so older
			// requests keep that client if it appears more than once.
			for (int i=clientRequests.size() - 1; i>= 0 && !result; i--) {
				request = clientRequests.get(i);
				List<Messenger> clients = request.clients;
				result = MessengerUtils.removeClientFromList(clients, msgCenter);
				if (clients == null || clients.isEmpty()) {
					clientRequests.remove(i);
				}
			}
			// The running request is only checked when no queued request held the client, and the
			// scan is canceled only when that removal empties its client list.
			if (!result && currentTask != null && currentRequest != null) {
				List<Messenger> running = currentRequest.clients;
				if (MessengerUtils.removeClientFromList(running, msgCenter) && running.isEmpty()) {
					cancelActiveScan();
				}
			}
			if (clientRequests.isEmpty()) {
				stopSelf();
			}
		}
	}
	
	/**
	 * Statistics go out first as 2029, followed by the last reserved message, so a client binding
	 * mid-scan receives both.
	 */
	final void sendReservedData(Messenger msgCenter, ScanTask.ScanStatistics statistics) {
		if (statistics != null) {
			MessengerUtils.sendMessage(msgCenter, 2029, statistics, -1, -1, null);
		}
		if (reservedMsg != -1) {
			MessengerUtils.sendMessage(msgCenter, reservedMsg, reservedData, -1, -1, null);
		}
	}
	
	private com.zenrivio.vsmandroid.ScanRequest pollNextRequest() {
		com.zenrivio.vsmandroid.ScanRequest retRequest = null;
		
		if (clientRequests != null) {
			com.zenrivio.vsmandroid.ScanRequest request = null;
			for (int i=0; i<clientRequests.size(); i++) {
				request = clientRequests.get(i);
				// Requests already marked started are skipped and left in the list; the chosen one
				// is removed, so while it runs it lives only in currentRequest.
				if (request != null && !request.isStarted()) {
					retRequest = request;
					clientRequests.remove(i);
					break;
				}
			}
		}
		
		return retRequest;
	}
	
	public static void resetReservedData() {
		reservedMsg = -1;
		reservedData = null;
		reservedStatistics = null;
	}

	// 2024, 2025 and 2026 end the current task; other messages are relayed to the clients
	@Override
	public void handleActiveMessage(int msgId, Object data) {
		// Every message is recorded for replay, even one that arrives when no task is current.
		reservedMsg = msgId;
		reservedData = data;
		if (currentTask != null && currentRequest != null) {
			switch (msgId) {
			// 2024 sets init-scan status 3 and then falls through into the completion handling
			// shared with 2025 and 2026.
			case 2024:
			{
				VsmInitScan.getInstance(this).setVsmInitScanStatus(3);
			}	
			case 2025:
			case 2026:
			{
				// The copy is taken before currentTask is cleared; because copy assigns the list
				// reference, it shares m_detectedList with the task's statistics.
				reservedStatistics = new ScanTask.ScanStatistics(currentTask.getScanStatics());
				reservedData = currentTask.getScanStatics();			
				int taskType = currentTask.getTaskType();
				boolean isFullScan = currentTask.isFullScan();
				// Cleared before the clients are told and the next request starts, so a cancel
				// arriving from here on finds no task to cancel.
				currentTask = null;
				MessengerUtils.sendMessageToClients(currentRequest.getClients(), msgId, reservedStatistics, -1, -1, null);
				reportScanCompleted(msgId, reservedStatistics, isFullScan, taskType);
				currentRequest.setStarted(true);
				// A summary is offered only for task type 0, with argument 4 after 2025 and 5
				// after 2024 or 2026.
				if (taskType == 0) {
					if(msgId == 2025) {
						OdsSummary.tryLaunch(this, reservedStatistics, 4);
					}
					else {
						OdsSummary.tryLaunch(this, reservedStatistics, 5);
					}
				}
				startNewScanRequest();
			}
			break;
			default:
				MessengerUtils.sendMessageToClients(currentRequest.getClients(), msgId, data, -1, -1, null);
				break;
			}
		}
	}
	

	@Override
	public void onAppWillClose() {
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
    public void onCreate()
    {
		super.onCreate();
		// The stop receiver is only registered when canCreate allows it; onDestroy unregisters it
		// only if it was set.
		if (canCreate()) {
			stopReceiver = new StopScanReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(Customization.getInstance(this).getCustomizedString(Customization.CustomizedString.ACTION_STOP_SCAN));
	        registerReceiver(stopReceiver, filter);
		}
    }
    
    @Override
    public void onDestroy()
    {
    	if (stopReceiver != null) {
    		unregisterReceiver(stopReceiver);
    		stopReceiver = null;
    	}
    	if(clientRequests != null) {
    		ScanTask.ScanStatistics stat = new ScanTask.ScanStatistics();
    		stat.m_strScanning = "";
    		stat.m_strSubScanning ="";
    		for(int i = clientRequests.size() - 1; i >= 0; --i) {
    			ScanRequest request = clientRequests.get(i);
    			MessengerUtils.sendMessageToClients(request.clients, 2025, stat, -1, -1, null);
    		}
    		clientRequests.clear();
    	}
    	
    	if (currentTask != null) {
    		currentTask.cancelScan();
    		currentTask = null;
    	}
    	
    	super.onDestroy();
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not sticky, so the system does not recreate the service after killing it; work arrives
		// through bound messages instead.
		return Service.START_NOT_STICKY;
	}
	
	public void startNewScanRequest() {
		if (clientRequests == null || clientRequests.isEmpty()) {
			return;
		}
		currentRequest = pollNextRequest();
		if (currentRequest == null) {
			return;
		}
		ScanTask.ScanConf conf = currentRequest.getConf();
		if (conf == null) {
			return;
		}
		currentTask = new ScanTask(this, this);
		boolean started = false;
		// The first client of the request receives 2001 before the task starts. A request whose
		// clients have all unregistered starts without it.
		if (!currentRequest.getClients().isEmpty()) {
			MessengerUtils.sendMessage(
					currentRequest.getClients().get(0), 2001,
					null, -1, -1, null);
		}
		currentTask.setScanConf(conf);
		started = currentTask.start();
		// Type 1 is logged as a schedule scan and types 0 and 3 as manual scans, with no entry for
		// other types; the entry is written even when start fails.
		if (conf.m_iScanType == 1) {
			LogUtils.write(this, R.string.vsm_str_log_record_schedule_scan_started);
		} else if (conf.m_iScanType == 0 || conf.m_iScanType == 3) {
			LogUtils.write(this, R.string.vsm_str_log_record_manual_scan_started);
		}
		// On a failed start the request is marked started and the next one is tried recursively,
		// so each consecutive failure adds one call level.
		if (!started) {
			currentTask = null;
			currentRequest.setStarted(true);
			startNewScanRequest();
		}
	}
}
