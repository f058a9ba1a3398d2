package com.zenrivio.mdm.connmgr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;
import android.os.Parcel;
/**
 * Interface handed out by the service's onBind. Its login call returns a further binder.
 */
public interface IMdmConnMgr extends IInterface
{
    String getSessionKey() throws RemoteException;
    
    IBinder login(final String s) throws RemoteException;

    /**
     * Same layout as IMdmCmd.Stub, with two codes: 1 returns the session key and 2 calls login.
     */
    public abstract static class Stub extends Binder implements IMdmConnMgr
    {
        public Stub() {
            this.attachInterface((IInterface)this, "com.zenrivio.mdm.connmgr.IMdmConnMgr");
        }
    
        public static IMdmConnMgr asInterface(final IBinder iBinder) {
            IMdmConnMgr mdmConnMgr;
            if (iBinder == null) {
                mdmConnMgr = null;
            }
            else {
                final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                if (queryLocalInterface != null && queryLocalInterface instanceof IMdmConnMgr) {
                    return (IMdmConnMgr)queryLocalInterface;
                }
                mdmConnMgr = (IMdmConnMgr)new MdmConnMgrProxy(iBinder);
            }
            return mdmConnMgr;
        }
    
        public IBinder asBinder() {
            return (IBinder)this;
        }
    
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            boolean b = true;
            // The labeled block lets the default case jump straight to the return with Binder's
            // result. The other cases leave b true.
            dispatch: {
                switch (n) {
                    default: {
                        b = super.onTransact(n, parcel, parcel2, n2);
                        break dispatch;
                    }
                    case 1: {
                        parcel.enforceInterface("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        final String sessionKey = this.getSessionKey();
                        parcel2.writeNoException();
                        parcel2.writeString(sessionKey);
                        break;
                    }
                    case 2: {
                        parcel.enforceInterface("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        // The single string argument is read before login runs. The reply is written
                        // only after login returns.
                        final IBinder login = this.login(parcel.readString());
                        parcel2.writeNoException();
                        // writeStrongBinder passes the returned binder, which may be null, by
                        // reference so the caller can invoke it across processes.
                        parcel2.writeStrongBinder(login);
                        break;
                    }
                    case 1598968902: {
                        parcel2.writeString("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        break;
                    }
                }
            }
            return b;
        }
    }
}
