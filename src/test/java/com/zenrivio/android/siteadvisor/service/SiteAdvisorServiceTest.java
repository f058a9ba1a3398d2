package com.zenrivio.android.siteadvisor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenrivio.android.ui.AboutActivity;
import com.zenrivio.android.ui.StartBrowsingDialog;
import com.zenrivio.android.util.SupportedBrowserInfo;
import com.zenrivio.wp.server.SiteRatingServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SiteAdvisorServiceTest {
    /** The stock browser's history as a content provider: its rows are set by the test. */
    public static class History extends android.content.ContentProvider {
        static final List<Object[]> rows = new CopyOnWriteArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor result = new MatrixCursor(new String[] { "url", "date" });
            for (Object[] row : rows) {
                if ((Long) row[1] > (args == null ? 0 : Long.parseLong(args[0]))) {
                    result.addRow(row);
                }
            }
            return result;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private SiteRatingServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SiteRatingServer(SiteRatingServer.PORT);
        SATestSupport.installBrowser(app, SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME);
        Robolectric.setupContentProvider(History.class, Browser.BOOKMARKS_URI.getAuthority());
        History.rows.clear();
    }

    @After
    public void tearDown() {
        SiteAdvisorApplicationContext.tearDown();
        server.stop();
    }

    private void visit(String url) {
        History.rows.add(new Object[] { url, System.currentTimeMillis() + 1000 });
        app.getContentResolver().notifyChange(Browser.BOOKMARKS_URI, null);
    }

    @Test
    public void historyObserverSendsTheBrowserToTheBlockPageAndGoesForeground() throws Exception {
        SATestSupport.startLicensed(app);
        SATestSupport.startService(app);
        History.rows.add(new Object[] { "http://safe.example/", System.currentTimeMillis() + 1000 });
        visit("http://www.risky.example/history");

        Intent block = SATestSupport.awaitActivity(app, "block.html");
        assertEquals("http://www.risky.example/history", block.getData().getQueryParameter("url"));
        assertEquals(SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME, block.getComponent().getPackageName());

        Intent foreground = SATestSupport.awaitService(app, SiteAdvisorManager.ACTION_FOREGROUND);
        for (int i = 0; i < 100 && !server.getRatedUrls().contains("http://safe.example/"); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.getRatedUrls().contains("http://safe.example/"));
        SiteAdvisorService service = Robolectric.buildService(SiteAdvisorService.class, foreground).create()
                .startCommand(0, 2).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent about = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertNotNull(activity.findViewById(R.id.aboutHeader));
    }

    @Test
    public void logcatMonitorHandsOnMatchedUrlsAndToastsAfterTheBrowserStarts() throws Exception {
        File buffer = new File("target/logcat.txt");
        buffer.getParentFile().mkdirs();
        File next = new File("target/logcat.next");
        Files.write(next.toPath(), ("I/am_resume_activity( 512): [0,4242,12,com.android.browser/.BrowserActivity]\n"
                + "I/ActivityManager(  512): START u0 {act=android.intent.action.VIEW dat=http://safe.example/log"
                + " flg=0x10000000 cmp=com.android.browser/.BrowserActivity} from uid 10050\n"
                + "I/ActivityManager(  512): START u0 {act=android.intent.action.VIEW dat=http://www.risky.example/log"
                + " flg=0x10000000 cmp=com.android.browser/.BrowserActivity} from uid 10050\n")
                .getBytes(StandardCharsets.US_ASCII));
        Files.move(next.toPath(), buffer.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        SATestSupport.startLicensed(app);

        Intent toast = SATestSupport.awaitActivity(app, "BrowserToastNotification");
        Robolectric.buildActivity(com.zenrivio.android.ui.BrowserToastNotification.class, toast).setup();
        TextView text = (TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text);
        assertEquals(app.getString(R.string.sa_browser_notification), text.getText().toString());
        Intent block = SATestSupport.awaitActivity(app, "block.html");
        assertEquals("http://www.risky.example/log", block.getData().getQueryParameter("url"));
    }

    @Test
    public void dailyAlarmUpdatesTheLogPatterns() throws Exception {
        SATestSupport.startLicensed(app);
        byte[] patterns = "{\"logcat\":\"-v brief\",\"patterns\":[]}".getBytes(StandardCharsets.US_ASCII);
        server.publish("sa_logpatterns.json", patterns, new Date());

        app.sendBroadcast(new Intent(SiteAdvisorApplicationContext.ACTION_DAILY));
        SATestSupport.idle();
        File file = new File(app.getFilesDir(), "sa_logpatterns.json");
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(file.toPath())).contains("[]"); i++) {
            Thread.sleep(50);
        }
        assertEquals(new String(patterns), new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void noRatingWhileTheNetworkIsDown() throws Exception {
        SATestSupport.startLicensed(app);
        SATestSupport.startService(app);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        SATestSupport.idle();
        Thread.sleep(300);
        visit("http://medium.example/offline");
        SATestSupport.idle();
        Thread.sleep(500);
        assertFalse(server.getRatedUrls().contains("http://medium.example/offline"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SATestSupport.idle();
        Thread.sleep(300);
        visit("http://medium.example/online");
        assertEquals("http://medium.example/online",
                SATestSupport.awaitActivity(app, "block.html").getData().getQueryParameter("url"));
    }

    @Test
    public void browserInstalledOrRemovedChangesTheHistoryObservers() throws Exception {
        SATestSupport.startLicensed(app);
        ServiceController<SiteAdvisorService> service = SATestSupport.startService(app);
        Uri chrome = SupportedBrowserInfo.SUPPORTED_BROWSER_CHROME_COMPONENTNAME.contentResolverRegistrationUri;
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(chrome).isEmpty());

        SATestSupport.installBrowser(app, SupportedBrowserInfo.CHROME_PACKAGE_NAME);
        // Robolectric merges a manifest receiver's filters and drops their data schemes, so these
        // broadcasts name the receiver
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.android.chrome"))
                .setClass(app, SiteAdvisorReceiver.class));
        SATestSupport.idle();
        for (int i = 0; i < 100 && shadowOf(app.getContentResolver()).getContentObservers(chrome).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(chrome).size());

        shadowOf(app.getPackageManager()).removePackage(SupportedBrowserInfo.CHROME_PACKAGE_NAME);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.chrome"))
                .setClass(app, SiteAdvisorReceiver.class));
        SATestSupport.idle();
        for (int i = 0; i < 100 && !shadowOf(app.getContentResolver()).getContentObservers(chrome).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(chrome).isEmpty());
        service.destroy();
    }

    @Test
    public void viewerKeepsTheRiskySiteAndHandsOtherPagesToTheBrowser() throws Exception {
        SATestSupport.startLicensed(app);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("saviewer:" + Uri.encode("http://www.risky.example/page")));
        assertEquals(SiteAdvisorViewer.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SiteAdvisorViewer viewer = Robolectric.buildActivity(SiteAdvisorViewer.class, view).setup().get();
        WebViewClient client = shadowOf(viewer.webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(viewer.webView, "http://www.risky.example/other"));
        assertFalse(viewer.isFinishing());
        client.shouldOverrideUrlLoading(viewer.webView, "http://safe.example/");
        assertTrue(viewer.isFinishing());
        assertEquals("http://safe.example/", SATestSupport.awaitActivity(app, "safe.example").getDataString());
    }

    @Test
    public void viewerClosesOnAUrlWithALonePercentSign() throws Exception {
        SATestSupport.startLicensed(app);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("saviewer:http://www.risky.example/100%"));
        SiteAdvisorViewer viewer = Robolectric.buildActivity(SiteAdvisorViewer.class, view).setup().get();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void startBrowsingDialogSpinsThenOpensTheStockBrowser() throws Exception {
        SATestSupport.startLicensed(app);
        StartBrowsingDialog dialog = Robolectric.buildActivity(StartBrowsingDialog.class).setup().get();
        assertEquals(app.getString(R.string.start_browsing_title),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        Intent browser = SATestSupport.awaitActivity(app, SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        for (int i = 0; i < 50 && !dialog.isFinishing(); i++) {
            SATestSupport.idle();
            Thread.sleep(20);
        }
        assertTrue(dialog.isFinishing());
    }
}
