package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualScanTest {
    private Application app;
    private HandlerThread replyThread;
    private final List<Message> replies = Collections.synchronizedList(new ArrayList<Message>());

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
        replyThread = new HandlerThread("replies");
        replyThread.start();
    }

    @After
    public void tearDown() {
        replyThread.quit();
    }

    static byte[] zip(String entry, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("assets/readme.txt"));
        zip.write("nothing here".getBytes());
        zip.putNextEntry(new ZipEntry(entry));
        zip.write(content.getBytes());
        zip.close();
        return bytes.toByteArray();
    }

    private Message scan(Messenger service, ScanTask.ScanConf conf, boolean cancel) throws Exception {
        replies.clear();
        Messenger reply = new Messenger(new Handler(replyThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        Message start = Message.obtain(null, ScanService.MSG_SCAN_START, 0, -1, conf);
        start.replyTo = reply;
        service.send(start);
        if (cancel) {
            Message stop = Message.obtain(null, ScanService.MSG_SCAN_CANCEL);
            stop.replyTo = reply;
            service.send(stop);
        }
        final Message[] end = new Message[1];
        VsmTestSupport.waitFor(() -> {
            synchronized (replies) {
                for (Message m : replies) {
                    if (m.what >= 2024 && m.what <= 2026) {
                        end[0] = m;
                    }
                }
            }
            return end[0] != null;
        });
        // the scan's thread goes on after the clients have its end: it launches the summary then
        VsmTestSupport.waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof ScanTaskThread) {
                    return false;
                }
            }
            return true;
        });
        return end[0];
    }

    @Test
    public void scanOfAppsFilesAndMessagesFindsTheSignedOnesAndCanBeCanceled() throws Exception {
        File dir = new File(app.getCacheDir(), "scan");
        VsmTestSupport.write(dir, "clean.txt", "hello".getBytes());
        VsmTestSupport.write(dir, "eicar.com", VsmTestSupport.EICAR.getBytes());
        VsmTestSupport.write(dir, "bundle.zip", zip("inner/eicar.txt", VsmTestSupport.EICAR));
        File apk = VsmTestSupport.write(app.getCacheDir(), "bad.apk", zip("classes.dex", "VSM-TEST-TROJAN-PAYLOAD"));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.bad";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pkg);
        TestSmsProvider.clear();
        TestSmsProvider.add("5550100", "see you at eight");
        TestSmsProvider.add("5550199", "get it here " + VsmTestSupport.EICAR);
        Robolectric.setupContentProvider(TestSmsProvider.class, "sms");

        ScanService service = Robolectric.buildService(ScanService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_strScanPath = dir.getPath();
        conf.m_bScanPkg = true;
        conf.m_bScanMsg = true;
        Message done = scan(messenger, conf, false);

        assertEquals(2024, done.what);
        ScanTask.ScanStatistics stats = (ScanTask.ScanStatistics) done.obj;
        List<String> found = new ArrayList<String>();
        for (InfectedObjectBase obj : stats.m_detectedList) {
            found.add(obj.getVirusName() + " @ " + obj.getObj().getDisplayName());
        }
        assertEquals(4, found.size());
        assertTrue(found.contains("Android/TestTrojan.b @ com.example.bad"));
        assertTrue(found.contains("EICAR-Test-File @ " + new File(dir, "bundle.zip").getPath()));
        assertTrue(found.contains("EICAR-Test-File @ " + new File(dir, "eicar.com").getPath()));
        assertEquals(4, stats.m_iFilesDetected);
        assertEquals(4, InfectionListMgr.getInstance().getInfectedCount());
        // a manual scan ends on the infection list of its results
        assertNotNull(VsmTestSupport.started(app, OdsSummary.class));

        for (int i = 0; i < 1000; i++) {
            VsmTestSupport.write(new File(dir, "many"), "f" + i, "plain".getBytes());
        }
        assertEquals(2025, scan(messenger, conf, true).what);
    }
}
