package com.zenrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.zenrivio.fragment.toolkit.CapabilityNamed;
import com.zenrivio.fragment.toolkit.SelectableGroupFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.zenrivio.widgets.SlidingDrawer;
import com.zenrivio.wsstorage.Singletons;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The framework's screens, each started by its intent action: settings, notifications, the main
 * menu's About, and the menus and action bar that the activity plugins add.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
    }

    @After
    public void tearDown() {
        Singletons.resetFramework();
    }

    private <T extends Activity> T start(Class<T> expected, String action) {
        Intent intent = InternalIntent.get(app, action);
        assertEquals(expected.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsListsEntriesAndSuffixOpensThatEntry() {
        SettingsActivity settings = start(SettingsActivity.class, InternalIntent.ACTION_SETTINGS);
        SelectableGroupFragment pane = (SelectableGroupFragment) settings.getFragmentManagerEx()
                .findFragmentByTag(TwoPaneActivity.MAIN_PANE_TAG).get();
        assertTrue(pane.getChildCount() > 0);
        assertEquals(app.getString(R.string.menu_settings),
                ((TextView) settings.findViewById(R.id.pageTitle)).getText().toString());
        // No suffix names an entry: one pane, nothing chosen.
        assertFalse(settings.isTwoPane());
        assertFalse(settings.isShowingSubPane());

        // A suffix opens the entry of that name in the sub pane.
        String name = null;
        for (int i = 0; i < pane.getChildCount() && name == null; i++) {
            String n = ((CapabilityNamed) pane.getChildAt(i)).getName();
            if (app.getPackageManager().resolveActivity(
                    InternalIntent.get(app, InternalIntent.ACTION_SETTINGS + "." + n), 0) != null)
                name = n;
        }
        assertNotNull(name);
        settings = start(SettingsActivity.class, InternalIntent.ACTION_SETTINGS + "." + name);
        pane = (SelectableGroupFragment) settings.getFragmentManagerEx()
                .findFragmentByTag(TwoPaneActivity.MAIN_PANE_TAG).get();
        assertEquals(pane.getChildPos(name), pane.getSelected());
        assertTrue(settings.isShowingSubPane());
        // Back takes the page away again.
        settings.onBackPressed();
        assertFalse(settings.isShowingSubPane());
    }

    @Test
    public void lockAndGeneralPagesOpenFromTheirActions() {
        // Their preferences ask the legal requirement check, which the program's start sets up.
        for (String name : new String[] { "lock", "general" }) {
            SettingsActivity settings = start(SettingsActivity.class, InternalIntent.ACTION_SETTINGS + "." + name);
            assertTrue(name, settings.isShowingSubPane());
        }
    }

    @Test
    public void notificationsDrawerClosingClosesTheScreen() {
        NotificationsActivity screen = start(NotificationsActivity.class,
                InternalIntent.ACTION_NOTIFICATIONS);
        assertNotNull(screen.getFragmentManagerEx().findFragmentByTag("notifications"));
        SlidingDrawer drawer = (SlidingDrawer) screen.findViewById(R.id.slider);
        drawer.open();
        assertTrue(drawer.isOpened());

        // Back closes the open drawer, and the closed drawer ends the screen.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(drawer.isOpened());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsNameVersionAndFeedbackLink() throws Exception {
        MainActivity main = start(MainActivity.class, InternalIntent.ACTION_MAIN);
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_about));
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message))
                .getText().toString();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(text, text.contains(version));
        assertTrue(text, text.contains(app.getString(R.string.about_feedback_url)));
        assertTrue(text, text.contains(LicenseManager.getInstance(app).getApplicationName()));
    }

    @Test
    public void pluginMenusFollowTheActivityFields() {
        MainActivity main = start(MainActivity.class, InternalIntent.ACTION_MAIN);
        assertNotNull(main.getActionBar());
        assertNotNull(main.findViewById(R.id.actionbar_title));

        // Help carries the activity's HELP_CONTEXT; settings goes to its SETTINGS_LAUNCH_ACTION.
        shadowOf(main).clickMenuItem(R.id.menu_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_HELP, help.getAction());
        assertEquals(MainActivity.HELP_CONTEXT, help.getStringExtra("HELP_CONTEXT"));
        // Tutorial carries its TUTORIAL_CONTEXT.
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.menu_tutorial));
        shadowOf(main).clickMenuItem(R.id.menu_tutorial);
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_TUTORIAL, tutorial.getAction());
        assertEquals(MainActivity.TUTORIAL_CONTEXT, tutorial.getStringExtra("TUTORIAL_CONTEXT"));
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(MainActivity.SETTINGS_LAUNCH_ACTION,
                shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main).clickMenuItem(R.id.menu_notifications);
        assertEquals(InternalIntent.ACTION_NOTIFICATIONS,
                shadowOf(main).getNextStartedActivity().getAction());

        // The action bar's home leads back to the main screen.
        SettingsActivity settings = start(SettingsActivity.class, InternalIntent.ACTION_SETTINGS);
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(InternalIntent.ACTION_MAIN, home.getAction());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The splash is excluded from the action bar and the notifications menu, and declares no
        // TUTORIAL_CONTEXT.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.actionbar_title));
        Menu menu = shadowOf(splash).getOptionsMenu();
        assertTrue(menu == null || menu.findItem(R.id.menu_notifications) == null
                && menu.findItem(R.id.menu_tutorial) == null);
    }
}
