/*
 * Client-side Binder proxy for the connection manager. A client must call getSessionKey (code 1)
 * before login (code 2), since the service looks up the auth session by the calling pid; login
 * sends the vendor key and returns the command binder, or null when the service refuses.
 */
package com.zenrivio.mdm.connmgr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class MdmConnMgrProxy implements IMdmConnMgr {
	private IBinder mRemote;
	
	MdmConnMgrProxy(IBinder remote){
		this.mRemote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public String getSessionKey() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String ret;
		try{
			data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmConnMgr");
			mRemote.transact(1, data, reply, 0);
			reply.readException();
            // The reply string is read inside try but returned after finally, so the Parcels are
            // recycled first.
            ret = reply.readString();
		}finally{
			reply.recycle();
			data.recycle();
		}
		return ret;
	}

	@Override
	public IBinder login(String vendorKey) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		IBinder ret;
		try{
			data.writeInterfaceToken("com.zenrivio.mdm.connmgr.IMdmConnMgr");
			data.writeString(vendorKey);
			mRemote.transact(2, data, reply, 0);
			reply.readException();
            // A refused login arrives as a null binder rather than an exception.
            ret = reply.readStrongBinder();
		}finally{
			reply.recycle();
			data.recycle();
		}
		return ret;
	}

}
