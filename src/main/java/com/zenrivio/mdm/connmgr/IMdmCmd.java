package com.zenrivio.mdm.connmgr;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Commands exposed over Binder. Each method maps to a fixed transaction code in IMdmCmd$Stub, so
 * both sides must agree on codes and argument order.
 */
public interface IMdmCmd extends IInterface {

    void enableRealTimeScan(boolean enable) throws RemoteException;

    void enableScheduledScan(boolean enable) throws RemoteException;

    void enableScheduledUpdate(boolean enable) throws RemoteException;

    long getLastUpdateTime() throws RemoteException;

    List<IPCSecurityLog> getLocaleSecurityLogs(String country,
            String language, String variant) throws RemoteException;

    String getMmsVersion() throws RemoteException;

    List<IPCSecurityLog> getSecurityLogs() throws RemoteException;

    String getSignatureVersion() throws RemoteException;

    boolean isRealtimeScanEnabled() throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isScheduledScanEnabled() throws RemoteException;

    boolean isScheduledUpdateEnabled() throws RemoteException;

    void resetRealtimeScanSettings() throws RemoteException;

    void resetScheduledScanSettings() throws RemoteException;

    void resetScheduledUpdateSettings() throws RemoteException;

    void runDemandScan() throws RemoteException;

    void runUpdateSignature() throws RemoteException;

    /**
     * The four ints travel in parameter order: day, hour, minute, second.
     */
    void setScheduledScan(int day, int hour, int minute, int second)
            throws RemoteException;

    void setScheduledUpdate(int day, int hour, int minute, int second)
            throws RemoteException;

    void shutdown() throws RemoteException;

    void start() throws RemoteException;
}
