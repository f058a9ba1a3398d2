package com.zenrivio.mobile.privacy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.net.Uri;

import com.zenrivio.cloudscan.RequestGenerator;
import com.zenrivio.cloudscan.server.CloudReputationServer;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.mobile.privacy.ScanUtils;
import com.zenrivio.mobile.privacy.cloudscan.AppCloudScanMgr;
import com.zenrivio.mobile.privacy.db.AppScore;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBackgroundTest {
    static final String MAPS = "com.example.maps";

    private Application app;
    private CloudReputationServer server;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        server = new CloudReputationServer(CloudReputationServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int notificationId() {
        return app.getResources().getInteger(R.integer.aa_ntf_new_app_id);
    }

    /**
     * Checks that the manifest gives the broadcast to PrivacyReceiver, then sends it to that
     * receiver alone (the other parts' receivers of the same broadcasts are not under test here).
     */
    private void broadcast(Intent intent) {
        boolean joined = false;
        for (Object receiver : shadowOf(app).getReceiversForIntent(intent))
            joined |= receiver instanceof PrivacyReceiver;
        assertTrue(intent.getAction(), joined);
        app.sendBroadcast(intent.setClass(app, PrivacyReceiver.class));
    }

    private void packageBroadcast(String action, String pkg) {
        broadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    @Test
    public void receiverFollowsInstallsTheVirusScanBootTheScheduleAndRemovals() throws Exception {
        PrivacyTestSupport.licence(app, true);
        PrivacyTestSupport.install(app, MAPS, false, "android.permission.ACCESS_FINE_LOCATION");

        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, MAPS);
        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getAppDataByPkgName(app, MAPS) != null
                && PrivacyAppDB.getAppDataByPkgName(app, MAPS).urldatalastupdated > 0);
        assertNotNull(shadowOf(nm).getNotification(MAPS, notificationId()));
        assertTrue(server.getRequestedApps().contains(MAPS));

        nm.cancelAll();
        broadcast(new Intent("com.zenrivio.mobile.privacy.PrivacyReceiver.PACKAGE_INSTALLED")
                .putExtra("com.zenrivio.installed.pkgname", MAPS));
        PrivacyTestSupport.waitFor(() -> shadowOf(nm).getNotification(MAPS, notificationId()) != null);

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        PrivacyTestSupport.waitFor(() -> PrivacyTestSupport.urlUpdateAlarm(app) != null);

        broadcast(new Intent(UrlReputationUpdate.ACTION_SCHEDULED_URL_UPDATE));
        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getProperty(app, "UrldataLastUpdated") != null);

        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, MAPS);
        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getAppDataByPkgName(app, MAPS) == null);
        assertNull(shadowOf(nm).getNotification(MAPS, notificationId()));
    }

    @Test
    public void withoutTheLicenceTheReceiverIgnoresInstalls() throws Exception {
        PrivacyTestSupport.licence(app, false);
        PrivacyTestSupport.install(app, MAPS, false, "android.permission.ACCESS_FINE_LOCATION");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, MAPS);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundWorker.getExecutor();
        PrivacyTestSupport.waitFor(() -> pool.getActiveCount() == 0);
        assertNull(PrivacyAppDB.getAppDataByPkgName(app, MAPS));
    }

    @Test
    public void cloudScansStoreTheSitesTheServerRatesAndReportFailures() throws Exception {
        PrivacyTestSupport.licence(app, true);
        PackageInfo flashlight = PrivacyTestSupport.install(app, "com.example.flashlight", false,
                "android.permission.INTERNET");
        PackageInfo other = PrivacyTestSupport.install(app, "com.example.other", false, "android.permission.INTERNET");
        PrivacyAppDB db = new PrivacyAppDB(app);
        ScanUtils.scanApp(db, new PackageData(app), flashlight);
        ScanUtils.scanApp(db, new PackageData(app), other);
        db.close();

        assertTrue(AppCloudScanMgr.startFullScan(app));
        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getAppDataByPkgName(app, "com.example.other").urldatalastupdated > 0
                && PrivacyAppDB.getAppDataByPkgName(app, "com.example.flashlight").urldatalastupdated > 0);
        assertEquals(AppScore.TSURL_REPUTATION_RED, rating("com.example.flashlight"));
        assertEquals(AppScore.TSURL_REPUTATION_NOURL, rating("com.example.other"));

        // one app again, after the server learnt a site of it
        server.addUrl("com.example.other", "shop.example", "G", 3);
        AppCloudScanMgr.startOneAppScan(app, "com.example.other", other.applicationInfo.sourceDir);
        PrivacyTestSupport.waitFor(() -> rating("com.example.other") == AppScore.TSURL_REPUTATION_GREEN);

        AppCloudScanMgr.startScheduledScan(app);
        PrivacyTestSupport.waitFor(() -> PrivacyTestSupport.urlUpdateAlarm(app) != null);
        assertNotNull(PrivacyAppDB.getProperty(app, "UrldataLastUpdated"));

        // without the server, the failure is announced
        server.stop();
        AtomicBoolean failed = new AtomicBoolean();
        app.getContentResolver().registerContentObserver(ContentObserverUrls.getCloudScanErrorUrl(app), false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        failed.set(true);
                    }
                });
        AppCloudScanMgr.startOneAppScan(app, "com.example.other", other.applicationInfo.sourceDir);
        PrivacyTestSupport.waitFor(failed::get);
        server = new CloudReputationServer(CloudReputationServer.PORT);
    }

    @Test
    public void aCloudScanWhoseAppsFailAtOnceEnds() throws Exception {
        PrivacyTestSupport.licence(app, true);
        PackageInfo other = PrivacyTestSupport.install(app, "com.example.other", false, "android.permission.INTERNET");
        PrivacyAppDB db = new PrivacyAppDB(app);
        ScanUtils.scanApp(db, new PackageData(app), other);
        db.close();
        // a server name that doesn't resolve stops the sending, so the next scan fails at once
        Field url = RequestGenerator.class.getDeclaredField("serverUrl");
        url.setAccessible(true);
        url.set(null, "http://cloud.invalid/aa");
        try {
            for (int i = 0; i < 2; i++) {
                AppCloudScanMgr.startOneAppScan(app, "com.example.other", other.applicationInfo.sourceDir);
                PrivacyTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                        .noneMatch(t -> t.getClass().getSimpleName().equals("CloudScanStartThread")));
            }
        } finally {
            url.set(null, null);
        }
    }

    private int rating(String pkg) {
        return PrivacyAppDB.getAppDataByPkgName(app, pkg).appscore.reputation_rating;
    }
}
