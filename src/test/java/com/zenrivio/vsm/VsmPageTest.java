package com.zenrivio.vsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsmandroid.InfectionAlert;
import com.zenrivio.vsmandroid.VsmTestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class VsmPageTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        VsmTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        VsmTestSupport.licence(app, true);
        VsmTestSupport.config(app);
    }

    @Test
    public void thePageShowsItsTilesAndOpensTheirScreens() throws Exception {
        File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
        EngineWrapper engine = new EngineWrapper();
        engine.open(app, null, 0);
        InfectionAlert.addInfecitonInfo(app,
                engine.scanObject(new FileBaseScanObj(app, file.getPath()), EngineWrapper.createDefaultScanConfig(0, true)), false);

        VSMMainActivity page = Robolectric.buildActivity(VSMMainActivity.class,
                new Intent("mcafee.intent.action.vsm.main")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = page.getSupportFragmentManager();
        for (String tag : new String[] { "vsmDashboard", "vsmScan", "vsmTrustedList", "vsmSummary" }) {
            assertNotNull(tag, fm.findFragmentByTag(tag));
        }
        assertNotNull(fm.findFragmentById(R.id.vsm_update));

        // the dashboard counts the threat and leads to the infection list
        Fragment dashboard = fm.findFragmentByTag("vsmDashboard");
        assertEquals(app.getString(R.string.vsm_str_1_threat_found),
                ((TextView) dashboard.getView().findViewById(R.id.threat_summary)).getText().toString());
        dashboard.getView().findViewById(R.id.threat_review).performClick();
        assertNotNull(VsmTestSupport.started(app, "mcafee.intent.action.InfectionAlert"));

        // the scan and update tiles open their screens, the menu the activity log
        fm.findFragmentByTag("vsmScan").getView().findViewById(R.id.entry).performClick();
        assertNotNull(VsmTestSupport.started(app, "mcafee.intent.action.scan"));
        fm.findFragmentById(R.id.vsm_update).getView().findViewById(R.id.entry).performClick();
        assertNotNull(VsmTestSupport.started(app, "com.zenrivio.intent.action.vsm.update"));
        // the page's menu item
        fm.findFragmentByTag("vsmLogMenu").onOptionsItemSelected(
                new RoboMenuItem(app.getResources().getInteger(R.integer.menu_vsm_log)));
        assertNotNull(VsmTestSupport.started(app, "mcafee.intent.action.vsm.log"));
    }
}
