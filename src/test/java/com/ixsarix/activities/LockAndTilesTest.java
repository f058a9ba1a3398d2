package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.fragment.toolkit.GroupFragment;
import com.zenrivio.resources.R;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lock screen as the lock command's action opens it, and the lock, locate and wipe-all tiles of
 * the missing-device screen, on an activated trial.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAndTilesTest {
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

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockScreenShowsTheMessageComesBackWhenLeftAndUnlocksWithThePin() {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        policy.setDeviceLocked(true, false);
        Intent lock = QuaveVexIntents.LOCK.getIntentObj(support.app).putExtra("m", "Please call 555").putExtra("a", "0");
        assertEquals(LockPhone.class.getName(),
                support.app.getPackageManager().resolveActivity(lock, 0).activityInfo.name);
        ActivityController<LockPhone> controller = Robolectric.buildActivity(LockPhone.class, lock).setup();
        LockPhone screen = controller.get();
        assertEquals("Please call 555", ((TextView) screen.findViewById(R.id.lock_msg)).getText().toString());

        ((EditText) screen.findViewById(R.id.EditTextPIN)).setText("999999");
        screen.findViewById(R.id.ButtonSubmit).performClick();
        assertTrue(policy.isDeviceLocked());

        // Left without the PIN: the lock service is asked to show it again.
        while (shadowOf(support.app).getNextStartedService() != null) {
        }
        controller.pause();
        Intent again = shadowOf(support.app).getNextStartedService();
        assertEquals(QuaveVexIntents.SHOW_LOCK_AGAIN.toString(), again.getAction());
        controller.resume();

        ((EditText) screen.findViewById(R.id.EditTextPIN)).setText(CommandTestSupport.PIN);
        screen.findViewById(R.id.ButtonSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isDeviceLocked());
    }

    private EntryFragment tile(MissingDeviceActivity hub, int index) {
        GroupFragment group = (GroupFragment) hub.getFragmentManagerEx().findFragmentByTag("groupFragment").get();
        return (EntryFragment) group.getChildAt(index);
    }

    @Test
    public void tilesLockLocateAndWipeAll() {
        MissingDeviceActivity hub = PartDSupport.start(MissingDeviceActivity.class,
                QuaveVexIntents.SHOW_MISSING_DEVICE_ACTIVITY.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();

        // Locate: the instructions.
        tile(hub, 0).click();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog locate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, locate.findViewById(R.id.ws_locate_step_1_id).getVisibility());
        click(locate, R.id.button1);

        // Lock: confirmed, the lock command goes to the command service.
        tile(hub, 1).click();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        assertEquals(QuaveVexIntents.HANDLE_NEW_REQ.toString(), shadowOf(support.app).getNextStartedService().getAction());

        // Wipe all: the PIN first, then backup and wipe, confirmed.
        EntryFragment wipeAll = tile(hub, 2);
        wipeAll.click();
        Intent pin = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN.toString(), pin.getAction());
        wipeAll.onActivityResult(11, 999, null);
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        click(ShadowDialog.getLatestDialog(), R.id.button1);
        assertTrue(PolicyManager.getInstance(support.app).isWipeAllActivity());
        assertEquals(QuaveVexIntents.HANDLE_NEW_REQ.toString(), shadowOf(support.app).getNextStartedService().getAction());
    }
}
