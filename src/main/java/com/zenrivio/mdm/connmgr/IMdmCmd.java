/*
 * Declares the scan, update and status commands a bound client can issue, plus the server-side
 * Binder stub that turns numbered transactions back into those calls. asInterface gives callers an
 * IMdmCmd: the stub itself when it lives in the same process, otherwise a proxy around the remote
 * binder. onTransact checks the interface token, reads arguments in a fixed order, calls the
 * matching method on the concrete subclass, and writes a no-exception marker before any result.
 */
package com.zenrivio.mdm.connmgr;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
/**
 * Commands exposed over Binder. Each method maps to a fixed transaction code in IMdmCmd.Stub, so
 * both sides must agree on codes and argument order.
 */
public interface IMdmCmd extends IInterface {

    /**
     * Transaction code 5; the flag travels as an int, where any nonzero value means true.
     */
    void enableRealTimeScan(boolean enable) throws RemoteException;

    /**
     * Transaction code 6, with the flag encoded as an int.
     */
    void enableScheduledScan(boolean enable) throws RemoteException;

    /**
     * Transaction code 7, with the flag encoded as an int.
     */
    void enableScheduledUpdate(boolean enable) throws RemoteException;

    /**
     * Transaction code 20; the value is returned as a long.
     */
    long getLastUpdateTime() throws RemoteException;

    /**
     * Transaction code 19; the three strings are read in the order country, language, variant, and
     * the list comes back as typed IPCSecurityLog entries.
     */
    List<IPCSecurityLog> getLocaleSecurityLogs(String country,
            String language, String variant) throws RemoteException;

    /**
     * Transaction code 16.
     */
    String getMmsVersion() throws RemoteException;

    /**
     * Transaction code 15; the result is written with writeTypedList.
     */
    List<IPCSecurityLog> getSecurityLogs() throws RemoteException;

    /**
     * Transaction code 11.
     */
    String getSignatureVersion() throws RemoteException;

    /**
     * Transaction code 12; the result is returned as an int, 1 for true and 0 for false.
     */
    boolean isRealtimeScanEnabled() throws RemoteException;

    /**
     * Transaction code 21, with the boolean encoded as an int.
     */
    boolean isRunning() throws RemoteException;

    /**
     * Transaction code 13, with the boolean encoded as an int.
     */
    boolean isScheduledScanEnabled() throws RemoteException;

    /**
     * Transaction code 14, with the boolean encoded as an int.
     */
    boolean isScheduledUpdateEnabled() throws RemoteException;

    /**
     * Transaction code 8; takes no arguments and returns no result.
     */
    void resetRealtimeScanSettings() throws RemoteException;

    /**
     * Transaction code 9; takes no arguments and returns no result.
     */
    void resetScheduledScanSettings() throws RemoteException;

    /**
     * Transaction code 10; takes no arguments and returns no result.
     */
    void resetScheduledUpdateSettings() throws RemoteException;

    /**
     * Transaction code 4.
     */
    void runDemandScan() throws RemoteException;

    /**
     * Transaction code 3.
     */
    void runUpdateSignature() throws RemoteException;

    /**
     * Transaction code 17; the four ints are read in parameter order.
     */
    void setScheduledScan(int day, int hour, int minute, int second)
            throws RemoteException;

    /**
     * Transaction code 18; same argument layout as setScheduledScan.
     */
    void setScheduledUpdate(int day, int hour, int minute, int second)
            throws RemoteException;

    /**
     * Transaction code 2.
     */
    void shutdown() throws RemoteException;

    /**
     * Transaction code 1.
     */
    void start() throws RemoteException;

    public abstract static class Stub extends Binder implements IMdmCmd
    {
        /**
         * Registers this object under the descriptor, so queryLocalInterface on this binder
         * returns it; the descriptor must equal the token checked in onTransact.
         */
        public Stub() {
            this.attachInterface(this, "com.zenrivio.mdm.connmgr.IMdmCmd");
        }
    
        /**
         * Returns null for a null binder. If the binder belongs to this process and implements
         * IMdmCmd, returns that object with no marshalling; otherwise wraps the binder in a new
         * MdmCmdProxy.
         */
        public static IMdmCmd asInterface(final IBinder iBinder) {
            IMdmCmd mdmCmd;
            if (iBinder == null) {
                mdmCmd = null;
            }
            else {
                final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                if (queryLocalInterface != null && queryLocalInterface instanceof IMdmCmd) {
                    return (IMdmCmd)queryLocalInterface;
                }
                mdmCmd = new MdmCmdProxy(iBinder);
            }
            return mdmCmd;
        }
    
