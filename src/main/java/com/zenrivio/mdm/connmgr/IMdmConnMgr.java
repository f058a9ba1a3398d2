/*
 * Declares the entry interface a client binds to, with a session-key query and a login that takes
 * a vendor key and returns a binder. The stub decodes incoming transactions into these calls, and
 * asInterface picks a local object or a proxy, following the same pattern as the command
 * interface.
 */
package com.zenrivio.mdm.connmgr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;
import android.os.Parcel;
public interface IMdmConnMgr extends IInterface
{
    /**
     * Transaction code 1; the key is returned as a string.
     */
    String getSessionKey() throws RemoteException;
    
    /**
     * Transaction code 2; the vendor key is sent as one string and the result comes back as a
     * strong binder reference.
     */
    IBinder login(final String vendorKey) throws RemoteException;

    /**
     * Same layout as IMdmCmd.Stub, with two codes: 1 returns the session key and 2 calls login.
     */
    public abstract static class Stub extends Binder implements IMdmConnMgr
    {
        public Stub() {
            this.attachInterface(this, "com.zenrivio.mdm.connmgr.IMdmConnMgr");
        }
    
        /**
         * Null yields null; a same-process binder implementing IMdmConnMgr is returned directly,
         * and anything else is wrapped in MdmConnMgrProxy.
         */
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
                mdmConnMgr = new MdmConnMgrProxy(iBinder);
            }
            return mdmConnMgr;
        }
    
        public IBinder asBinder() {
            return this;
        }
    
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            boolean b = true;
            // The label lets the default case break out of the switch and skip the rest of the
            // block; the other cases use a plain break, and every path reaches the same return.
            dispatch: {
                switch (code) {
                    default: {
                        b = super.onTransact(code, data, reply, flags);
                        break dispatch;
                    }
                    case 1: {
                        data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        final String sessionKey = this.getSessionKey();
                        reply.writeNoException();
                        reply.writeString(sessionKey);
                        break;
                    }
                    case 2: {
                        data.enforceInterface("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        final IBinder login = this.login(data.readString());
                        reply.writeNoException();
                        // writeStrongBinder passes a live object reference, so the client can call
                        // the returned binder directly.
                        reply.writeStrongBinder(login);
                        break;
                    }
                    // Replies with the descriptor without checking a token.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString("com.zenrivio.mdm.connmgr.IMdmConnMgr");
                        break;
                    }
                }
            }
            return b;
        }
    }
}
