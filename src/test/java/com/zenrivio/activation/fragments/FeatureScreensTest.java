package com.zenrivio.activation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.toolkit.FragmentInstantiator;
import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.activities.TutorialActivity;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tutorials, the subscription status entry and the renewal banners, made from the lists
 * that name them and hosted by the tutorial screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TutorialActivity host;

    @Before
    public void setUp() {
        Singletons.reset();
        host = Robolectric.buildActivity(TutorialActivity.class,
                QuaveVexIntents.SHOW_TUTORIAL.getIntentObj(app)).setup().get();
    }

    /** The fragment of the given class, made from the program's list as its screen makes it. */
    private <T extends FragmentEx> T fromList(int list, Class<T> type) {
        InflatableGroup group = (InflatableGroup) new Inflater(host).inflate(list, null);
        for (Object item : group.children()) {
            FragmentEx fragment = ((FragmentInstantiator) item).newFragment(host);
            if (type.isInstance(fragment)) {
                return added(type.cast(fragment));
            }
        }
        throw new AssertionError(type.getName() + " is not in its list");
    }

    private <T extends FragmentEx> T added(T fragment) {
        host.getFragmentManagerEx().beginTransaction().add(fragment, fragment.getClass().getName()).commit();
        host.getFragmentManagerEx().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The test's own call: an activated trial with the given days left. */
    private void activatedTrial(String days) {
        RegPolicyManager.getInstance(app).setActivated(true);
        ConfigManager.getInstance(app).handleServerSubscriptionInformation("1", days, System.currentTimeMillis());
    }

    @Test
    public void eachTutorialOpensItsDialog() {
        activatedTrial("30");
        Class<?>[] tutorials = {VSMTutorialFragment.class, MDTutorialFragment.class,
            BackupTutorialFragment.class, SATutorialFragment.class, CSFTutorialFragment.class,
            AATutorialFragment.class};
        for (Class<?> type : tutorials) {
            TutorialFragment tutorial = (TutorialFragment) fromList(R.xml.tutorial_entries, type.asSubclass(FragmentEx.class));
            tutorial.click();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(type.getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
    }

    @Test
    public void missingDeviceTutorialShowsItsSecondLocateStep() {
        activatedTrial("30");
        fromList(R.xml.tutorial_entries, MDTutorialFragment.class).click();
        shadowOf(Looper.getMainLooper()).idle();
        TextView step2 = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ws_locate_step_2);
        assertEquals(app.getString(R.string.ws_locate_step_2_text), step2.getText().toString());
    }

    @Test
    public void statusAndRenewalBannersFollowTheLicence() {
        // The main screen's tile (main_entries), hosted here.
        SubscriptionStatusFragment status = added(new SubscriptionStatusFragment());
        TextView title = (TextView) status.getView().findViewById(R.id.title);
        assertTrue(title.getText().toString().endsWith(app.getString(R.string.ws_subscription_status_inactive)));
        status.click();
        assertEquals(QuaveVexIntents.ACTIVATE_PHONE.toString(), shadowOf(host).getNextStartedActivity().getAction());

        // A trial about to end: the status says so and the renewal banner shows.
        activatedTrial("3");
        status.onLicenseChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getText().toString().endsWith(app.getString(R.string.ws_subscription_status_about_to_expire)));
        RenewalExpiredBannerFragment expired = fromList(R.xml.main_postboard, RenewalExpiredBannerFragment.class);
        assertFalse(expired.isHidden());

        // A renewal that went through shows its banner; rating opens the market and closes it.
        RenewalSucceedState.getInstance().setVisibility(true);
        RenewalSucceedBannerFragment succeed = fromList(R.xml.main_postboard, RenewalSucceedBannerFragment.class);
        assertFalse(succeed.isHidden());
        succeed.getView().findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(host).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertFalse(RenewalSucceedState.getInstance().getVisibility());
    }
}
