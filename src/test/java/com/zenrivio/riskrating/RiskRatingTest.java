package com.zenrivio.riskrating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.mobile.privacy.PrivacyTestSupport;
import com.zenrivio.wsstorage.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskRatingTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        PrivacyTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        PrivacyTestSupport.licence(context, true);
    }

    @Test
    public void highestRatedLevelWinsAndTheBannerShowsOnlyWhenSafe() throws Exception {
        RiskRatingManager rm = RiskRatingManager.getInstance(context);
        rm.rate("a", RiskLevel.Reminding);
        rm.rate("b", RiskLevel.Info);
        assertEquals(RiskLevel.Info, rm.getLevel());
        rm.remove("b");
        assertEquals(RiskLevel.Reminding, rm.getLevel());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RiskLevelFragment banner = new RiskLevelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(banner.isHidden());

        rm.rate("a", RiskLevel.Safe);
        assertEquals(RiskLevel.Safe, rm.getLevel());
        PrivacyTestSupport.waitFor(() -> !banner.isHidden());
    }

    @Test
    public void aLapsedSubscriptionRatesRiskWhateverIsRated() throws Exception {
        RiskRatingManager rm = RiskRatingManager.getInstance(context);
        rm.rate("a", RiskLevel.Safe);
        ConfigManager.getInstance(context).handleServerSubscriptionInformation("2", "000",
                System.currentTimeMillis());
        PrivacyTestSupport.waitFor(() -> rm.getLevel() == RiskLevel.Risk);
        assertFalse(RiskLevel.Safe == rm.getLevel());
    }
}
