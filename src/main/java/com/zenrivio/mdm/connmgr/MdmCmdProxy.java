/*
 * Client-side Binder proxy for the scan command interface. Each method obtains two Parcels, writes
 * the interface token and any arguments, sends a fixed transaction code over the remote IBinder,
 * rethrows any exception the service reported, reads the result and recycles both Parcels. Every
 * call passes flags 0, so it is synchronous and the caller blocks until the service replies. The
 * transaction codes, the token string and the order of written values must match what the service
 * side reads, or the call reaches the wrong method or reads garbled arguments.
 */
package com.zenrivio.mdm.connmgr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Holds no state except the remote binder, so one proxy can be shared by callers on any thread;
 * all checking happens in the receiving process.
 */
class MdmCmdProxy implements IMdmCmd {
    /**
     * Binder for the remote command object, as returned by the connection manager's login; every
     * method transacts on it.
     */
    private IBinder mRemote;

    MdmCmdProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
    
    @Override
	public void enableRealTimeScan(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The receiving stub checks this token before dispatching, so it must be written first
            // and must equal the interface descriptor exactly.
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            // Parcels have no boolean slot, so true travels as 1 and false as 0.
            data.writeInt(enable ? 1 : 0);
            // Code 5 selects the real-time scan switch on the service side; each method here uses
            // its own distinct code from 1 to 21.
            mRemote.transact(5, data, reply, 0);
            // Rethrows an exception the service wrote into the reply (for example the
            // IllegalStateException its stub throws on an unauthorized caller or bad arguments)
            // before any result is read.
            reply.readException();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact throws
            // RemoteException or readException rethrows.
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void enableScheduledScan(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            data.writeInt(enable ? 1 : 0);
            mRemote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void enableScheduledUpdate(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            data.writeInt(enable ? 1 : 0);
            mRemote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public long getLastUpdateTime() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(20, data, reply, 0);
            reply.readException();
            // The service writes the time as a long; reading any other type here would
            // desynchronize the reply.
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public List<IPCSecurityLog> getLocaleSecurityLogs(String language,
			String country, String variant) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            // The three locale parts are written in this order and must be read back in the same
            // order; each may be null at this end, but the service rejects a null part.
            data.writeString(language);
            data.writeString(country);
            data.writeString(variant);
            mRemote.transact(19, data, reply, 0);
            reply.readException();
            // Rebuilds the list element by element through IPCSecurityLog.CREATOR; if the service
            // wrote a null list this returns null rather than an empty list.
            return reply.createTypedArrayList(IPCSecurityLog.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public String getMmsVersion() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public List<IPCSecurityLog> getSecurityLogs() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(15, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(IPCSecurityLog.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public String getSignatureVersion() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public boolean isRealtimeScanEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(12, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            // Any nonzero int counts as true, matching the 1/0 encoding used for booleans sent to
            // the service.
            return result == 0 ? false : true;
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public boolean isRunning() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(21, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result == 0 ? false : true;
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public boolean isScheduledScanEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(13, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result == 0 ? false : true;
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public boolean isScheduledUpdateEnabled() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(14, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result == 0 ? false : true;
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void resetRealtimeScanSettings() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

	}

	@Override
	public void resetScheduledScanSettings() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

	}

	@Override
	public void resetScheduledUpdateSettings() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void runDemandScan() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void runUpdateSignature() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            mRemote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void setScheduledScan(int frequency, int day, int hour, int minute)
			throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            // The four schedule values are written as plain ints in parameter order; the service
            // only accepts frequency 0 or 1, day 0 to 6, hour 0 to 23 and minute 0 to 59, and
            // rejects anything else with an exception that readException rethrows.
            data.writeInt(frequency);
            data.writeInt(day);
            data.writeInt(hour);
            data.writeInt(minute);
            mRemote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

	}

	@Override
	public void setScheduledUpdate(int frequency, int day, int hour, int minute)
			throws RemoteException {
	      Parcel data = Parcel.obtain();
	      Parcel reply = Parcel.obtain();
	      try {
	          data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
	          data.writeInt(frequency);
	          data.writeInt(day);
	          data.writeInt(hour);
	          data.writeInt(minute);
	          // Same argument layout as setScheduledScan; only the code, 18, differs.
	          mRemote.transact(18, data, reply, 0);
	          reply.readException();
	      } finally {
	          reply.recycle();
	          data.recycle();
	      }
	}

	@Override
	public void shutdown() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            // Code 2 reaches the service's shutdown instead of a scan-control call.
            mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void start() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmCmd");
            // Code 1 asks the service to start with the vendor license recorded at login.
            mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
}
