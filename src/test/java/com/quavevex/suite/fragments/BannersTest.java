package com.quavevex.suite.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.MainActivity;
import com.zenrivio.fragment.toolkit.PrioritizedFragment;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The initial-action banner of the main screen's postboard: hidden while neither vsm nor aa is
 * licensed, so it never counts as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    @Test
    public void initialActionBannerStaysHiddenWithoutLicence() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                InternalIntent.get(app, InternalIntent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrioritizedFragment board = (PrioritizedFragment) main.getFragmentManagerEx()
                .findFragmentById(R.id.postboardController).get();
        InitialActionBannerFragment banner = null;
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i) instanceof InitialActionBannerFragment)
                banner = (InitialActionBannerFragment) board.getChildAt(i);
        }
        assertTrue(banner != null && banner.isHidden());
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("mms:KEY_SHOWN_BEFORE", false));
    }
}
