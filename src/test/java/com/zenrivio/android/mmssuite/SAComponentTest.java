package com.zenrivio.android.mmssuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SATestSupport;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorApplicationContext;
import com.zenrivio.android.util.SupportedBrowserInfo;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.MainActivity;
import com.zenrivio.app.SettingsActivity;
import com.zenrivio.component.ComponentGroup;
import com.zenrivio.inflater.Inflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SAComponentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SATestSupport.reset(app);
        SATestSupport.installBrowser(app, SupportedBrowserInfo.ANDROID_STOCK_PACKAGE_NAME);
    }

    @After
    public void tearDown() {
        SiteAdvisorApplicationContext.tearDown();
    }

    /** The settings page the "sa" suffix selects, as the tile's action opens it. */
    private SASettingsFragment settingsPage(Intent intent) {
        android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(SettingsActivity.class.getName(), info.targetActivity != null ? info.targetActivity : info.name);
        FragmentActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SATestSupport.idle();
        return (SASettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("subPane");
    }

    @Test
    public void protectionRunsOnlyWhileLicensedAndSwitchedOn() {
        ComponentGroup components = (ComponentGroup) new Inflater(app).inflate(R.xml.framework, null, "framework",
                "component");
        SAComponent component = null;
        for (Object child : components.children()) {
            if (child instanceof SAComponent) {
                component = (SAComponent) child;
            }
        }
        component.initialize();
        assertFalse(SiteAdvisorApplicationContext.isInitialized());

        SATestSupport.license(app, true);
        assertTrue(SiteAdvisorApplicationContext.isInitialized());

        Configuration.getInstance().runtime.setUserPrefSADisabled();
        SATestSupport.license(app, true);
        assertFalse(SiteAdvisorApplicationContext.isInitialized());

        Configuration.getInstance().runtime.setUserPrefSAEnabled();
        SATestSupport.license(app, true);
        assertTrue(SiteAdvisorApplicationContext.isInitialized());

        SATestSupport.license(app, false);
        assertFalse(SiteAdvisorApplicationContext.isInitialized());
    }

    @Test
    public void mainScreenTileShowsTheStateAndOpensTheSettingsPage() {
        SATestSupport.startLicensed(app);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(InternalIntent.ACTION_MAIN))
                .setup().get();
        SATestSupport.idle();
        // opening the main screen leaves the user not activated (another part's state); activated again
        SATestSupport.license(app, true);
        SATestSupport.idle();
        View tile = main.getSupportFragmentManager().findFragmentById(R.id.sa).getView();
        assertTrue(((TextView) tile.findViewById(R.id.summary)).getText().toString()
                .endsWith(app.getString(R.string.state_on)));

        tile.findViewById(R.id.entry).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("mcafee.intent.action.main.sa", open.getAction());
        assertTrue(settingsPage(open).mProtectionPref.isChecked());
    }

    @Test
    public void turningProtectionOffAsksFirstAndTheToastOptionIsGoneOnNewerSystems() {
        SATestSupport.startLicensed(app);
        SASettingsFragment page = settingsPage(new Intent("mcafee.intent.action.settings.sa").setPackage(app.getPackageName()));
        CheckBoxPreference protection = page.mProtectionPref;
        assertNull(page.findPreference(app.getString(R.string.sa_pref_protection_alert_on_key)));

        assertFalse(protection.getOnPreferenceChangeListener().onPreferenceChange(protection, false));
        assertTrue(SiteAdvisorApplicationContext.isInitialized());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.btn_turn_off),
                ((TextView) ask.findViewById(com.zenrivio.resources.R.id.button3)).getText().toString());
        ask.findViewById(com.zenrivio.resources.R.id.button3).performClick();
        SATestSupport.idle();
        assertFalse(SiteAdvisorApplicationContext.isInitialized());
        assertFalse(protection.isChecked());
        assertFalse(Configuration.getInstance().runtime.getIsUserSAEnabled());

        assertTrue(protection.getOnPreferenceChangeListener().onPreferenceChange(protection, true));
        assertTrue(SiteAdvisorApplicationContext.isInitialized());
    }
}
