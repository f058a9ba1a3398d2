/*
 * Runs realtime-scan work on a dedicated background thread by posting numbered messages to a
 * RealtimeScanHandler. start must run first, because until then sendMessage drops every message,
 * including those from destroy and startBootScan. skipPUP is a standalone check that decides
 * whether a package file is left out of PUP scanning.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.os.HandlerThread;

public class RealtimeScanMgr {
    private RealtimeScanHandler handler = null;

    public static final int OAS_MSG_CLOUD_SCAN_RESULT = 5;
    public static final int OAS_MSG_SCAN_OBJ = 14;
    public static final int OAS_MSG_PKG_REMOVED = 15;

    public static final String ACTION_ON_INSERTION_SCAN = "mcafee.action.oninsertionscan";

    /* check if skip scanning this pkgFile */
    public static boolean skipPUP(Context ctx, String pkgFile, int oasScanMode) {
        boolean bSkip = false;

        // Only scan mode 3 can skip a file. It is skipped when the OasPupScan setting is off (it
        // defaults to on) or when TrustedPUPManager finds the file. Every other mode scans.
        if (oasScanMode == 3) {
            bSkip = VSMCfgParser.getBoolValue(ctx, "SETTINGS", "OasPupScan", true) ? false : true;
            bSkip = bSkip ? bSkip : TrustedPUPManager.getInstance(ctx).find(pkgFile) ? true : false;
        }

        return bSkip;
    }


    public void destroy()
    {
        sendMessage(2, -1, -1, null);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    public void start(Context ctx) {
        if (ctx != null) {
            // The thread is named after the app's package and runs at the priority from VSMGlobal.
            // The handler is given the application context rather than the caller's.
            HandlerThread handlerThread = new HandlerThread(ctx.getPackageName());
            handlerThread.setPriority(VSMGlobal.getThreadPriority());
            handlerThread.start();

            handler = new RealtimeScanHandler(this, ctx.getApplicationContext(), handlerThread.getLooper());
            sendMessage(1, -1, -1, null);
        }
    }

    public void startBootScan() {
        sendMessage(6, -1, -1, null);
    }
}
