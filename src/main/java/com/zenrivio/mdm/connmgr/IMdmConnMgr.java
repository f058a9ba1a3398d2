package com.zenrivio.mdm.connmgr;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface handed out by the service's onBind. Its login call returns a further binder.
 */
public interface IMdmConnMgr extends IInterface
{
    String getSessionKey() throws RemoteException;
    
    IBinder login(final String s) throws RemoteException;
}
