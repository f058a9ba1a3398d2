package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogHelper;
import com.zenrivio.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrustedListAndLogTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
    }

    private static int rows(ListView list) {
        shadowOf(list).populateItems();
        return list.getAdapter().getCount();
    }

    @Test
    public void trustedAppsAreUntrustedOrUninstalledAndTheLogIsShownAndCleared() throws Exception {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.pup";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = app.getCacheDir().getPath();
        shadowOf(app.getPackageManager()).installPackage(pkg);
        TrustedPUPManager trusted = TrustedPUPManager.getInstance(app);
        trusted.add(new PUPItem(app, "com.example.gone", "Android/GoneAdware"));
        trusted.add(new PUPItem(app, "com.example.pup", "Android/TestPUP.a"));

        TrustedListView view = Robolectric.buildActivity(TrustedListView.class,
                new Intent("com.zenrivio.intent.action.vsm.trusted")).setup().get();
        ListView list = (ListView) view.findViewById(android.R.id.list);
        assertEquals(2, rows(list));

        // an app that is gone is simply untrusted
        list.getChildAt(0).findViewById(R.id.trusted_app_list_delete_icon).performClick();
        assertEquals(1, rows(list));
        assertFalse(trusted.find("Android/GoneAdware"));
        // one still installed is uninstalled once confirmed
        list.getChildAt(0).findViewById(R.id.trusted_app_list_delete_icon).performClick();
        new PackageDeleteDialogListener(view).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent delete = VsmTestSupport.started(app, DeletePackageActivity.class);
        assertNotNull(delete);
        assertEquals("package:com.example.pup", delete.getDataString());

        // the activity log shows what was written, and is cleared from its menu
        LogUtils.write(app, R.string.vsm_str_log_record_manual_scan_completed);
        Log log = Robolectric.buildActivity(Log.class, new Intent("mcafee.intent.action.vsm.log")).setup().get();
        VsmTestSupport.waitFor(() -> ((ListView) log.findViewById(android.R.id.list)).getAdapter() != null);
        assertTrue(rows((ListView) log.findViewById(android.R.id.list)) >= 2);
        shadowOf(log).clickMenuItem(android.view.Menu.FIRST);
        LogHelper.LogIterator records = LogUtils.getIterator(app);
        assertTrue(records == null || records.next() == null);
    }
}
