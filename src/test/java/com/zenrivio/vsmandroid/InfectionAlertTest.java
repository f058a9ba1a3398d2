package com.zenrivio.vsmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfectionAlertTest {
    private Application app;
    private EngineWrapper engine;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
        engine = new EngineWrapper();
        engine.open(app, null, 0);
    }

    private InfectedObjectBase detect(ScanObjectIF obj) {
        InfectedObjectBase found = engine.scanObject(obj, EngineWrapper.createDefaultScanConfig(0, true));
        InfectionAlert.addInfecitonInfo(app, found, false);
        return found;
    }

    private PackageScanObj app(String name, String payload) throws Exception {
        File apk = VsmTestSupport.write(app.getCacheDir(), name + ".apk", ManualScanTest.zip("classes.dex", payload));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = name;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = name;
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pkg);
        return new PackageScanObj(app, name);
    }

    private ActivityController<AlertDetails> shown;

    /** The details screen of obj; the one shown before is closed first. */
    private AlertDetails details(InfectedObjectBase obj) {
        if (shown != null) {
            shown.destroy();
        }
        AlertDetails.show(app, obj, true);
        shown = Robolectric.buildActivity(AlertDetails.class, VsmTestSupport.started(app, AlertDetails.class)).create();
        return shown.get();
    }

    private static void infections(final int count) throws Exception {
        VsmTestSupport.waitFor(() -> InfectionListMgr.getInstance().getInfectedCount() == count);
    }

    @Test
    public void threatsAreListedAndDeletedKeptTrustedOrUninstalled() throws Exception {
        File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
        InfectedObjectBase fileThreat = detect(new FileBaseScanObj(app, file.getPath()));
        InfectedObjectBase pup = detect(app("com.example.pup", "VSM-TEST-PUP-SAMPLE"));
        InfectedObjectBase trojan = detect(app("com.example.bad", "VSM-TEST-TROJAN-PAYLOAD"));
        assertEquals(3, InfectionListMgr.getInstance().getInfectedCount());

        InfectionAlert alert = Robolectric.buildActivity(InfectionAlert.class,
                new Intent("mcafee.intent.action.InfectionAlert")).setup().get();
        assertEquals(3, ((ListView) alert.findViewById(com.zenrivio.resources.R.id.id_alert_listview)).getAdapter().getCount());

        // delete: the file goes
        details(fileThreat).findViewById(com.zenrivio.resources.R.id.vsm_remove).performClick();
        assertFalse(file.exists());
        infections(2);

        // keep: the threat stays listed
        AlertDetails keep = details(trojan);
        keep.findViewById(com.zenrivio.resources.R.id.vsm_keep).performClick();
        new AlertIgnoreListener(keep).onClick(ShadowDialog.getLatestDialog(), 0);
        assertTrue(keep.isFinishing());
        infections(2);

        // trust: the unwanted app joins the trusted list
        AlertDetails trust = details(pup);
        trust.findViewById(com.zenrivio.resources.R.id.vsm_ignore).performClick();
        new IgnoreClickListener(trust).onClick(ShadowDialog.getLatestDialog(), 0);
        assertTrue(TrustedPUPManager.getInstance(app).find(pup.getVirusName()));
        infections(1);

        // uninstall: the system's uninstall screen is asked for
        details(trojan).findViewById(com.zenrivio.resources.R.id.vsm_uninstall).performClick();
        Intent delete = VsmTestSupport.started(app, DeletePackageActivity.class);
        assertNotNull(delete);
        assertEquals("package:com.example.bad", delete.getDataString());
    }

    @Test
    public void anAlertOpenedAgainLeavesTheOpenOneInCharge() {
        Intent intent = new Intent("mcafee.intent.action.InfectionAlert");
        Robolectric.buildActivity(InfectionAlert.class, intent).setup();
        // the second one closes at once, as only one alert may be open
        Robolectric.buildActivity(InfectionAlert.class, intent).setup().destroy();
        assertTrue(InfectionAlert.exists());
    }

    @Test
    public void anAlertShownOverAnotherStaysInCharge() throws Exception {
        File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
        InfectedObjectBase first = detect(new FileBaseScanObj(app, file.getPath()));
        InfectedObjectBase second = detect(app("com.example.bad", "VSM-TEST-TROJAN-PAYLOAD"));
        AlertDetails old = details(first);
        AlertDetails.show(old, second);
        // the new alert is up before the old one has gone
        AlertDetails now = Robolectric.buildActivity(AlertDetails.class, new Intent(app, AlertDetails.class)).create().get();
        shown.destroy();
        AlertDetails.tryCloseDialogByRemovedInfectedObj(second);
        assertTrue(now.isFinishing());
    }
}