        public IBinder asBinder() {
            return this;
        }
    
        /**
         * Returns true for every code handled here; any other code is passed to Binder.onTransact,
         * and its result is returned instead.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // i starts at 0 and becomes 1 only when a boolean result is true. Each call takes
            // exactly one case, so a boolean reply is always a single 0 or 1.
            int i = 0;
            boolean b = true;
            switch (code) {
                default: {
                    // Unknown codes, including ones a newer client might send, go to the
                    // superclass.
                    b = super.onTransact(code, data, reply, flags);
                    break;
                }
                case 1: {
                    // enforceInterface throws a SecurityException if the parcel's token differs
                    // from this descriptor, so no method runs on a mismatched parcel.
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.start();
                    // The no-exception header must come before any result, because the reading
                    // side checks it first and then reads values.
                    reply.writeNoException();
                    break;
                }
                case 2: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.shutdown();
                    reply.writeNoException();
                    break;
                }
                case 3: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.runUpdateSignature();
                    reply.writeNoException();
                    break;
                }
                case 4: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.runDemandScan();
                    reply.writeNoException();
                    break;
                }
                case 5: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    // Decodes the int back to a boolean: 0 means false and any other value, such
                    // as 1, means true.
                    this.enableRealTimeScan(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case 6: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.enableScheduledScan(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case 7: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.enableScheduledUpdate(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case 8: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.resetRealtimeScanSettings();
                    reply.writeNoException();
                    break;
                }
                case 9: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.resetScheduledScanSettings();
                    reply.writeNoException();
                    break;
                }
                case 10: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.resetScheduledUpdateSettings();
                    reply.writeNoException();
                    break;
                }
                case 11: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final String signatureVersion = this.getSignatureVersion();
                    reply.writeNoException();
                    reply.writeString(signatureVersion);
                    break;
                }
                case 12: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final boolean realtimeScanEnabled = this.isRealtimeScanEnabled();
                    reply.writeNoException();
                    // For example, an enabled real-time scan writes 1 and a disabled one writes
                    // the initial 0.
                    if (realtimeScanEnabled) {
                        i = 1;
                    }
                    reply.writeInt(i);
                    break;
                }
                case 13: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final boolean scheduledScanEnabled = this.isScheduledScanEnabled();
                    reply.writeNoException();
                    if (scheduledScanEnabled) {
                        i = 1;
                    }
                    reply.writeInt(i);
                    break;
                }
                case 14: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final boolean scheduledUpdateEnabled = this.isScheduledUpdateEnabled();
                    reply.writeNoException();
                    if (scheduledUpdateEnabled) {
                        i = 1;
                    }
                    reply.writeInt(i);
                    break;
                }
                case 15: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final List<IPCSecurityLog> securityLogs = this.getSecurityLogs();
                    reply.writeNoException();
                    // writeTypedList flattens each IPCSecurityLog through its writeToParcel, so
                    // the reader needs IPCSecurityLog.CREATOR to rebuild the list.
                    reply.writeTypedList(securityLogs);
                    break;
                }
                case 16: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final String mmsVersion = this.getMmsVersion();
                    reply.writeNoException();
                    reply.writeString(mmsVersion);
                    break;
                }
                case 17: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    // Java evaluates arguments left to right, so the ints are read as day, hour,
                    // minute, second, which must match the order the sender wrote them.
                    this.setScheduledScan(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
                }
                case 18: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    this.setScheduledUpdate(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
                }
                case 19: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    // The strings are read left to right as country, language, variant.
                    final List<IPCSecurityLog> localeSecurityLogs = this.getLocaleSecurityLogs(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(localeSecurityLogs);
                    break;
                }
                case 20: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final long lastUpdateTime = this.getLastUpdateTime();
                    reply.writeNoException();
                    reply.writeLong(lastUpdateTime);
                    break;
                }
                case 21: {
                    data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmCmd");
                    final boolean running = this.isRunning();
                    reply.writeNoException();
                    if (running) {
                        i = 1;
                    }
                    reply.writeInt(i);
                    break;
                }
                // Answers descriptor queries with the interface name and performs no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.zenrivio.mdm.connmgr.IMdmCmd");
                    break;
                }
            }
            return b;
        }
    }
}
