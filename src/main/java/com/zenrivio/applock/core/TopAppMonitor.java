/*
 * Tracks which app is in the foreground and tells registered observers when its package changes.
 * getTopApp walks up to 16 running tasks and picks the first whose package has a foreground
 * process, then reads that process's /proc oom_adj value; a negative or unreadable value stores
 * pid -1. checkTopAppChange compares a fresh result with the stored topApp under lock and notifies
 * observers when it differs. startMonitoring uses oom file observers on the foreground processes
 * plus a poller with timeout 2 when topApp has a pid, and a poller with timeout 1 otherwise;
 * stopMonitoring tears both down. start and stop create and shut down a LooperMonitorThread.
 */
package com.zenrivio.applock.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;

import com.zenrivio.debug.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class TopAppMonitor {
	private static TopAppMonitor instance = null;
    Handler handler = null;
    /**
     * Guards topApp, running, the poller and the oom observers.
     */
    Object lock = new Object();
    boolean running = false;
    
	/**
	 * Oom file observers keyed by process id, filled by startOomObservers and emptied by
	 * stopOomMonitor.
	 */
	protected Map<Integer, OomAdjObserver> mOomFileObservers
			= new HashMap<Integer, OomAdjObserver>();
	private Context context = null;
    private OomAdjObserver fileObserver = null;
    private LooperMonitorThread pollingThread = null;
    protected Object mSignal = new Object();
    private TopAppPoller oomPoller = null;
    private AppInfo topApp = null;
    private ArrayList<TopAppChangeObserver> observers = null;
    /**
     * Guards only the observers list, kept apart from lock.
     */
    Object topAppLock = new Object();
    
    /**
     * Creates the single instance on the first call; any context passed on later calls is ignored.
     */
    public static synchronized TopAppMonitor getInstance(Context context) {        
        if (instance == null) {
            instance = new TopAppMonitor(context);        
        }
        
        return instance;
    }
    
    TopAppMonitor(Context context) {
    	this.context = context;    	
        
        observers = new ArrayList<TopAppChangeObserver>();
        
        // Reads the current top app once, so the first check has a value to compare with.
        topApp = getTopApp();
	}
    
    /**
     * Scans running processes with foreground importance for one whose package list holds the
     * name, and returns its pid, or -1 if there is none. The break ends only the inner loop, so a
     * later matching process overrides an earlier one.
     */
    int getPidForPackage(String packageName) {
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   	
		List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		int pid = -1;
		
		if (procInfos != null) {
			RunningAppProcessInfo info;
			
			for (Iterator<RunningAppProcessInfo> iterator = procInfos.iterator(); iterator.hasNext();) {
				info = iterator.next();
				if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					String[] pkgList = info.pkgList;
					
					for (String name : pkgList) {
						if (packageName.equals(name)) {
							pid = info.pid;
							break;
						}
					}
				}
			}
		}
	
		return pid;
	}
	
	void stopOomPolling() {
		if (oomPoller != null) {
			oomPoller.stop();
			oomPoller = null;
		}
	}
	
	void startOomPolling(int timeout) {
		oomPoller = new TopAppPoller(this, timeout);
		oomPoller.start();
	}
	
	void notifyObservers(AppInfo appInfo) {    	
    	if (observers != null) {
			Iterator<TopAppChangeObserver> iterator;
			synchronized (topAppLock) {
				// Observers are copied under topAppLock and called outside it, so a callback can
				// add or remove observers without breaking the iteration.
				iterator = new ArrayList<TopAppChangeObserver>(observers).iterator();
			}
	    	while (iterator.hasNext()) {
	    		iterator.next().topAppChanged(appInfo);
	    	}
		}
    }    
    
    /**
     * True if any package of the process is the top-activity package of any of the first 16
     * running tasks.
     */
    boolean hasForegroundPackage(RunningAppProcessInfo procInfo) {
    	boolean ret = false;
    	String[] packageList = procInfo.pkgList;
    	
    	for (String packageName : packageList) {
    		if (isPackageOnTop(packageName)) {
    			ret = true;
    			break;
    		}
    	}
    	
    	return ret;
    }
    
    public void addObserver(TopAppChangeObserver observer) {
    	synchronized (topAppLock) {
    		if (observers != null && !observers.contains(observer)) {
    			observers.add(observer);
    		}
    	}
	}
    
    /**
     * Reads up to 32 bytes of /proc/<pid>/oom_adj and parses the leading run of digits and minus
     * signs. Example: the bytes '-', '1', '7', newline stop at the newline and give -17. It
     * returns -1 when the file cannot be read, is empty, or the kept text does not parse.
     */
    int readOomAdj(int pid) {
    	int adj = -1;
    	String fileName = "/proc/" + Integer.toString(pid) + "/oom_adj";
    	File fileOomAdj = new File(fileName);
    	FileInputStream stream = null;
    	byte[] buffer = new byte[32];

		try {
			stream = new FileInputStream(fileOomAdj);
			int cnt = stream.read(buffer);
			
			if (cnt > 0) {				 
				int i;
				
				// Keep only the leading signed decimal number
				for (i = 0; i < cnt; i++) {
					if (buffer[i] < '0' || buffer[i] > '9') {
						if (buffer[i] != '-') {
							buffer[i] = 0;
							break;
						}
					}
				}
				
				// Without this, the parsed text would run to the end of the bytes read and include
				// the newline.
				cnt = i;
				String strAdj = new String(buffer, 0, cnt);
				adj = Integer.parseInt(strAdj);
			}
			
			stream.close();
		} catch (Exception e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
		    		
		return adj;
	}
    
    /**
     * Does nothing unless running is set.
     */
    void startMonitoring() {
		synchronized(lock) {			
			if (running) {
				Tracer.d("TopAppMonitor", "Start");
					
				if (topApp != null && topApp.pid != -1) {
					startOomObservers();
				}
				else {
					startOomPolling(1);
				}
			}
		}
	}
    
    /**
     * Checks the top activity of each of up to 16 running tasks, not only the first.
     */
    boolean isPackageOnTop(String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  		 
		List<RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(16);
		
		if (taskInfoList != null) {
			ListIterator<RunningTaskInfo> li = taskInfoList.listIterator();
			 
			while (li.hasNext()) {
				RunningTaskInfo taskInfo = li.next();
				if (taskInfo != null && taskInfo.topActivity != null
						&& packageName.equals(taskInfo.topActivity.getPackageName())) {
					return true;
				}
			}		 
		}
		 
		return false;
	}
    
    /**
     * Both stop calls are safe to repeat, since each clears what it stopped.
     */
    void stopMonitoring() {
		synchronized(lock) {
			Tracer.d("TopAppMonitor", "Stop");
			
			stopOomPolling();
            stopOomMonitor();
		}
	}
    
    /**
     * Returns true only when observers were notified: on the first top app found, or when the top
     * package name differs from the stored one. A null result keeps the stored app and reports no
     * change. A new pid for the same package is not a change, so topApp keeps its old pid.
     * Observers are called while lock is held.
     */
    public boolean checkTopAppChange() {
		boolean changed = true;
		
		synchronized(lock) {
			if (running) {
				if (topApp == null) {
					topApp = getTopApp();
					
					if (topApp != null) {						 					 
						Tracer.d("TopAppMonitor", "**** First OOM Top App:" + topApp.packageName);
						notifyObservers(topApp);
					}
					else {						
						changed = false;
					}
				}
				else {			
					AppInfo appInfo = getTopApp();
					
					if (appInfo != null && !appInfo.packageName.equals(topApp.packageName)) {
						topApp = appInfo;
						
						Tracer.d("TopAppMonitor", "**** OOM Top App turn to :" + topApp.packageName);
						notifyObservers(topApp);
					}
					else {
						changed = false;					
					}
				}
			}
			else {
				changed = false;
			}
		}
		
		return changed;	
	}
    
    /**
     * After this, the next check treats whatever is on top as a first sighting and notifies
     * observers.
     */
    public void clear() {
		synchronized(lock) {
			topApp = null;
		}
	}
    
    /**
     * Creates an OomAdjObserver, keyed by pid, for each running process that has a package on top
     * of some task, then starts the poller with timeout 2.
     */
    void startOomObservers() {
    	ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	
    	for (RunningAppProcessInfo info : mgr.getRunningAppProcesses()) {
        	if (hasForegroundPackage(info)) {
        		OomAdjObserver fileObserver = new OomAdjObserver(this, info.pid);
        		mOomFileObservers.put(info.pid, fileObserver);
        	}
        }
    	
    	this.startOomPolling(2);
    }
    
    public void enableLogcat(final boolean enable) {
	}

	/**
	 * Maps a single FileObserver event constant to its name; a combined mask or an unknown value
	 * comes back as hex.
	 */
	protected String eventToString(int event) {
		String eventString;
		
		switch(event) {
			case FileObserver.ACCESS:
				eventString = "ACCESS";
				break;
			case FileObserver.ATTRIB:
				eventString = "ATTRIB";
				break;
			case FileObserver.CLOSE_NOWRITE:
				eventString = "CLOSE_NOWRITE";
				break;
			case FileObserver.CLOSE_WRITE:
				eventString = "CLOSE_WRITE";
				break;
			case FileObserver.CREATE:
				eventString = "CREATE";
				break;
			case FileObserver.DELETE:
				eventString = "DELETE";
				break;
			case FileObserver.DELETE_SELF:
				eventString = "DELETE_SELF";
				break;
			case FileObserver.MODIFY:
				eventString = "MODIFY";
				break;
			case FileObserver.MOVE_SELF:
				eventString = "MOVE_SELF";
				break;
			case FileObserver.MOVED_FROM:
				eventString = "MOVE_FROM";
				break;
			case FileObserver.MOVED_TO:
				eventString = "MOVE_TO";
				break;
			case FileObserver.OPEN:
				eventString = "OPEN";
				break;
			default:
				eventString = Integer.toHexString(event);
				break;
		}
		
		return eventString;
	}

    /**
     * Returns the first task whose top package has a foreground process, together with that
     * process's pid. It returns null when there is no ActivityManager or no task has a top
     * activity.
     */
    public AppInfo getTopApp() {
    	AppInfo appInfo = null;
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   		 
    	
    	if (activityManager == null) {
    		return appInfo;	
    	}
	 
    	List<RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(16);    	
    	
    	if (taskInfoList != null) {
    		ListIterator<RunningTaskInfo> li = taskInfoList.listIterator();
	    	RunningTaskInfo taskInfo = null;
	    	RunningTaskInfo firstTaskInfo = null;
	    	String packageName;
	    	int adj;
	    	 	
	    	 while (li.hasNext()) {
	    		 taskInfo = li.next();
	    		 
	    		 if (taskInfo == null || taskInfo.topActivity == null) {
	    			 continue;
	    		 }
	    		 
	    		 packageName = taskInfo.topActivity.getPackageName();
	    		 
	    		 if (firstTaskInfo == null) {
	    			 firstTaskInfo = taskInfo;
	    		 }
	    		 
	    		 // Every task checked here triggers a full scan of the running processes.
	    		 int pid = getPidForPackage(packageName);
	    		 
	    		 if (pid != -1) {
		    		 adj = readOomAdj(pid);

		    		 // A negative or unreadable oom_adj keeps the app but records its pid as
		    		 // unknown, which makes startMonitoring poll instead of watching files.
		    		 if (adj < 0) {
		    			 pid = -1;
		    		 }
	
		    		 Tracer.d("TopAppMonitor", "Top package:" + packageName + "   with activity:" + taskInfo.topActivity.toString());
		    		 
		    		 return new AppInfo(packageName, pid, taskInfo);
	    		 }
	    	 }
    	 
	    	// No foreground process found; fall back to the first task with a top activity
	    	if (firstTaskInfo != null) {
	    		if (firstTaskInfo.topActivity != null) {
		    		appInfo = new AppInfo(firstTaskInfo.topActivity.getPackageName(), -1, firstTaskInfo);	
	    		}
	    	}
    	}
    	   	 
    	return appInfo;
	 }
    
    public void removeObserver(TopAppChangeObserver observer) {
    	synchronized (topAppLock) {
    		if (observers != null && observers.contains(observer)) {
    			observers.remove(observer);
    		}
    	}
	}
    
    /**
     * Creates and starts a LooperMonitorThread for this monitor under lock.
     */
    public void start() {
		synchronized(lock) {
			pollingThread = new LooperMonitorThread(this);
			pollingThread.start();
		}	
	}
    
    public void stop() {
		synchronized(lock) {
			if (pollingThread != null) {
				pollingThread.shutdown();
				pollingThread = null;
			}
		}	
	}
    
	public void stopMonitorTopApp() {
		if (fileObserver != null) {
			fileObserver.stopWatching();
			fileObserver = null;
		}
	}
	
	/**
	 * Stops every oom file observer and empties the map, so the next startOomObservers begins from
	 * an empty set.
	 */
	public void stopOomMonitor() {
		Collection<OomAdjObserver> fileObservers = mOomFileObservers.values();
		
		for (OomAdjObserver fileObserver : fileObservers) {
			fileObserver.stopWatching();			
		}
		
		mOomFileObservers.clear();
    }

	/**
	 * Snapshot of one top app: its package, its pid (-1 when unknown) and the task it came from;
	 * the class-name getters return null when the task or activity is missing.
	 */
	public class AppInfo {
		String packageName;
		int pid;
		RunningTaskInfo taskInfo;
		
		AppInfo(String packageName, int pid, RunningTaskInfo taskInfo) {
			this.packageName = packageName;
			this.pid = pid;
			this.taskInfo = taskInfo;
		}
		
		public String getpackageName() {
			return packageName;
		}

		public String getTopActivityClass() {
			return (taskInfo == null || taskInfo.topActivity == null) ? null : taskInfo.topActivity.getClassName();
		}

		public String getBaseActivityClass() {
			return (taskInfo == null || taskInfo.baseActivity == null) ? null : taskInfo.baseActivity.getClassName();
		}
	}
}
