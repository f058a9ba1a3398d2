/*
 * Gives the process one shared object that can uninstall packages through PackageManager's hidden
 * deletePackage method, which it finds by reflection. The constructor looks the method up only
 * when the app holds the DELETE_PACKAGES permission, and canDeletePackage reports whether that
 * lookup succeeded. deletePackage calls the method and blocks on a PackageDeleteWaiter observer
 * until the outcome arrives. It returns false when the method is missing, when called on the main
 * thread, or when the call throws.
 */
package com.zenrivio.utils;

import android.content.Context;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.zenrivio.debug.Tracer;

import java.lang.reflect.Method;

public class AppManager {
    private final Context appContext;
    private Method deletePackageMethod = null;

    private static AppManager instance = null;

    /**
     * Creates the instance lazily under the class lock. Only the context from the first call is
     * used; later arguments are ignored.
     */
    public synchronized static AppManager getInstance(Context con) {
        if (instance == null) {
            instance = new AppManager(con);
        }
        return instance;
    }

    private AppManager(Context con) {
        // The application context is kept instead of the caller's, so an activity passed in is not
        // held by the process-wide instance.
        this.appContext = con.getApplicationContext();
        try {
            int pid = Process.myPid();
            int uid = Process.myUid();
            int granted = this.appContext.checkPermission(
                    "android.permission.DELETE_PACKAGES", pid, uid);
            // Without the permission, deletePackageMethod stays null and every later deletePackage
            // call returns false without trying.
            if (granted == PackageManager.PERMISSION_GRANTED) {
                PackageManager pm = this.appContext.getPackageManager();
                Class<?> cls = pm.getClass();
                this.deletePackageMethod = cls.getMethod("deletePackage",
                        String.class, IPackageDeleteObserver.class, int.class);
            }
        } catch (Exception e) {
            Tracer.d("AppManager", "reflect", e);
        }
    }

    public boolean canDeletePackage() {
        return (this.deletePackageMethod != null);
    }

    public boolean deletePackage(String packageName) {
        boolean succeeded = false;

        if (this.deletePackageMethod != null) {
            // waitForResult blocks until the observer reports, so a call made on the thread that
            // owns the main looper is refused.
            long mainThreadId = Looper.getMainLooper().getThread().getId();
            if (Thread.currentThread().getId() == mainThreadId) {
                Tracer.d("AppManager",
                        "uninstall() can't be invoked in main thread.");
            } else {
                try {
                    PackageManager pm = this.appContext.getPackageManager();
                    PackageDeleteWaiter deleteWaiter = new PackageDeleteWaiter();
                    // The trailing 0 is the flags argument, and deleteWaiter receives the result
                    // as the observer.
                    this.deletePackageMethod.invoke(pm, packageName,
                            deleteWaiter, 0);
                    succeeded = deleteWaiter.waitForResult();
                } catch (Exception e) {
                    Tracer.d("AppManager", "deletePackage()", e);
                }
            }
        }

        return succeeded;
    }
}
