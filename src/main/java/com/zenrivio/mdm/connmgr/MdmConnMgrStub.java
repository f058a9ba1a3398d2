/*
 * Service-side connection manager that hands out the command binder. A client first calls
 * getSessionKey, which creates or reuses one auth server per calling pid in the service's shared
 * session map, then calls login, which verifies the vendor key against that pid's auth server.
 * login grants the command binder to a first client, or to a new process once the previous one has
 * died, resetting the scan control and client tracker. It regrants the binder to the same process
 * presenting an equal vendor, and every other caller gets null.
 */
package com.zenrivio.mdm.connmgr;

import android.os.IBinder;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mdm.auth.MdmAuthServer;
import com.zenrivio.mdm.auth.MdmBlackList;
import com.zenrivio.mdm.auth.MdmPlainVendorKey;
import com.zenrivio.resources.R;
import com.zenrivio.securityscancontrol.SecurityScanControl;

class MdmConnMgrStub extends IMdmConnMgr.Stub {
    final MdmConnMgrService mService;

    MdmConnMgrStub(MdmConnMgrService service){
        mService = service;
    }

    @Override
    public String getSessionKey() {
        Integer callingPid = getCallingPid();
        Tracer.d("MDM", mService.describeCaller() + " callingPid = "+callingPid  );
        MdmAuthServer authServer;
        // The session map is shared with login and other Binder threads, so lookup and insertion
        // happen under its lock to avoid two auth servers for one pid.
        synchronized(mService.mSessions){
            authServer = mService.mSessions.get(callingPid );
            if(authServer == null) {
                authServer = new MdmAuthServer(mService);
                mService.mSessions.put(callingPid, authServer );
            }
        }
        String session;
        try {
            // Called outside the lock, so a slow key exchange does not block other processes'
            // sessions.
            session =  authServer.getSessionKey();
            Tracer.d("MDM", mService.describeCaller() + " sessionKey obtained");
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!",  e);
            throw new IllegalStateException(e);
        }
        return session;
    }

    @Override
    public synchronized IBinder login(String value) {
        int callingPid = getCallingPid();
        
        // Read once up front, so the takeover decision below uses a single snapshot of the current
        // client pid.
        int clientPid = mService.clientTracker.getUserId();
        
        Tracer.d("MDM", mService.describeCaller() + " callingPid = "+ callingPid + " Client pid =  "+ mService.clientTracker.getUserId());
        MdmPlainVendorKey vendor = null;
        try {
            MdmAuthServer authServer;
            synchronized(mService.mSessions){
                authServer = mService.mSessions.get(callingPid);
            }
            // A pid that never called getSessionKey has no auth server, so vendor stays null and
            // login returns null without an exception.
            if(authServer != null)
                vendor = authServer.verifyVendor(value);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!",  e);
            throw new IllegalStateException(e);
        }
        IBinder retBinder = null;
        if(vendor!= null){
            // No client yet, or the previous client process has died: take over.
            if(clientPid == -1 || clientPid != callingPid && mService.isClientDead(clientPid)){
                retBinder = mService.cmdStub;
                // A new scan control is built for every takeover, replacing the previous client's
                // instance used by the command stub.
                mService.mScanCtrl = new SecurityScanControl(mService.getApplicationContext());
                // Records this pid, which MdmCmdStub's caller check then compares against on every
                // command.
                mService.clientTracker.init(callingPid, value, vendor);
                mService.registerAppRemoveReceiver();
                MdmBlackList.getInstance(mService, R.raw.vkblacklist).registerListener(mService);
            }else if(clientPid == callingPid && vendor.equals(mService.clientTracker.getVendorKey())){
                retBinder = mService.cmdStub;
            }
        }
        Tracer.d("MDM", mService.describeCaller() + " binder = " +  retBinder);
        return retBinder;
    }

}
