package com.zenrivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.TextView;

import com.zenrivio.component.ComponentManager;
import com.zenrivio.component.SynchronizationTaskFragment;
import com.zenrivio.fragment.toolkit.FlowFragment;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.Singletons;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The start: the launcher opens the splash, its flow waits for the components, and after at least
 * 3 s the main screen opens with its tiles and menus.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Behind the licence gate: the activated state, set through the app's own storage.
        Singletons.reset();
        RegPolicyManager.getInstance(RuntimeEnvironment.getApplication()).setActivated(true);
    }

    @After
    public void tearDown() {
        Singletons.resetFramework();
    }

    /**
     * Idles the main looper by steps of looper time, giving the worker threads real time between
     * the steps, until the activity starts another one or the looper time runs out.
     */
    static Intent runUntilStarted(Activity activity, long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis; t += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);

        long realStart = System.nanoTime();
        long looperStart = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The flow's steps come from splash_flow; the first waits for the components.
        FlowFragment flow = (FlowFragment) splash.getFragmentManagerEx()
                .findFragmentById(R.id.taskFragment).get();
        assertTrue(flow.getChildAt(0) instanceof SynchronizationTaskFragment);

        Intent main = runUntilStarted(splash, 10000);
        assertNotNull(main);
        assertEquals(InternalIntent.ACTION_MAIN, main.getAction());
        assertTrue(splash.isFinishing());
        // The flow waited for the components, and the splash stayed 3 s: the time it counts in
        // real time plus the looper time of its delayed launch.
        assertTrue(ComponentManager.getInstance(app).isInitialized());
        long shown = (System.nanoTime() - realStart) / 1000000L
                + (SystemClock.uptimeMillis() - looperStart);
        assertTrue("shown " + shown + " ms", shown >= 3000);

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The feature tiles of main_entries stand on the screen.
        for (int tile : new int[] { R.id.subscriptionStatus, R.id.vsm, R.id.aa, R.id.sa, R.id.manageData,
                R.id.lock, R.id.csf })
            assertTrue(screen.getSupportFragmentManager().findFragmentById(tile).getView().isShown());
        assertEquals(LicenseManager.getInstance(app).getApplicationName(), screen.getTitle().toString());
        assertEquals(app.getString(R.string.app_name),
                ((TextView) screen.findViewById(R.id.headerText)).getText().toString());

        Menu menu = shadowOf(screen).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.menu_about));
        assertNotNull(menu.findItem(R.id.menu_help));
        assertNotNull(menu.findItem(R.id.menu_settings));
        assertNotNull(menu.findItem(R.id.menu_notifications));
    }

    /**
     * The names under a path of framework.xml: the tags inside the first child of the last tag.
     */
    private static List<String> declared(String... path) throws Exception {
        XmlResourceParser p = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.framework);
        List<String> names = new ArrayList<String>();
        int depth = 0;
        for (int type = p.next(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
            if (type == XmlPullParser.END_TAG && depth == path.length && p.getDepth() == depth)
                break;
            if (type != XmlPullParser.START_TAG)
                continue;
            if (depth < path.length) {
                if (p.getDepth() == depth + 1 && p.getName().equals(path[depth]))
                    depth++;
            } else if (p.getDepth() == path.length + 2) {
                names.add(p.getName());
            }
        }
        p.close();
        return names;
    }

    private static void assertYields(String... path) throws Exception {
        List<String> names = declared(path);
        Object root = new Inflater(RuntimeEnvironment.getApplication()).inflate(R.xml.framework,
                null, path);
        assertNotNull(String.join("/", path), root);
        List<String> made = new ArrayList<String>();
        for (Object child : ((InflatableGroup) root).children())
            made.add(child.getClass().getName());
        assertEquals(String.join("/", path), names, made);
    }

    @Test
    public void frameworkXmlYieldsEveryItemItNames() throws Exception {
        assertYields("framework", "attributes");
        assertYields("framework", "component");
        assertYields("framework", "activity", "plugin");
        assertTrue(declared("framework", "activity", "plugin").size() >= 4);
    }
}
