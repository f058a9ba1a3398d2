package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.securityscancontrol.SecurityScanControl;
import com.zenrivio.securityscancontrol.SecurityScanLog;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /** An app com.example.bad installed whose code the shipped signatures know. */
    private void installBadApp() throws Exception {
        File apk = VsmTestSupport.write(app.getCacheDir(), "bad.apk", zip("classes.dex", "VSM-TEST-TROJAN-PAYLOAD"));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.bad";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }

    @Test
    public void scanOfAppsFilesAndMessagesFindsTheSignedOnesAndCanBeCanceled() throws Exception {
        File dir = new File(app.getCacheDir(), "scan");
        VsmTestSupport.write(dir, "clean.txt", "hello".getBytes());
        VsmTestSupport.write(dir, "eicar.com", VsmTestSupport.EICAR.getBytes());
        VsmTestSupport.write(dir, "bundle.zip", zip("inner/eicar.txt", VsmTestSupport.EICAR));
        installBadApp();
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

    @Test
    public void theLogNamesWhatTheScanDeletedAndFound() throws Exception {
        File eicar = VsmTestSupport.write(new File(app.getCacheDir(), "logged"), "eicar.com", VsmTestSupport.EICAR.getBytes());
        installBadApp();
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_strScanPath = eicar.getParent();
        conf.m_bScanPkg = true;
        conf.m_iScanAction = 1;
        scan(new Messenger(Robolectric.buildService(ScanService.class).create().get().onBind(new Intent())), conf, false);
        assertFalse(eicar.exists());

        String deleted = "Deleted the file " + eicar.getPath();
        String found = "The app com.example.bad contains Android/TestTrojan.b";
        Log log = Robolectric.buildActivity(Log.class, new Intent("mcafee.intent.action.vsm.log")).setup().get();
        ListView list = (ListView) log.findViewById(android.R.id.list);
        VsmTestSupport.waitFor(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.id_log_record_contents)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains(deleted) && shown.contains(found));
        List<String> reported = new ArrayList<String>();
        for (SecurityScanLog record : new SecurityScanControl(app).getSecurityLogs()) {
            reported.add(record.getDescription());
        }
        assertTrue(reported.toString(), reported.contains(deleted) && reported.contains(found));
    }

    @Test
    public void aScanQueuedByAClientThatLeftRunsAndLaterScansEnd() throws Exception {
        File dir = VsmTestSupport.write(new File(app.getCacheDir(), "queued"), "clean.txt", "hello".getBytes()).getParentFile();
        ScanService service = Robolectric.buildService(ScanService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        ScanTask.ScanConf conf = new ScanTask.ScanConf();
        conf.m_strScanPath = dir.getPath();
        ScanTask.ScanConf queued = new ScanTask.ScanConf();
        queued.m_strScanPath = dir.getPath();
        // a client starts a scan, queues another behind it, and leaves
        Messenger client = new Messenger(new Handler(replyThread.getLooper()));
        for (Message m : new Message[] { Message.obtain(null, ScanService.MSG_SCAN_START, 0, -1, conf),
                Message.obtain(null, ScanService.MSG_SCAN_START, 2, -1, queued),
                Message.obtain(null, ScanService.MSG_SCAN_REMOVE_CLIENT) }) {
            m.replyTo = client;
            messenger.send(m);
        }
        VsmTestSupport.waitFor(() -> service.currentRequest != null && service.currentRequest.getConf() == queued);
        assertEquals(2024, scan(messenger, conf, false).what);
    }

    /** Taps the row that shows that item (a folder chooser row: that name). */
    private static void tap(ListView list, Object item) {
        shadowOf(list).populateItems();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (item.equals(rows instanceof FileExplorerAdapter ? ((FileExplorerAdapter) rows).getFileName(i) : rows.getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(item + " is not listed");
    }

    @Test
    public void aFolderChosenInTheChooserIsScanned() throws Exception {
        File folder = new File(app.getCacheDir(), "chosen").getCanonicalFile();
        File sub = new File(folder, "sub");
        VsmTestSupport.write(sub, "eicar.com", VsmTestSupport.EICAR.getBytes());
        VsmTestSupport.write(folder, "note.txt", "hello".getBytes());
        Files.createSymbolicLink(new File(folder, "shortcut").toPath(), Paths.get("sub"));
        VsmTestSupport.write(new File(app.getCacheDir(), "other"), "eicar.com", VsmTestSupport.EICAR.getBytes());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScanService.class),
                Robolectric.buildService(ScanService.class).create().get().onBind(new Intent()));

        // the manual scan settings: a custom scan of a folder, browsed for
        ODSSettings ods = Robolectric.buildActivity(ODSSettings.class, new Intent("mcafee.intent.action.vsm.settings.ods")).setup().get();
        VsmTestSupport.waitFor(() -> ods.getPreferenceScreen().isEnabled());
        tap(ods.getListView(), ods.findPreference("ods_type_custom"));
        CustomScanFilePreference path = (CustomScanFilePreference) ods.findPreference("OdsScanPath");
        tap(ods.getListView(), path);
        ListView choices = (ListView) path.getDialog().findViewById(R.id.list);
        // the row "a folder", then the browse row
        shadowOf(choices).populateItems();
        choices.getChildAt(4).performClick();
        shadowOf(choices).populateItems();
        choices.getChildAt(5).performClick();
        Intent browse = shadowOf(ods).getNextStartedActivityForResult().intent;

        // from the root down to the folder, into its subfolder, through the link, and back up
        FileExplorer explorer = Robolectric.buildActivity(FileExplorer.class, browse).setup().get();
        ListView rows = (ListView) explorer.findViewById(R.id.id_file_explorer_file_list);
        TextView shown = (TextView) explorer.findViewById(R.id.id_file_explorer_cur_path);
        String up = app.getString(R.string.vsm_str_file_explorer_to_upper);
        for (String name : folder.getPath().substring(1).split("/")) {
            tap(rows, name);
        }
        tap(rows, "sub");
        assertTrue(shown.getText().toString().endsWith(sub.getPath()));
        tap(rows, up);
        tap(rows, "shortcut");
        assertTrue(shown.getText().toString().endsWith(sub.getPath()));
        tap(rows, up);
        assertTrue(shown.getText().toString().endsWith(folder.getPath()));
        explorer.findViewById(R.id.id_file_explorer_ok).performClick();
        shadowOf(ods).receiveResult(browse, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
        ((AlertDialog) path.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VsmTestSupport.waitFor(() -> folder.getPath().equals(VSMCfgParser.getValue(app, "SETTINGS", "OdsScanPathReal")));

        // the scan covers that folder alone
        Robolectric.buildActivity(ScanProgress.class, new Intent("mcafee.intent.action.scan")).setup();
        VsmTestSupport.waitFor(() -> VsmTestSupport.started(app, OdsSummary.class) != null);
        List<String> found = new ArrayList<String>();
        for (InfectedObjectBase obj : InfectionListMgr.getInstance().getInfectedObjectList()) {
            found.add(obj.getObj().getDisplayName());
        }
        assertEquals(Collections.singletonList(new File(sub, "eicar.com").getPath()), found);
    }
}
