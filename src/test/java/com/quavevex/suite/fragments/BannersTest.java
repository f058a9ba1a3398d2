package com.quavevex.suite.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.MainActivity;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.toolkit.PrioritizedFragment;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.riskrating.RiskLevelFragment;
import com.zenrivio.riskrating.RiskRatingManager;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;
import com.zenrivio.vsmandroid.InfectionAlert;
import com.zenrivio.vsmandroid.InfectionListMgr;
import com.zenrivio.vsmandroid.VsmTestSupport;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Singletons;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The banners of the main screen's postboard: the initial-action banner stays hidden while neither
 * vsm nor aa is licensed and shows once when one is; an expired licence with a threat found shows
 * the threat banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    /** The banner of that class on the postboard of the main screen, opened by its action. */
    private <T extends FragmentEx> T posted(Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                InternalIntent.get(app, InternalIntent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrioritizedFragment board = (PrioritizedFragment) main.getFragmentManagerEx()
                .findFragmentById(R.id.postboardController).get();
        for (int i = 0; i < board.getChildCount(); i++) {
            if (type.isInstance(board.getChildAt(i)))
                return type.cast(board.getChildAt(i));
        }
        throw new AssertionError(type.getName() + " is not on the postboard");
    }

    @Test
    public void initialActionBannerShowsOnceWhenVsmIsLicensed() throws Exception {
        InitialActionBannerFragment banner = posted(InitialActionBannerFragment.class);
        assertTrue(banner.isHidden());
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("mms:KEY_SHOWN_BEFORE", false));

        // The test's own call: activated and paid for vsm alone. The licence change shows the
        // banner, with no close button, and it hides itself after 5 s.
        PolicyManager.getInstance(app).setActivated(true);
        ConfigManager.getInstance(app).setIntegerConfig(Configuration.MSS_PAID_ENUM, 0x3);
        ConfigManager.getInstance(app).handleServerSubscriptionInformation("3", "365", System.currentTimeMillis());
        VsmTestSupport.waitFor(() -> !banner.isHidden());
        assertEquals(app.getString(R.string.initial_scan),
                ((TextView) banner.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, banner.getView().findViewById(R.id.close).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(banner.isHidden());
        // Once only: the next main screen keeps it hidden.
        assertTrue(posted(InitialActionBannerFragment.class).isHidden());
    }

    @Test
    public void expiredLicenceWithAThreatShowsTheThreatBanner() throws Exception {
        VsmTestSupport.reset();
        // The test's own call: activated and paid, then the server reports the subscription over.
        PolicyManager.getInstance(app).setActivated(true);
        ConfigManager.getInstance(app).handleServerSubscriptionInformation("3", "365", System.currentTimeMillis());
        ConfigManager.getInstance(app).handleServerSubscriptionInformation("2", "0", System.currentTimeMillis());
        // One threat, found by a scan.
        VsmTestSupport.config(app);
        EngineWrapper engine = new EngineWrapper();
        engine.open(app, null, 0);
        File file = VsmTestSupport.write(app.getCacheDir(), "eicar.com", VsmTestSupport.EICAR.getBytes());
        InfectionAlert.addInfecitonInfo(app, engine.scanObject(new FileBaseScanObj(app, file.getPath()),
                EngineWrapper.createDefaultScanConfig(0, true)), false);
        VsmTestSupport.waitFor(() -> InfectionListMgr.getInstance().getInfectedCount() == 1);

        ExpiredWithThreatBannerFragment banner = posted(ExpiredWithThreatBannerFragment.class);
        assertFalse(banner.isHidden());
        assertEquals(app.getString(R.string.vsm_str_1_threat_found) + ". "
                + app.getString(R.string.ws_renew_to_remove_threat),
                ((TextView) banner.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, banner.getView().findViewById(R.id.close).getVisibility());
    }

    @Test
    public void theSafeBannerIsPostedAndHiddenWhileAFeatureRatesAboveSafe() {
        RiskLevelFragment safe = posted(RiskLevelFragment.class);
        assertFalse(RiskLevel.Safe == RiskRatingManager.getInstance(app).getLevel());
        assertTrue(safe.isHidden());
    }
}
