package com.ixsarix.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.zenrivio.app.SettingsActivity;
import com.zenrivio.resources.R;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.fragments.BackupSettingsFragment;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The backup settings page, as the settings screen opens it for its own action: turning auto
 * backup on makes the next run due at once and tells how auto backup works.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private CommandTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        PartDSupport.reset();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void turningAutoBackupOnMakesTheNextRunDue() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                QuaveVexIntents.EDIT_PREF_AUTOBACKUP.getIntentObj(support.app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BackupSettingsFragment page = (BackupSettingsFragment) settings.getFragmentManagerEx()
                .findFragmentByTag("subPane").get();
        CheckBoxPreference auto = (CheckBoxPreference) page.findPreference(
                support.app.getString(R.string.ws_pref_auto_backup_enabled_key));
        long before = System.currentTimeMillis();
        assertTrue(page.onPreferenceChange(auto, Boolean.TRUE));
        // Due at once: the last run is set two days back.
        long last = PolicyManager.getInstance(support.app).getLastAutoBackupTime();
        assertTrue(last <= before - 172800000L + 1000 && last >= before - 172800000L - 1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
