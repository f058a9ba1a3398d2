package com.zenrivio.securityscancontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.instrumentation.InstrumentationManager;
import com.zenrivio.instrumentation.InstrumentationServer;
import com.zenrivio.providers.StatusProvider;
import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.cdw.VsmInstrumentationProvider;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.common.internal.VsmEventReportInvoker;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.mss.MssVsmStatusProvider;
import com.zenrivio.vsmandroid.VSMCfgParser;
import com.zenrivio.vsmandroid.VsmTestSupport;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanControlTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.config(app);
    }

    @Test
    public void controlStatusAndFullScanReportWorkBehindTheLicence() throws Exception {
        SecurityScanControl control = new SecurityScanControl(app);
        try {
            control.getSignatureVersion();
            fail("unlicensed");
        } catch (Exception expected) {
        }

        VsmTestSupport.licence(app, true);
        assertEquals("1000", control.getSignatureVersion());
        control.enableRealtimeScan(false);
        assertFalse(control.isRealtimeScanEnabled());
        assertEquals("false", VSMCfgParser.getValue(app, "SETTINGS", "OasPackageScan"));
        // weekly, on the first day, at 22:15
        control.setScheduledScan(1, 0, 22, 15);
        assertEquals("3", VSMCfgParser.getValue(app, "SETTINGS", "OssInterval"));
        assertEquals("80100", VSMCfgParser.getValue(app, "SETTINGS", "OssTriggerTime"));
        LogUtils.write(app, R.string.vsm_str_log_record_manual_scan_completed);
        assertEquals(app.getString(R.string.vsm_str_log_record_manual_scan_completed),
                control.getSecurityLogs().get(0).getDescription());

        // the status provider's antivirus table
        Robolectric.setupContentProvider(MssVsmStatusProvider.class, "com.zenrivio.vsm.status");
        VsmTestSupport.scannedPackages(app, 5);
        Cursor cursor = app.getContentResolver().query(
                Uri.withAppendedPath(StatusProvider.getContentUri(app), StatusProvider.PATH_ANTIVIRUS), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(5, cursor.getInt(1));
        cursor.close();

        // a full scan that found a threat is reported to the virus report server
        InstrumentationServer server = new InstrumentationServer(18090);
        try {
            new VsmInstrumentationProvider(app, null);
            File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
            EngineWrapper engine = new EngineWrapper();
            engine.open(app, null, 0);
            ArrayList<InfectedObjectBase> found = new ArrayList<InfectedObjectBase>();
            found.add(engine.scanObject(new FileBaseScanObj(app, file.getPath()), EngineWrapper.createDefaultScanConfig(0, true)));
            new VsmEventReportInvoker(app).invokeReportEvent(VsmEventReportIF.Event.ScanCompleted, 1, 10, 1, 0, found, true, 0);
            VsmTestSupport.waitFor(() -> {
                InstrumentationManager.getInstance(app).sendHistoryInstrumentation();
                for (InstrumentationServer.Report report : server.getReports()) {
                    if (new String(report.body, "UTF-8").contains("EICAR")) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            server.stop();
        }
    }
}
