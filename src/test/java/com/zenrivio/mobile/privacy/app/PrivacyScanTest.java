package com.zenrivio.mobile.privacy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.cloudscan.server.CloudReputationServer;
import com.zenrivio.fragment.toolkit.CapabilityInstantiatable;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.AppScore;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScanTest {
    static final String PKG = "com.example.flashlight";

    private Application app;
    private CloudReputationServer server;

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        PrivacyTestSupport.licence(app, true);
        server = new CloudReputationServer(CloudReputationServer.PORT);
        PrivacyTestSupport.install(app, PKG, false, "android.permission.READ_CONTACTS", "android.permission.INTERNET");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ScanAppService.ScanServiceBinder bindableService() {
        ScanAppService service = Robolectric.setupService(ScanAppService.class);
        ScanAppService.ScanServiceBinder binder = (ScanAppService.ScanServiceBinder) service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScanAppService.class), binder);
        return binder;
    }

    @Test
    public void fullScanStoresTheAppsNotifiesAndRatesThemInTheCloud() throws Exception {
        bindableService();
        ScanActivity activity = PrivacyTestSupport.start(ScanActivity.class,
                InternalIntent.get(app, ScanActivity.START_ACTION)).get();
        PrivacyTestSupport.waitFor(activity::isFinishing);

        AppData data = PrivacyAppDB.getAppDataByPkgName(app, PKG);
        assertFalse(data.trusted);
        assertEquals(64, data.apphash.length());
        assertTrue(data.appscore.access_contacts > 0);
        assertEquals(2, PrivacyAppDB.getInitScanState(app));
        assertEquals(100, activity.progressBar.getProgress());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());

        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getAppDataByPkgName(app, PKG).urldatalastupdated > 0);
        assertTrue(server.getRequestedApps().contains(PKG));
        assertEquals(AppScore.TSURL_REPUTATION_RED,
                PrivacyAppDB.getAppDataByPkgName(app, PKG).appscore.reputation_rating);
    }

    @Test
    public void initialScanRunsFromTheMainTileAndCanBeCancelled() throws Exception {
        ScanAppService.ScanServiceBinder binder = bindableService();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AAMainEntryFragment tile = (AAMainEntryFragment) mainEntry(activity, AAMainEntryFragment.class.getName());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tile).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        // the first scan starts by itself after 2 s
        PrivacyTestSupport.waitFor(() -> PrivacyAppDB.getInitScanState(app) == 2);
        TextView summary = (TextView) tile.getView().findViewById(R.id.summary);
        PrivacyTestSupport.waitFor(() -> summary.getText().toString().contains("waiting for review"));

        // a scan cancelled at once ends without finishing
        binder.startScan();
        binder.cancelScan();
        PrivacyTestSupport.waitFor(() -> !binder.getScanState().isScanning());
        assertFalse(binder.getScanState().isCompleted());
    }

    @Test
    public void thePrivacyPageShowsTheReviewEntryTheCategoriesAndAllApps() throws Exception {
        bindableService();
        PrivacyAppDB db = new PrivacyAppDB(app);
        com.zenrivio.mobile.privacy.ScanUtils.scanApp(db, new com.zenrivio.mobile.privacy.PackageData(app),
                app.getPackageManager().getPackageInfo(PKG, 0));
        db.close();
        PrivacyAppDB.setInitScanState(app, 2);

        MainActivity page = PrivacyTestSupport.start(MainActivity.class, InternalIntent.get(app, MainActivity.START_ACTION)).get();
        assertEquals(6, ((android.widget.ListView) page.findViewById(R.id.category_list)).getAdapter().getCount());
        TextView review = (TextView) page.findViewById(R.id.applications_section).findViewById(R.id.name);
        assertEquals(app.getString(R.string.aa_entry_untrusted_app) + " (1)", review.getText().toString());
        ((android.view.View) review.getParent()).performClick();
        assertEquals(UntrustedAppActivityFragment.START_ACTION, shadowOf(page).getNextStartedActivity().getAction());

        ((android.view.View) page.findViewById(R.id.normal_panel).getParent()).performClick();
        assertEquals(TrustedAppActivityFragment.START_ACTION, shadowOf(page).getNextStartedActivity().getAction());
    }

    static Object mainEntry(FragmentActivity activity, String fragment) throws Exception {
        XmlResourceParser parser = activity.getResources().getLayout(R.layout.main_entries);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && fragment.equals(parser.getAttributeValue(null, "class"))) {
                Fragment tile = Fragment.instantiate(activity, fragment);
                ((CapabilityInstantiatable) tile).onInstantiate(activity, Xml.asAttributeSet(parser));
                return tile;
            }
        }
        throw new AssertionError(fragment + " is not in main_entries");
    }
}
