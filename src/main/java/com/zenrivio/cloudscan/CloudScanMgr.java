/*
 * Coordinates cloud lookups of installed packages. Requests enter pendingQueue, move into
 * pendingMap keyed by package name, and go out over HTTP in batches of up to 32. Each result or
 * failure goes to the request's callback and, for realtime scans, also to the realtime proxy.
 * Realtime requests are saved to a database so restorePendingScans() can requeue them. queueLock
 * guards the queue, sendLock the map and HTTP client, and dbLock the database and the singleton;
 * init() must run first, as it creates the helper and both workers.
 */
package com.zenrivio.cloudscan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrivio.debug.Tracer;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CloudScanMgr {
	
	private static CloudScanMgr instance = null;

	/**
	 * Static because it also guards creating and destroying the singleton, besides every call on
	 * dbHelper.
	 */
	private static Object dbLock = new Object();

	private Context context;

	private PendingListDBHelper dbHelper;

	private Object queueLock = new Object();

	private List<CloudScanObject> pendingQueue = new ArrayList<CloudScanObject>();

	private DispatchThread queueWorker = null;

	private Object sendLock = new Object();

	/**
	 * One pending request per package name, so a second request for the same package replaces the
	 * first (see addToSendQueue); guarded by sendLock.
	 */
	private HashMap<String, CloudScanObject> pendingMap = new HashMap<String, CloudScanObject>();

	private HttpClient httpClient = null;

	private SendThread sendWorker = null;

	/**
	 * Only read by onNetworkStateChanged; while false, a restored network does not re-arm failed
	 * realtime scans.
	 */
	private boolean enabled = true;

	private boolean initialized = false;

	/**
	 * Cleared when a send fails with an unknown host or SSL error, and set again by
	 * onNetworkStateChanged. While false, non-realtime requests fail at once with 401 and
	 * hasPendingSends reports nothing to send.
	 */
	private boolean networkAllowed = true;
	private CloudScanMgr() {

	}
	
	int removeFromQueue(int idx) {
		synchronized (queueLock) {
			pendingQueue.remove(idx);
		}
		return 0;
	}

	/**
	 * With the network blocked, non-realtime entries fail with 401 at once and only realtime ones
	 * are queued; otherwise the whole list is queued. The dispatch worker is woken either way.
	 */
	private int submitBatch(List<CloudScanObject> list) {
		if (!networkAllowed) {
			for (CloudScanObject scan : list) {
				if (!scan.m_isRealtimeScan) {
					scan.m_resultCB.onCloudScanFailed(scan.m_pkgName,
							HttpStatus.SC_UNAUTHORIZED, "HTTP STATUS CODE");
				} else {
					synchronized (queueLock) {
						pendingQueue.add(scan);
					}
				}
			}
		} else {
			synchronized (queueLock) {
				for (CloudScanObject scan : list) {
					pendingQueue.add(scan);
				}
			}
		}
		queueWorker.wake();
		return 0;
	}

	private long saveRecord(CloudScanObject scan) {
		synchronized (dbLock) {
			scan.m_dbID = dbHelper.insert(scan);
		}
		return scan.m_dbID;
	}

	private void createHttpClient() {
		synchronized (sendLock) {
			httpClient = new DefaultHttpClient();
		}
	}

	private void deleteRecord(long id) {
		synchronized (dbLock) {
			dbHelper.delete(id);
		}
	}

	private void updateRecord(long id, CloudScanObject scan) {
		synchronized (dbLock) {
			dbHelper.update(id, scan);
		}
	}

	/**
	 * Matches a server answer to a pending entry by package name; answers for packages no longer
	 * pending are ignored. For realtime scans the proxy is also told, unless it already was the
	 * callback, so it never hears the same result twice.
	 */
	private void onScanResult(ResponseData.AppInfo appInfo) {
		Tracer.d("CloudScanMgr", "scanResultNotify " + appInfo.appPkgName
				+ ", " + appInfo.resultCode);
		CloudScanObject scan = findByPkg(appInfo.appPkgName);
		if (scan != null) {
			Tracer.d("CloudScanMgr", "remove from Q");
			// Status 2 is set before the callbacks, which keeps this object out of the unanswered
			// sweep in handleResponse and out of markUnknown.
			scan.m_status = 2;
			removePending(keyOf(scan));
			scan.m_resultCB.onCloudScanFinished(appInfo);
			if (scan.m_isRealtimeScan
					&& scan.m_resultCB != RealtimeCloudScanProxy.getInstance()
							.getResultIF()) {
				RealtimeCloudScanProxy.getInstance().getResultIF()
						.onCloudScanFinished(appInfo);
			}
		}
	}

	/**
	 * Deletes the saved row first when the entry has one (dbID not -1), then drops the map entry.
	 */
	private void removePending(String key) {
		CloudScanObject scan = findByPkg(key);
		if (scan != null) {
			if (scan.m_dbID != -1) {
				deleteRecord(scan.m_dbID);
			}
			synchronized (sendLock) {
				pendingMap.remove(key);
			}
		}
	}

	private void handleResponse(List<CloudScanObject> reqList, int status,
			String result) {
		try {
			ResponseParser parser = new ResponseParser();
			ResponseData rspData = parser.parse(result);
			// A reply that can't be read fails the whole batch, as does a nonzero error code.
			if (rspData == null) {
				failAll(reqList, HttpStatus.SC_INTERNAL_SERVER_ERROR, "HTTP STATUS CODE");
			} else if (rspData.errCode != 0) {
				Tracer.d("CloudScanMgr", "get error code " + rspData.errCode
						+ " : " + rspData.errString);
				failAll(reqList, rspData.errCode, rspData.errString);
			} else {
				for (ResponseData.AppInfo appInfo : rspData.appList) {
					onScanResult(appInfo);
				}
				// A request still at status 1 after all answers were applied had no entry in the
				// reply, so it is failed with 500.
				for (CloudScanObject obj : reqList) {
					if (obj.m_status == 1) {
						Tracer.d("CloudScanMgr",
								"Object does not get result from server: "
										+ obj.m_pkgName);
						obj.m_status = 4;
						obj.m_resultCB.onCloudScanFailed(obj.m_pkgName,
								HttpStatus.SC_INTERNAL_SERVER_ERROR,
								"HTTP STATUS CODE");
						if (obj.m_isRealtimeScan
								&& obj.m_resultCB != RealtimeCloudScanProxy
										.getInstance().getResultIF()) {
							RealtimeCloudScanProxy.getInstance().getResultIF()
									.onCloudScanFailed(obj.m_pkgName,
											HttpStatus.SC_INTERNAL_SERVER_ERROR,
											"HTTP STATUS CODE");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If parsing or dispatching throws, only requests still in flight are failed; ones
			// already answered keep their result.
			List<CloudScanObject> unanswered = new ArrayList<CloudScanObject>();
			for (CloudScanObject obj : reqList) {
				if (obj.m_status == 1) {
					unanswered.add(obj);
				}
			}
			failAll(unanswered, HttpStatus.SC_INTERNAL_SERVER_ERROR, "HTTP STATUS CODE");
		}
	}

	/**
	 * Realtime requests are queued even while the network is blocked, so they can go out after
	 * onNetworkStateChanged allows it again; others fail at once with 401.
	 */
	private int enqueue(CloudScanObject scan) {
		if (scan.m_isRealtimeScan || networkAllowed) {
			synchronized (queueLock) {
				pendingQueue.add(scan);
			}
			queueWorker.wake();
		} else {
			scan.m_resultCB.onCloudScanFailed(scan.m_pkgName,
					HttpStatus.SC_UNAUTHORIZED, "HTTP STATUS CODE");
		}
		return 0;
	}

	/**
	 * Returns null for an empty queue or an index past the end, so a caller can poll without
	 * checking the size first.
	 */
	CloudScanObject getQueued(int idx) {
		synchronized (queueLock) {
			if (pendingQueue.isEmpty() || idx >= pendingQueue.size()) {
				return null;
			}
			return pendingQueue.get(idx);
		}
	}

	private CloudScanObject findByPkg(String key) {
		synchronized (sendLock) {
			CloudScanObject scan = pendingMap.get(key);
			return scan;
		}
	}

	/**
	 * Interrupts both workers, then empties and nulls the queue, map, client and database helper,
	 * and clears initialized.
	 */
	private void releaseResources() {
		synchronized (queueLock) {
			if (queueWorker != null) {
				if (queueWorker.isAlive()) {
					queueWorker.interrupt();
				}
				queueWorker = null;
			}
			pendingQueue.clear();
			pendingQueue = null;
		}
		synchronized (sendLock) {
			if (sendWorker != null) {
				if (sendWorker.isAlive()) {
					sendWorker.interrupt();
				}
				sendWorker = null;
			}
			httpClient = null;
			pendingMap.clear();
			pendingMap = null;
		}
		synchronized (dbLock) {
			dbHelper.close();
			dbHelper = null;
			initialized = false;
		}
	}

	/**
	 * Builds one HTTP request for the whole batch and runs it under sendLock, so the client cannot
	 * be replaced mid-call. A 200 with a body goes to handleResponse. Any other status, or a 200
	 * without a body, fails every request in the batch.
	 */
	void sendBatch(List<CloudScanObject> list) {
		HttpUriRequest remoteScan = RequestGenerator.generateRequest(context,
				list);
		String res = null;
		try {
			if (remoteScan == null) {
				Tracer.e("CloudScanMgr", "** remote Scan NULL!!");
				// Throwing here sends a null request down the same exception path as a network
				// failure.
				throw new MalformedURLException("*** Empty Request");
			}

			HttpResponse respData = null;
			synchronized (sendLock) {
				if (httpClient == null) {
					createHttpClient();
				}
				respData = httpClient.execute(remoteScan);
			}
			int statusCode;
			StatusLine statusLine = respData.getStatusLine();
			HttpEntity entity = respData.getEntity();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				Tracer.d("CloudScanMgr", "HTTP OK");
				if (entity != null) {
					res= EntityUtils.toString(entity);
				    Date date= new Date(System.currentTimeMillis());
				    Tracer.d("CloudScanMgr", date.toString() +" CloudScan Response: \n"+res);
					statusCode = 200;
					handleResponse(list, statusCode, res);
					// The body is already in res; consuming the entity lets the client reuse the
					// connection.
					entity.consumeContent();
				} else {
					failAll(list, HttpStatus.SC_INTERNAL_SERVER_ERROR, "HTTP STATUS CODE");
				}
			} else {
				Tracer.d("CloudScanMgr", "HTTP responce error "
						+ statusLine.getStatusCode());
				statusCode = statusLine.getStatusCode();
				failAll(list, statusCode, "HTTP STATUS CODE");
				if (entity != null) {
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			Tracer.d("CloudScanMgr", String.valueOf(e.getMessage()));
			// Only unknown-host and SSL failures block the network; other exceptions leave
			// networkAllowed unchanged.
			if (e instanceof UnknownHostException)
				networkAllowed = false;
			else if (e instanceof SSLException)
				networkAllowed = false;
			e.printStackTrace();
			markUnknown(list);
			// Non-realtime requests are dropped after this batch, so their callers hear of it now.
			for (CloudScanObject scan : list) {
				if (!scan.m_isRealtimeScan && scan.m_status == 3) {
					scan.m_resultCB.onCloudScanFailed(scan.m_pkgName,
							HttpStatus.SC_SERVICE_UNAVAILABLE, String.valueOf(e.getMessage()));
				}
			}
		}
	}

	/**
	 * Marks each request failed (status 4) and reports to its callback, and also to the realtime
	 * proxy for realtime scans whose callback is not already that proxy.
	 */
	private void failAll(List<CloudScanObject> list, int errCode, String errMsg) {
		for (CloudScanObject scan : list) {
			scan.m_status = 4;
			scan.m_resultCB.onCloudScanFailed(scan.m_pkgName, errCode, errMsg);
			if (scan.m_isRealtimeScan
					&& scan.m_resultCB != RealtimeCloudScanProxy.getInstance()
							.getResultIF()) {
				RealtimeCloudScanProxy.getInstance().getResultIF()
						.onCloudScanFailed(scan.m_pkgName, errCode, errMsg);
			}
		}
	}

	/**
	 * Merges with any entry already pending for the same package. The realtime flag is kept if
	 * either request had it, and the older callback wins unless it was the realtime proxy. The old
	 * row is deleted, and a realtime scan without a row gets one saved.
	 */
	int addToSendQueue(CloudScanObject scan) {

		Tracer.d("CloudScanMgr", "insertSendQ " + scan.m_appName + "("
				+ scan.m_pkgName + ")");
		long oldDbID = -1;
		synchronized (sendLock) {
			String key = keyOf(scan);
			if (pendingMap.containsKey(key)) {
				CloudScanObject oldScan = pendingMap.get(key);
				scan.m_isRealtimeScan |= oldScan.m_isRealtimeScan;
				if (oldScan.m_resultCB != RealtimeCloudScanProxy.getInstance()
						.getResultIF()) {
					scan.m_resultCB = oldScan.m_resultCB;
				}
				oldDbID = oldScan.m_dbID;
			}
			pendingMap.put(key, scan);
		}
		if (oldDbID != -1) {
			deleteRecord(oldDbID);
		}
		if (scan.m_isRealtimeScan && scan.m_dbID == -1) {
			synchronized (dbLock) {
				saveRecord(scan);
			}
		}
		sendWorker.wake();
		return 0;
	}

	private List<PendingListDBHelper.RecordInfo> loadPendingRecords() {
		synchronized (dbLock) {
			List<PendingListDBHelper.RecordInfo> rs = dbHelper.getAllItems();
			return rs;
		}
	}

	/**
	 * Drops only non-realtime entries from the map, with their rows, and leaves realtime ones
	 * pending.
	 */
	void removeNonRealtime(List<CloudScanObject> list) {
		for (CloudScanObject scan : list) {
			if (!scan.m_isRealtimeScan) {
				removePending(keyOf(scan));
			}
		}
	}

	private String keyOf(CloudScanObject scan) {
		return scan.m_pkgName;
	}

	/**
	 * Iterator.remove drops entries whose package is gone without breaking the iteration; their
	 * database rows are not touched here.
	 */
	private void purgeNonExisted() {
		synchronized (sendLock) {
			Iterator<Map.Entry<String, CloudScanObject>> it = pendingMap
					.entrySet().iterator();
			while (it.hasNext()) {
				CloudScanObject scan = it.next().getValue();
				if (!scan.isExisted()) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Answered requests (status 2) keep their status; every other request in the list becomes 3,
	 * which takeBatch will not pick up.
	 */
	private void markUnknown(List<CloudScanObject> list) {
		synchronized (sendLock) {
			for (CloudScanObject scan : list) {
				if (scan.m_status != 2) {
					Tracer.d("CloudScanMgr", "Unknown status "
							+ scan.m_pkgName);
					scan.m_status = 3;
				}
			}
		}
	}

	public static void destroy() {
		synchronized (dbLock) {
			if (instance != null) {
				instance.releaseResources();
				instance = null;
			}
		}
	}

	/**
	 * Rebuilds requests from saved rows with the realtime proxy as callback. Rows whose package is
	 * gone are deleted. If the version code or file size differs from the row, the object is
	 * re-read and the row updated. Each surviving request goes straight into the send map,
	 * skipping the dispatch queue.
	 */
	final void restorePendingScans() {
		List<PendingListDBHelper.RecordInfo> list = loadPendingRecords();
		// get CloudScanObj from dbItem, perform update properties
		// like context, registered IF, the dbID(need to determine if the item
		// is still exist)
		// and then enQueue()
		for (PendingListDBHelper.RecordInfo info : list) {
			CloudScanObject scan = new CloudScanObject(context, info.m_pkgName,
					RealtimeCloudScanProxy.getInstance().getResultIF());
			int rs = scan.init(info.m_hash, info.m_size);
			if (rs != 0) {
				Tracer.d("CloudScanMgr", "Package non existed: "
						+ info.m_pkgName);
				deleteRecord(info.m_id);
				continue;
			}

			scan.m_dbID = info.m_id;
			if (scan.m_appVerCode != info.m_verCode
					|| CloudScanObject.getFileSize(scan.m_filePath) != info.m_size) {
				Tracer.d("CloudScanMgr", "Package changed: " + info.m_pkgName);
				rs = scan.reInit();
				if (rs != 0) {
					Tracer.d("CloudScanMgr", "Package non existed: "
							+ info.m_pkgName);
					deleteRecord(info.m_id);
					continue;
				}
				else
				{
					updateRecord(info.m_id, scan);
				}
			}
			addToSendQueue(scan);
		}
	}

	/**
	 * Only status 0 is sendable. takeBatch sets 1 while in flight, onScanResult sets 2 on an
	 * answer, markUnknown sets 3 after a transport error, and failAll sets 4.
	 */
	private boolean isReadyToSend(CloudScanObject scan) {
		return scan.m_status == 0;
	}

	final boolean hasQueuedScans() {
		synchronized (queueLock) {
			return !pendingQueue.isEmpty();
		}
	}

	/**
	 * Returns false without reading the map when the network is blocked or the device has no
	 * active network, so no batch forms then.
	 */
	final boolean hasPendingSends() {
		if (!networkAllowed || !isNetworkAvailable(context)) {
			return false;
		}
		synchronized (sendLock) {
			if (pendingMap.isEmpty()) {
				return false;
			}
			for (CloudScanObject scan : pendingMap.values()) {
				if (isReadyToSend(scan) == true) {
					return true;
				}
			}
			return false;
		}
	}

	public static CloudScanMgr getInstance() {
		synchronized (dbLock) {
			if (null == instance) {
				instance = new CloudScanMgr();
			}
			return instance;
		}
	}

	/**
	 * Purges entries whose package is gone, then takes up to 32 entries at status 0 and sets each
	 * to 1 so the next call skips them. When more than 32 are ready, HashMap order decides which
	 * go first.
	 */
	final List<CloudScanObject> takeBatch() {
		int Q_LIMIT = 32;
		List<CloudScanObject> list = new ArrayList<CloudScanObject>();

		// clean up pending records whose package no longer exists on the device
		purgeNonExisted();

		int idx = 0;
		synchronized (sendLock) {
			for (CloudScanObject scan : pendingMap.values()) {
				if (isReadyToSend(scan) == true) {
					scan.m_status = 1;
					list.add(scan);
					if (++idx >= Q_LIMIT)
						break;
				}
			}
			return list;
		}
	}

	/**
	 * A null context, a missing ConnectivityManager or no active network all count as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		} else {

			NetworkInfo netinfo = cm.getActiveNetworkInfo();

			if (netinfo == null) {
				return false;
			}

			return netinfo.isAvailable();
		}
	}
	
	/**
	 * Returns 0 at once if already initialized. Each worker is started only if its field is still
	 * null under its own lock, and initialized is set only after both are running.
	 */
	public int init(Context context) {
		synchronized (CloudScanMgr.dbLock) {
			if(initialized){
				return 0;
			}
			this.context = context.getApplicationContext();
			dbHelper = new PendingListDBHelper(this.context);
		}

		synchronized (queueLock) {
			if (queueWorker == null) {
				// dispatch the pending scan requests from queue
				queueWorker = new DispatchThread(this);
				queueWorker.start();
			}
		}

		synchronized (sendLock) {
			createHttpClient();
			if (sendWorker == null) {
				// send pending lookup requests
				sendWorker = new SendThread(this);
				sendWorker.start();
			}
		}
		synchronized (CloudScanMgr.dbLock) {
			initialized = true;
		}
		return 0;
	}

	public void onEnable(boolean enable) {
		enabled = enable;
	}

	public void onNetworkStateChanged(boolean isNetworkAvailable) {
		Tracer.d("CloudScanMgr", getClass().getName()
				+ "onNetworkStateChanged " + isNetworkAvailable);

		// Only a switch to available while enabled does anything: the network is allowed again,
		// realtime entries at 3 or 4 become sendable, and the send worker is woken. A lost network
		// changes nothing here.
		if (enabled == true && isNetworkAvailable == true) {
			networkAllowed = true;
			synchronized (sendLock) {
				// reset the http client
				httpClient = null;
				for (CloudScanObject s : pendingMap.values()) {
					// if the object in error state, set the state to 0
					if (s.m_isRealtimeScan
							&& (s.m_status == 3 || s.m_status == 4)) {
						s.m_status = 0;
					}
				}
			}
			sendWorker.wake();
		}
	}

	/**
	 * Drops any pending send for the removed package and its saved row; requests still in
	 * pendingQueue are not touched.
	 */
	public void onPackageRemoved(String pkg) {
		removePending(pkg);
	}

	public int scanRequest(CloudScanObject scan) {
		int result = 0;
		
		result = enqueue(scan);
		return result;
	}
	
	/**
	 * Returns -1 if the new request fails to initialize; otherwise returns enqueue's result, which
	 * is 0.
	 */
	public int scanRequest(String packageName, CloudScanResultIF resultCB) 
	{
		int result = 0;
		CloudScanObject scan = new CloudScanObject(context, packageName, resultCB);
		result = scan.init();
		if(result !=0)
			return -1;
		result = enqueue(scan);
		return result;
	}
	
	public int scanRequest(List<CloudScanObject> list) {
		return submitBatch(list);
	}	
}
