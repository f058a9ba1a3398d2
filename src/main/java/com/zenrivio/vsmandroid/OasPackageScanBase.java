/*
 * On-access package scanner. enable registers it with OasPackageInstalledReceiver, and each
 * broadcast it receives is reduced to a package name from the intent data. An added package or the
 * rescan action leads to a scan of that package if PackageScan finds an install path. A removed
 * package goes to the engine as notification 15. enable and disable share this object's monitor
 * and the enabled flag.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.OasScannerBase;

public class OasPackageScanBase extends OasScannerBase implements OasPackageInstalledReceiver.OnPackageInstalledListener
{
    /**
     * Guards against registering the listener twice or unregistering it when not registered.
     */
    private boolean enabled = false;

    public static final String VSM_ACTION_RESCAN_PUP = "com.zenrivio.vsm.rescanpup";
    private void scanPackage(String pkgName) {
        // A null path means the package is not installed, and nothing is scanned.
        boolean isInstalled = PackageScan.getPkgPath(m_context, pkgName) != null;
        if (isInstalled) {
            try {
                PackageScanObj obj = new PackageScanObj(m_context, pkgName);
                obj.enableDisplay();
                // The display name is announced before the engine scans. Any exception while
                // creating or scanning the object is printed and swallowed, so one package cannot
                // stop later broadcasts.
                PackageScan.notifyPkgScanBefore(m_context, obj.getDisplayName());
                m_engine.scan(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public OasPackageScanBase(Context context, ScanEngineIF engine)
    {
        super(context, engine);
    }

    @Override
    public void destroy()
    {
        // destroy only disables; nothing else is released.
        disable();
    }

    @Override
    public void disable()
    {
        synchronized(this) {
            if (enabled) {
                OasPackageInstalledReceiver.unregisterListener(this);
                enabled = false;

                Tracer.d("OasPackageScanBase", "PackageScan OAS disabled");
            }
        }
    }

    @Override
    public void enable()
    {
        synchronized(this) {
            if (!enabled) {
                OasPackageInstalledReceiver.registerListener(this);
                enabled = true;

                Tracer.d("OasPackageScanBase", "PackageScan OAS enabled");
            }
        }
    }

    @Override
    public int getType()
    {
        return 3;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
            return;

        String pkgName = PackageScan.getPkgName(intent.getDataString());
        // Intents whose data string yields no package name are ignored, as are those with a null
        // action.
        if (pkgName != null)
        {
            String action = intent.getAction();

            Tracer.d("OasPackageScanBase", "onReceive " + action + ", " + pkgName);

            if(action != null) {
                if(action.equals(Intent.ACTION_PACKAGE_ADDED) ||
                        action.equals(VSM_ACTION_RESCAN_PUP)) {
                    scanPackage(pkgName);
                } else if (action.equals((Intent.ACTION_PACKAGE_REMOVED))) {
                    m_engine.notify(15, pkgName);
                }
            }
        }
    }    
}
