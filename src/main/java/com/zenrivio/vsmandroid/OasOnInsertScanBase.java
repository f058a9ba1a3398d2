/*
 * On-access scanner for storage insertion. enable creates an InsertionScanMgr and registers an
 * SdCardMountListener with OasSdCardChangedReceiver; disable drops both. Both run under this
 * object's monitor, with onInsertScanner serving as the enabled flag. The constructor registers an
 * AppCloseReceiver for an app-will-close broadcast, whose callback cancels all work of the current
 * insertion scanner. destroy disables and then unregisters that receiver.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.IntentFilter;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OasScannerBase;
import com.zenrivio.vsmandroid.sysbase.AppCloseReceiver;
import com.zenrivio.vsmandroid.sysbase.AppCloseReceiver.OnAppWillClose;

public class OasOnInsertScanBase extends OasScannerBase implements OnAppWillClose
{
    static Object lock = new Object();
    private SdCardMountListener sdCardListener = null;
    /**
     * Non-null exactly while on-insert scanning is enabled.
     */
    InsertionScanMgr onInsertScanner = null;
    private AppCloseReceiver appCloseReceiver = null;
    BootScanMgr bootScanMgr = null;

    public OasOnInsertScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);

        IntentFilter iFilter = new IntentFilter();
        // The action string comes from VSMGlobal.genBroadcastAction for this context, not from the
        // literal alone.
        iFilter.addAction(VSMGlobal.genBroadcastAction(context, "com.mcafe.vsmandroid.app_will_close"));
       
        appCloseReceiver = new AppCloseReceiver(this);
        context.registerReceiver(appCloseReceiver, iFilter);

        bootScanMgr = BootScanMgr.getInstance(context);
    }

    @Override
    public void destroy()
    {
        // Detaches the SD card listener before teardown. The receiver is then unregistered once
        // and nulled, so a repeated destroy skips it.
        disable();
        if (appCloseReceiver != null) {
            m_context.unregisterReceiver(appCloseReceiver);
            appCloseReceiver = null;
        }
        super.destroy();
    }

    @Override
    public void disable()
    {
        synchronized(this) {
            if (onInsertScanner != null) {
                OasSdCardChangedReceiver.unregisterListener(sdCardListener);
                sdCardListener = null;

                onInsertScanner = null;

                Tracer.d("OasOnInsertScanBase", "On-insert scan OAS disabled");
            }
        }
    }

    @Override
    public void enable()
    {
        synchronized(this) {
            // Already enabled, so a second call creates nothing new.
            if (onInsertScanner != null)
                return;
    
            onInsertScanner = new InsertionScanMgr(this);
    
            sdCardListener = new SdCardMountListener(this);
            OasSdCardChangedReceiver.registerListener(sdCardListener);
    
            Tracer.d("OasOnInsertScanBase", "On-insert scan OAS enabled");
        }
    }

    @Override
    public int getType()
    {
        return 2;
    }

    @Override
    public void onAppWillClose()
    {
        InsertionScanMgr myScanner;
        synchronized(this) {
            // The scanner is read under the lock, but cancelAll runs outside it, so a slow cancel
            // does not hold up enable or disable.
            myScanner = this.onInsertScanner;
        }
        if (myScanner != null)
            myScanner.cancelAll();
    }
}
