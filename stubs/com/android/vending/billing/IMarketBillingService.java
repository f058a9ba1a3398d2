package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Google Market billing's IMarketBillingService (in-app billing v1), which can't be
 * had here. The market service behind it answers unpaid: every request gets RESPONSE_CODE 3
 * (billing unavailable) and REQUEST_ID -1, so no purchase intent and no broadcast follow. A test
 * may bind its own Stub to answer otherwise.
 */
public interface IMarketBillingService extends IInterface {

    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    abstract class Stub extends Binder implements IMarketBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** A binder of this process gives its own service; any other gets the unpaid market. */
        public static IMarketBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMarketBillingService) {
                return (IMarketBillingService) local;
            }
            return new Unpaid();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The market as this machine has it: billing is not available to any request. */
    class Unpaid extends Stub {
        @Override
        public Bundle sendBillingRequest(Bundle request) {
            Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", 3);
            response.putLong("REQUEST_ID", -1L);
            return response;
        }
    }
}
