package com.zenrivio.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The welcome screen after activation leads to the main menu or to the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
        RegPolicyManager.getInstance(app).setActivated(true);
    }

    private WelcomeActivity start() {
        Intent intent = QuaveVexIntents.SHOW_WELCOME.getIntentObj(app);
        assertEquals(WelcomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void leadsToMainMenuOrTutorial() {
        WelcomeActivity welcome = start();
        welcome.findViewById(R.id.ButtonGoToMainMenu).performClick();
        assertEquals(QuaveVexIntents.SHOW_MAIN_MENU.toString(),
                shadowOf(welcome).getNextStartedActivity().getAction());

        welcome = start();
        welcome.findViewById(R.id.ButtonGoToTutorial).performClick();
        Intent tutorial = shadowOf(welcome).getNextStartedActivity();
        assertEquals(QuaveVexIntents.SHOW_TUTORIAL.toString(), tutorial.getAction());
        assertEquals("TUTORIAL", tutorial.getStringExtra("TUTORIAL_CONTEXT"));
        assertTrue(welcome.isFinishing());
    }
}
