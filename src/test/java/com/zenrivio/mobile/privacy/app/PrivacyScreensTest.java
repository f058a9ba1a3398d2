package com.zenrivio.mobile.privacy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.cloudscan.server.CloudReputationServer;
import com.zenrivio.mobile.privacy.PackageData;
import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.mobile.privacy.RealTabHost;
import com.zenrivio.mobile.privacy.ScanUtils;
import com.zenrivio.mobile.privacy.db.AppCategory;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class PrivacyScreensTest {
    private Application app;
    private CloudReputationServer server;

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        PrivacyTestSupport.licence(app, true);
        PrivacyAppDB.setShowTutorial(app, false);
        server = new CloudReputationServer(CloudReputationServer.PORT);
        scan(PrivacyTestSupport.install(app, "com.example.flashlight", false,
                "android.permission.READ_CONTACTS", "android.permission.INTERNET"));
        scan(PrivacyTestSupport.install(app, "com.example.maps", false, "android.permission.ACCESS_FINE_LOCATION"));
        scan(PrivacyTestSupport.install(app, "com.example.settings", true, "android.permission.READ_PHONE_STATE"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void scan(android.content.pm.PackageInfo info) {
        PrivacyAppDB db = new PrivacyAppDB(app);
        try {
            ScanUtils.scanApp(db, new PackageData(app), info);
        } finally {
            db.close();
        }
    }

    @Test
    public void appsByCategoryOpenTheirDetailsWhichRefreshFromTheCloud() throws Exception {
        Intent intent = InternalIntent.get(app, CategoryAppList.START_ACTION)
                .putExtra(CategoryAppList.INTENT_EXTRA_STR_CATEGORY, AppCategory.CONTACTS)
                .putExtra(CategoryAppList.INTENT_EXTRA_STR_LABEL, "Contacts");
        CategoryAppList list = PrivacyTestSupport.start(CategoryAppList.class, intent).get();
        PrivacyTestSupport.waitFor(() -> list.getListView().getAdapter() != null);
        ListView lv = list.getListView();
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);

        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("com.example.flashlight", details.getStringExtra(InstalledAppDetails.INTENT_EXTRA_PACKAGE_NAME));
        InstalledAppDetails screen = PrivacyTestSupport.start(InstalledAppDetails.class, details).get();
        TextView reputation = (TextView) screen.findViewById(R.id.application_internet_reputation);
        assertEquals(app.getString(R.string.aa_privacy_access_can),
                ((TextView) screen.findViewById(R.id.application_permission_access)).getText().toString());
        assertEquals(app.getString(R.string.aa_internet_reputation_unknown), reputation.getText().toString());

        shadowOf(screen).clickMenuItem(InstalledAppDetails.MENU_REFRESH);
        PrivacyTestSupport.waitFor(() -> app.getString(R.string.aa_internet_reputation_bad)
                .equals(reputation.getText().toString()));
    }

    @Test
    public void keepingReviewedAppsTrustsThemAndTheReviewClosesWhenEmpty() throws Exception {
        NotificationMgr.getInstance(app).sendRealtimeScanNotification("com.example.maps", true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        UntrustedAppActivityFragment review = PrivacyTestSupport.start(UntrustedAppActivityFragment.class,
                InternalIntent.get(app, UntrustedAppActivityFragment.START_ACTION)).get();
        UntrustedAppListFragment list = (UntrustedAppListFragment) review.appListFragment;
        PrivacyTestSupport.waitFor(() -> !ModalAppListFragment.isLoading() && list.mAdapter != null);
        assertEquals(2, list.mAdapter.getCount());
        checkApp(list, "com.example.maps");
        review.findViewById(R.id.btn_keep).performClick();

        assertTrue(PrivacyAppDB.getAppDataByPkgName(app, "com.example.maps").trusted);
        assertEquals(1, list.mAdapter.getCount());
        assertEquals(0, shadowOf(nm).size());

        review.findViewById(R.id.btn_select_all).performClick();
        review.findViewById(R.id.btn_keep).performClick();
        assertEquals(0, PrivacyAppDB.getUnTrustedAppCount(app));
        assertTrue(review.isFinishing());
    }

    private static void checkApp(UntrustedAppListFragment list, String pkg) {
        for (int i = 0; i < list.mAdapter.getCount(); i++) {
            if (pkg.equals(((AppData) list.mAdapter.getItem(i)).appid)) {
                list.mAdapter.mCheckedArray.set(i, true);
                list.mAdapter.mCheckedCount++;
                list.mAdapter.notifySelectChanged();
            }
        }
    }

    @Test
    public void allAppsListTheKeptUserAppsAndTheOthersByGroup() throws Exception {
        PrivacyAppDB db = new PrivacyAppDB(app);
        db.markAppTrusted("com.example.maps");
        db.close();
        TrustedAppActivityFragment screen = PrivacyTestSupport.start(TrustedAppActivityFragment.class,
                InternalIntent.get(app, TrustedAppActivityFragment.START_ACTION)).get();
        UserAppListFragment users = (UserAppListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.tab_user_app);
        PrivacyTestSupport.waitFor(() -> users.mAdapter != null && !ModalAppListFragment.isLoading());
        assertEquals(1, users.mAdapter.getCount());
        assertEquals("com.example.maps", ((AppData) users.mAdapter.getItem(0)).appid);

        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TrustedAppActivityFragment.TAB_OTHERS);
        OthersAppListFragment others = (OthersAppListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.tab_others_app);
        PrivacyTestSupport.waitFor(() -> others.appAdapter != null && !OthersAppListFragment.isLoading());
        ExpandableListView lv = others.getExpandableListView();
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertEquals(app.getString(R.string.aa_tab_system_app), others.appAdapter.getGroupTitle(0));
        assertEquals("com.example.settings", ((AppData) others.appAdapter.getChild(0, 0)).appid);
        assertFalse(PrivacyAppDB.getAppDataByPkgName(app, "com.example.flashlight").trusted);
    }
}
