/*
 * Bound Android service that gives clients the connection-manager binder and tracks one client
 * session. The session ends on unbind, on destroy, when a package of the tracked client is
 * removed, or when a blacklist change leaves the client's vendor unverified. onCreate resets the
 * tracker and obtains the command dispatcher and scan control. shutdown then stops the
 * dispatcher's listeners, clears the tracker, drops the package-removal receiver and detaches the
 * blacklist listener.
 */
package com.zenrivio.mdm.connmgr;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mdm.auth.MdmAuthServer;
import com.zenrivio.mdm.auth.MdmBlackList;
import com.zenrivio.mdm.auth.MdmPlainVendorKey;
import com.zenrivio.resources.R;
import com.zenrivio.securityscancontrol.SecurityScanControl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MdmConnMgrService extends Service implements
        MdmBlackList.MdmUpdateListner, AppRemoveListener {

    /**
     * The single active client; reset in onCreate and in every shutdown, and consulted by
     * onAppRemoved and onChange.
     */
    ConnMgrVendorSession clientTracker = new ConnMgrVendorSession(this);
    /**
     * Auth servers keyed by the tracker's id; access is guarded by synchronizing on the map
     * itself.
     */
    protected Map<Integer, MdmAuthServer> mSessions = new HashMap<Integer, MdmAuthServer>();
    protected SecurityScanControl mScanCtrl = null;
    protected RemoteCmdDispatcher mCmdDispatcher = null;
    protected AppRemoveReceiver mAppRemoveReceiver = null;
    final IMdmCmd.Stub cmdStub = new MdmCmdStub(this);

    /**
     * Every bind returns this same binder instance.
     */
    private final IMdmConnMgr.Stub connMgrStub = new MdmConnMgrStub(this);

    String describeCaller() {

        // Takes a fixed stack depth to tag log lines with the file, line, class and method.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        String tid = "Pid: " + android.os.Process.myPid()
                + " Tid: " + android.os.Process.myTid();
        String description = "File: " + stackTraceElement.getFileName() + ", Line: "
                + stackTraceElement.getLineNumber() + ", :"
                + stackTraceElement.getClassName() + "::"
                + stackTraceElement.getMethodName();

        return tid + " " + description;
    }

    /**
     * Returns the package list of the running process whose pid matches, or null if no running
     * process has that pid.
     */
    protected String[] getAllPkgNames(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        String[] pkgs = null;

        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            if (info.pid == pid) {
                pkgs = info.pkgList;
                break;
            }
        }

        return pkgs;
    }

    /**
     * A pid counts as dead when it is missing from the running-process list.
     */
    protected boolean isClientDead(int pid) {
        boolean dead = true;

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();

        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            if (info.pid == pid) {
                dead = false;
                break;
            }
        }
        return dead;
    }

    @Override
    public void onAppRemoved(String pkgName) {
        Tracer.d("MDM", "" + describeCaller());
        // Only the removal of a package belonging to the tracked client ends the session.
        if (clientTracker.containsPkgName(pkgName)) {
            shutdown();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Tracer.d("MDM", "" + describeCaller());
        return connMgrStub;
    }

    @Override
    public void onChange() {
        Tracer.d("MDM", "" + describeCaller());
        MdmPlainVendorKey vk = null;
        // A missing server, a null verification result or any exception all leave vk null, and
        // that leads to shutdown.
        int uid = clientTracker.getUserId();
        try {
            MdmAuthServer server = null;
            // The lock covers only the lookup; verifyVendor runs outside it.
            synchronized (mSessions) {
                server = mSessions.get(uid);
            }

            if (server != null) {
                vk = server.verifyVendor(clientTracker.getVendorId());
            }
        } catch (Exception e) {
            Tracer.d("MDM", "" + describeCaller() + " exception!", e);
        }

        if (vk == null) {
            shutdown();
        }
    }

    @Override
    public void onCreate() {
        Tracer.d("MDM", "" + describeCaller());
        super.onCreate();
        // Starts with no tracked client before any bind happens.
        clientTracker.reset();
        mCmdDispatcher = RemoteCmdDispatcher.getInstance(this.getApplicationContext());
        mScanCtrl = new SecurityScanControl(this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Tracer.d("MDM", "" + describeCaller() + " Client pid =  " + clientTracker.getUserId());
        // shutdown has to run before mCmdDispatcher is cleared, because it calls
        // mCmdDispatcher.onStop.
        shutdown();
        mCmdDispatcher = null;
        mScanCtrl = null;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Tracer.d("MDM", "" + describeCaller() + " Client pid =  " + clientTracker.getUserId());
        // Each unbind ends the session. The superclass returns false, so onRebind is not
        // requested.
        shutdown();
        return super.onUnbind(intent);
    }

    /**
     * Synchronized together with unregisterAppRemoveReceiver so the field is created and cleared
     * under the same monitor; a second call while a receiver is registered does nothing.
     */
    protected synchronized void registerAppRemoveReceiver() {
        Tracer.d("MDM", "" + describeCaller() + mAppRemoveReceiver);

        if (mAppRemoveReceiver == null) {
            mAppRemoveReceiver = new AppRemoveReceiver();
            mAppRemoveReceiver.registerListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, and the filter must name that scheme
            // to match them.
            intentFilter.addDataScheme("package");
            getApplicationContext().registerReceiver(mAppRemoveReceiver, intentFilter);
            Tracer.d("MDM", "" + describeCaller() + mAppRemoveReceiver);
        }
    }

    protected void shutdown() {
        Tracer.d("MDM", "" + describeCaller());
        // shutdown can run more than once, for example on unbind and then on destroy; the null
        // check in unregisterAppRemoveReceiver turns its part into a no-op the second time.
        mCmdDispatcher.onStop();
        clientTracker.reset();
        unregisterAppRemoveReceiver();
        MdmBlackList blacklist = MdmBlackList.getInstance(this, R.raw.vkblacklist);
        blacklist.unregisterListener();
    }

    protected synchronized void unregisterAppRemoveReceiver() {
        Tracer.d("MDM", "" + describeCaller() + mAppRemoveReceiver);
        if (mAppRemoveReceiver != null) {
            mAppRemoveReceiver.unregisterListener(this);
            // Clearing the field lets a later registerAppRemoveReceiver create a fresh receiver.
            getApplicationContext().unregisterReceiver(mAppRemoveReceiver);
            mAppRemoveReceiver = null;
        }
    }
}
