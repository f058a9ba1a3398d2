/*
 * Service-side implementation of the scan command interface, called through Binder by the
 * logged-in client process. Each method logs the caller and rejects any process whose pid differs
 * from the one the client tracker holds. It then forwards to the service's scan control object, or
 * for start and shutdown to the dispatcher and the service, turning every failure into an
 * IllegalStateException that Binder reports back to the proxy. Schedule setters validate their
 * ranges first, and the methods that run a scan, run an update or read the signature version give
 * the Binder thread a Looper before calling through.
 */
package com.zenrivio.mdm.connmgr;

import android.os.Looper;

import com.zenrivio.debug.Tracer;
import com.zenrivio.securityscancontrol.SecurityScanLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class MdmCmdStub extends IMdmCmd.Stub {
    /**
     * Shared service state: the scan control, client tracker, dispatcher and caller description
     * are all read through this reference on every call.
     */
    final MdmConnMgrService mService;

    MdmCmdStub(MdmConnMgrService service){
        mService = service;
    }

    /**
     * Rejects values outside the accepted ranges, for example hour 24 or day 7, or frequency 2
     * since only 0 and 1 pass. It is called outside the try blocks, so its IllegalStateException
     * reaches the caller directly instead of being wrapped in another.
     */
    private void checkScheduleArgs(int frequency, int day, int hour, int minute){
        //Check the ranges
        if((frequency < 0 || frequency > 1)
                || (day < 0 || day > 6)
                || (hour < 0 || hour > 23)
                || (minute < 0 || minute > 59)){
            Tracer.d("MDM", mService.describeCaller() + " Argument wrong interval = " + frequency + 
                    " weeDay = " + day + " hour = " + hour + " minute = " + minute);
            throw new IllegalStateException("Wrong scheduled arguments.");
        }
    }

    // Only the currently logged-in client process may issue commands.
    private void checkCaller(){
        // getCallingPid identifies the process of the Binder transaction being handled; the
        // tracker's id is the pid recorded by login, so a process that never logged in, or was
        // replaced, fails here.
        Integer callingPid = getCallingPid();
        if(callingPid != mService.clientTracker.getUserId()){
            throw new IllegalStateException("Unauthorized user.");
        }
    }
    
    /**
     * Copies only the time and description of each scan log into an IPCSecurityLog, keeping the
     * original order; an empty list gives an empty result. A null list throws
     * NullPointerException, which callers wrap like any other failure.
     */
    protected List<IPCSecurityLog> convertLogs(List<SecurityScanLog> slogs){
        List<IPCSecurityLog> localMdmLogs = new ArrayList<IPCSecurityLog>(slogs.size());
        for(SecurityScanLog sslog : slogs){
            com.zenrivio.mdm.connmgr.IPCSecurityLog s = new com.zenrivio.mdm.connmgr.IPCSecurityLog(sslog.getTimeMillis(), sslog.getDescription());
            Tracer.d("MDM", mService.describeCaller() + " Time = " + sslog.getTimeMillis() + 
                    "Desc = " + sslog.getDescription());
            localMdmLogs.add(s);
        }
        return localMdmLogs;
    }
    
    /**
     * Binder threads normally have no Looper; preparing one only when absent matters because
     * Looper.prepare throws if the thread already has one, and Binder pool threads are reused
     * across calls.
     */
    protected void ensureLooper(){
        if (Looper.myLooper() == null){
            Looper.prepare();
        } 
    }

    @Override
    public void enableRealTimeScan(boolean enable) {
        Tracer.d("MDM", "" + mService.describeCaller());
        // The caller check runs before any work, so an unauthorized process cannot change scan
        // settings or read logs.
        checkCaller();
        try {
            mService.mScanCtrl.enableRealtimeScan(enable);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            // Wrapping in IllegalStateException turns checked or unexpected exceptions into a
            // runtime type that Binder writes into the reply, where the proxy's readException
            // rethrows it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void enableScheduledScan(boolean enable) {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            mService.mScanCtrl.enableScheduledScan(enable);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void enableScheduledUpdate(boolean enable) {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            mService.mScanCtrl.enableScheduledupdate(enable);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public long getLastUpdateTime() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.getLastUpdate();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<IPCSecurityLog> getLocaleSecurityLogs(String language, String country,
            String variant) {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        // Checked before building the Locale and outside the try, so a null part produces this
        // message rather than a wrapped NullPointerException.
        if(language == null || country == null || variant == null){
            throw new IllegalStateException("Locale argument error.");
        }
        // Example: "de", "DE", "" builds a German-Germany locale with no variant, and the scan
        // control returns its logs for that locale.
        Locale locale = new Locale(language, country, variant);
        try {
            List<SecurityScanLog> slogs = mService.mScanCtrl.getSecurityLogs(locale);
            return convertLogs(slogs);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getMmsVersion() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.getAppVersion();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<IPCSecurityLog> getSecurityLogs() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            List<SecurityScanLog> slogs = mService.mScanCtrl.getSecurityLogs();
            return convertLogs(slogs);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSignatureVersion() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        // This call, runDemandScan and runUpdateSignature are the only ones that prepare a Looper
        // before reaching the scan control.
        ensureLooper();
        try {
            return mService.mScanCtrl.getSignatureVersion();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isRealtimeScanEnabled() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.isRealtimeScanEnabled();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isRunning() {
        Tracer.d("MDM", mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.isRunning();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isScheduledScanEnabled() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.isScheduledScanEnabled();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isScheduledUpdateEnabled() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            return mService.mScanCtrl.isScheduledUpdateEnabled();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void resetRealtimeScanSettings() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            mService.mScanCtrl.resetRealtimeScanSettings();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void resetScheduledScanSettings() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            mService.mScanCtrl.resetScheduledScanSettings();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void resetScheduledUpdateSettings() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            mService.mScanCtrl.resetScheduledUpdateSettings();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void runDemandScan() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        ensureLooper();
        try {
            mService.mScanCtrl.RunOnDemandScan();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void runUpdateSignature() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        ensureLooper();
        try {
            mService.mScanCtrl.RunUpdate();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setScheduledScan(int frequency, int day, int hour, int minute) {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        
        // Validation follows the caller check, so an unauthorized caller is refused before its
        // arguments are examined.
        checkScheduleArgs(frequency, day, hour, minute);

        try {
            mService.mScanCtrl.setScheduledScan(frequency, day, hour, minute);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setScheduledUpdate(int frequency, int day, int hour, int minute) {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        
        checkScheduleArgs(frequency, day, hour, minute);

        try {
            mService.mScanCtrl.setScheduledUpdate(frequency, day, hour, minute);
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void shutdown() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try {
            // Delegates to the service itself instead of the scan control.
            mService.shutdown();
        } catch (Exception e) {
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void start() {
        Tracer.d("MDM", "" + mService.describeCaller());
        checkCaller();
        try{
            Tracer.d("MDM", mService.describeCaller() + " license = "+ mService.clientTracker.getVendorKey().mVendorLicense);
            // Passes the license of the vendor key stored by login, so start depends on a
            // successful login by this same process.
            mService.mCmdDispatcher.onStart(mService.clientTracker.getVendorKey().mVendorLicense);
        }catch(Exception e){
            Tracer.d("MDM", mService.describeCaller() + " exception!", e);
            throw new IllegalStateException(e);
        }
    }
}
