/*
 * Keeps the set of locked package names in memory, backed by a database, and tells registered
 * observers when the set loads or changes. Construction starts a loader thread. Each add or remove
 * runs on its own thread, takes the shared lock and waits in waitForLoad until loadFromDatabase
 * has set lockedApps. A change updates the list first and the database second, then posts a
 * notifier to a main-looper handler, so observer callbacks run on the main thread. It also follows
 * the top app through TopAppMonitor to record unlock times, which needLocked uses to decide
 * whether a package needs the lock again.
 */
package com.zenrivio.applock.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.zenrivio.debug.Tracer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LockedApplications implements TopAppChangeObserver {
    public interface LockedAppsChangedObserver {
    	void loadCompleted();
    	void AppsAdded();
    	void AppsRemoved();
    }
    
    private static final String LOCKED_APPS_FN = "lockedapplications";
    private static final String TAG = "LockedApplications";

    static LockedApplications instance = null;
    
    private Handler handler = null;
    private Context context = null;
    private List<LockedAppInfo> lockedApps = null;
    LockedApplicationsDB database = null;
    private ArrayList<LockedAppsChangedObserver> observers = null;
    /**
     * Guards lockedApps, observers and the database, and is also the monitor that loadFromDatabase
     * notifies when loading ends.
     */
    private Object lock = new Object();
    private LockedAppInfo topApp = null;
      
    /**
     * Creates the single instance on the first call; any context passed on later calls is ignored.
     * If the constructor throws, instance stays null and null is returned.
     */
    public static synchronized LockedApplications getInstance(Context context) {
    	try {
	        if (instance == null) {
	            instance = new LockedApplications(context);        
	        }
    	} catch (Exception e) {
    		Tracer.d(TAG, "Start Polling Monitor...");
    	}
        
        return instance;
    }
    
    LockedApplications(Context context) {    	  	
    	this.context = context;    	
    	handler = new Handler(Looper.getMainLooper());
    	
		try {
			loadAsync();
			observers = new ArrayList<LockedAppsChangedObserver>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Registers as a top-app observer so that topAppChanged receives each change of the
		// foreground app.
		TopAppMonitor.getInstance(context).addObserver(this);
	}
    
    /**
     * Linear search by exact package name. It returns null for a null or empty name, or while the
     * list is not loaded. Java monitors are reentrant, so callers that already hold lock can call
     * it.
     */
    LockedAppInfo findLockedApp(String packageName) {
		synchronized(lock) {
			if (lockedApps != null && packageName != null && packageName.length() != 0) {
				for (LockedAppInfo lockApp : lockedApps) {
					if (packageName.equals(lockApp.packageName)) {
						return lockApp;
					}
				}
			}			 
		}
		
		return null;
	}
	
	void notifyLoadCompleted() {	
		synchronized(lock) {
			if (observers != null) {
				// Each observer is called in registration order while lock is held.
				for (int i = 0; i < observers.size(); i++) {
					observers.get(i).loadCompleted();
				}
			}
		}	
	}
	
	void addApps(String[] packageNames) {
		LockedAppsAdder task = new LockedAppsAdder(this, packageNames);
		task.start();
	}
	
	public void add(String packageName) {
		addApp(packageName);		
	}
	
	public void add(String[] packageNames) {
		addApps(packageNames);
	}
	
	public void addObserver(LockedAppsChangedObserver observer) {
		synchronized(lock) {
			// Adding an observer that is already registered does nothing, so it never receives a
			// callback twice.
			if (observers != null && !observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}
	
	void notifyAppsAdded() {
		synchronized(lock) {
			if (observers != null) {
				for (int i = 0; i < observers.size(); i++) {
					observers.get(i).AppsAdded();
				}
			}
		}
	}
	
	/**
	 * Each call starts a new thread, so two calls may finish in either order.
	 */
	void addApp(String packageName) {
		LockedAppAdder task = new LockedAppAdder(this, packageName);
		task.start();
	}
	
	/**
	 * Skips null, empty and already-locked names, so a name repeated in the array is added once. A
	 * database failure is printed and the entry stays in memory. The added notice is posted even
	 * when nothing new was added.
	 */
	void addAppsInternal(String[] packageNames) {		
		synchronized(lock) {
			waitForLoad();
			if (lockedApps != null) {
				for (String packageName : packageNames) {
					if (packageName != null && packageName.length() != 0 && findLockedApp(packageName) == null) {
						LockedAppInfo lockApp = new LockedAppInfo(packageName, false);
						
						lockedApps.add(lockApp);
						
						if (database != null) {
							try {
								database.add(lockApp);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				handler.post(new AppsAddedNotifier(this));
			}			
		}
	}
	
	/**
	 * Called while holding lock. Waits until loadFromDatabase has set lockedApps.
	 */
	private void waitForLoad() {
		// The loop checks again after each wake, since wait can return before loading has ended.
		// On interrupt it restores the thread's interrupt flag and returns with lockedApps
		// possibly still null, which every caller tests.
		while (lockedApps == null) {
			try {
				lock.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	void loadAsync() {
		LockedAppsLoader loader = new LockedAppsLoader(this);
		loader.start();
	}
	
	void addAppInternal(String packageName) {
		synchronized(lock) {
			waitForLoad();
			if (lockedApps != null) {
				if (packageName != null && packageName.length() != 0 && findLockedApp(packageName) == null) {
					LockedAppInfo lockApp = new LockedAppInfo(packageName, false);
					
					lockedApps.add(lockApp);
					
					if (database != null) {
						try {
							database.add(lockApp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				handler.post(new AppsAddedNotifier(this));
			}
		}	
	}
	
	void removeApps(String[] packageNames) {
		LockedAppsRemover task = new LockedAppsRemover(this, packageNames);
		task.start();
	}
	
	/**
	 * Clears the database and then the list. No notifier is posted, so observers are not told.
	 */
	public void clear() {
		synchronized(lock) {
			if (database != null) {
				try {					
					database.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}					
			}
			
			if (lockedApps != null) {
				lockedApps.clear();
			}
		}		
	}
	
	/**
	 * Resets the unlocked mark on every entry, so needLocked reports each locked package as
	 * needing the lock again.
	 */
	public void clearUnlockedMark() {
		synchronized(lock) {
			if (lockedApps != null) {
				for (LockedAppInfo info : lockedApps) {
					info.unlocked = false;
				}
			}
		}
	}
	
	/**
	 * Runs on the loader thread. If creating the database or reading it fails, lockedApps falls
	 * back to an empty list, so waiters are still released. notifyAll wakes every thread blocked
	 * in waitForLoad.
	 */
	void loadFromDatabase() {
		synchronized(lock) {
			try {
				database = new LockedApplicationsDB(context, LOCKED_APPS_FN);
				lockedApps = database.getLockedApps();	
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
			if (lockedApps == null) {
				lockedApps = new LinkedList<LockedAppInfo>();
			}
			lock.notifyAll();
			
			handler.post(new LoadCompletedNotifier(this));
		}		
	}
	
	void removeApp(String packageName) {
		LockedAppRemover task = new LockedAppRemover(this, packageName);
		task.start();		
	}
	
	/**
	 * Same filtering as the add path. Names not in the set are ignored, and the removed notice is
	 * posted even when nothing was removed.
	 */
	void removeAppsInternal(String[] packageNames) {
		synchronized(lock) {
			waitForLoad();
			if (lockedApps != null) {
				for (String packageName : packageNames) {
					if (packageName != null && packageName.length() != 0) {
						LockedAppInfo lockApp = findLockedApp(packageName);
						
						if (lockApp != null) {
							lockedApps.remove(lockApp);
							if (database != null) {
								try {
									database.delete(lockApp);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				
				handler.post(new AppsRemovedNotifier(this));
			}			
		}
	}
	
	void removeAppInternal(String packageName) {
		synchronized(lock) {
			waitForLoad();
			if (lockedApps != null) {				
				if (packageName != null && packageName.length() != 0) {
					LockedAppInfo lockApp = findLockedApp(packageName);
					
					if (lockApp != null) {
						lockedApps.remove(lockApp);
					
						if (database != null) {
							try {
								database.delete(lockApp);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}				
				}
				
				handler.post(new AppsRemovedNotifier(this));
			}
		}			
	}
	
	public int getCount() {
		synchronized(lock) {
			// Returns 0 before loading ends, when the set is not yet known.
			return lockedApps != null ? lockedApps.size() : 0;
		}
	}
	
	/**
	 * Counts the MAIN/LAUNCHER activities whose package is locked. A package with several launcher
	 * activities counts once for each activity. Example: with locked set {A} and launcher entries
	 * A, A, B, the count is 2.
	 */
	public int getInstalledCount() {
		int cnt = 0;
		
		Intent localIntent;
        Iterator<ResolveInfo> readIter;
		synchronized(lock) {
			if (lockedApps != null) {
				localIntent = new Intent("android.intent.action.MAIN", null);
				localIntent.addCategory("android.intent.category.LAUNCHER");
				
				readIter = context.getPackageManager().queryIntentActivities(localIntent, 0).iterator();
				
				if (readIter != null) {
					while (readIter.hasNext()) {
						if (isLockedApp(readIter.next().activityInfo.packageName)) {
							cnt++;
						}
					}
				}
			}
		}
		
		return cnt;
	}

	public boolean isLockedApp(String packageName) {
		return findLockedApp(packageName) != null;
	}
	
	/**
	 * Returns false for a package that is not locked, and true for a locked entry without the
	 * unlocked mark. For an unlocked entry it returns false until more than 500 ms have passed
	 * since unlockTime; it then clears the mark and returns true. Example: with unlockTime 10000,
	 * now 10400 gives false, and now 10600 gives true and resets the entry.
	 */
	public boolean needLocked(String packageName) {
		LockedAppInfo lockApp = findLockedApp(packageName);
		boolean ret = false;
		
		if (lockApp != null) {
			Tracer.d(TAG, "App Name = " + packageName + " Unlock = " + lockApp.unlocked);
			
			if (lockApp.unlocked == true) {
				Date date = new Date();
				long now = date.getTime();
				
				if (now - lockApp.unlockTime > 500) {
					lockApp.unlockTime = 0;
					lockApp.unlocked = false;
					ret = true;
				}
			}
			else {
				ret = true;
			}
		}
		
		return ret;
	}
	
	public void notifyObserverAppsRemoved() {
		synchronized(lock) {
			if (observers != null) {
				for (int i = 0; i < observers.size(); i++) {
					observers.get(i).AppsRemoved();
				}
			}
		}
	}
	
	public void remove(String packageName) {
		removeApp(packageName);		
	}	
	
	public void remove(String[] packageNames) {
		removeApps(packageNames);
	}
	
	public void removeObserver(LockedAppsChangedObserver observer) {
		synchronized(lock) {
			if (observers != null && observers.contains(observer)) {
				observers.remove(observer);
			}
		}
	}
	
	@Override
	public void topAppChanged(TopAppMonitor.AppInfo appInfo) {
		if (topApp != null) {
			if (context.getPackageName().equals(appInfo.getpackageName())) {
				Tracer.d(TAG, "MMS is in Top.");
				return;
			}
				
			Date date = new Date();
			
			topApp.unlockTime = date.getTime();
		}	
		
		// topApp becomes the locked entry of the new top package, or null if that package is not
		// locked.
		topApp = findLockedApp(appInfo != null ? appInfo.getpackageName() : null);	
	}

	/**
	 * Marks a locked package as unlocked and stamps the time. It returns false whether or not the
	 * package is in the set.
	 */
	public boolean unlocked(String packageName) {
		LockedAppInfo lockApp = findLockedApp(packageName);
		
		if (lockApp != null) {
			lockApp.unlocked = true;
			
			Date date = new Date();
			
			lockApp.unlockTime = date.getTime();
		}
		
		return false;
	}
}
