/*
 * Responds only to telephony service-state changes by calling InCallFilterService.updateMode.
 * Every other PhoneStateListener callback shown is overridden with an empty body, so those events
 * do nothing here.
 */
package com.zenrivio.csf.frame;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class ServiceStateListener extends PhoneStateListener
{
    final InCallFilterService mService;
    ServiceStateListener(InCallFilterService service)
    {
        mService = service;
    }
    
    @Override
    public void onServiceStateChanged(ServiceState serviceState)
    {
        // The ServiceState argument is dropped; only the fact that a change happened reaches the
        // service.
        mService.updateMode();
    }

    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi)
    {
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
    }

    @Override
    public void onCellLocationChanged(CellLocation location)
    {
    }

    @Override
    public void onDataActivity(int direction)
    {
    }

    @Override
    public void onDataConnectionStateChanged(int state)
    {
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType)
    {
    }

    @Override
    public void onMessageWaitingIndicatorChanged(boolean mwi)
    {
    }

    @Override
    public void onSignalStrengthChanged(int asu)
    {
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
    }
}
