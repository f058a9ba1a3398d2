package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.zenrivio.cloudscan.CloudScanMgr;
import com.zenrivio.cloudscan.server.CloudReputationServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudScanTest {
    private Application app;
    private CloudReputationServer server;
    private HandlerThread replyThread;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
        server = new CloudReputationServer(CloudReputationServer.PORT);
        replyThread = new HandlerThread("replies");
        replyThread.start();
    }

    @After
    public void tearDown() {
        CloudScanMgr.destroy();
        server.stop();
        replyThread.quit();
    }

    private void install(String name) throws Exception {
        File apk = VsmTestSupport.write(app.getCacheDir(), name + ".apk", name.getBytes());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = name;
        pkg.versionCode = 1;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = name;
        pkg.applicationInfo.sourceDir = apk.getPath();
        pkg.signatures = new Signature[] { new Signature(name.getBytes()) };
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }

    @Test
    public void appsAreJudgedByTheReputationServer() throws Exception {
        install("com.example.dropper");
        install("com.example.maps");
        CloudScanMgr.getInstance().init(app);

        final Message[] end = new Message[1];
        Messenger reply = new Messenger(new Handler(replyThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what >= 2024 && msg.what <= 2026) {
                    end[0] = Message.obtain(msg);
                }
            }
        });
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_bCloudScan = true;
        Message start = Message.obtain(null, ScanService.MSG_SCAN_START, 0, -1, conf);
        start.replyTo = reply;
        ScanService service = Robolectric.buildService(ScanService.class).create().get();
        new Messenger(service.onBind(new Intent())).send(start);
        VsmTestSupport.waitFor(() -> end[0] != null);

        assertEquals(2024, end[0].what);
        ScanTask.ScanStatistics stats = (ScanTask.ScanStatistics) end[0].obj;
        assertEquals(1, stats.m_detectedList.size());
        assertEquals("com.example.dropper", ((PackageScanObj) stats.m_detectedList.get(0).getObj()).getPackageName());
        assertEquals("Android/Dropper", stats.m_detectedList.get(0).getVirusName());
        assertTrue(server.getRequestedApps().contains("com.example.maps"));
    }
}
