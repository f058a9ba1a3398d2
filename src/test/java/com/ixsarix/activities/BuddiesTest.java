package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.fragments.BuddySMSSentState;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Editing the buddy list (by hand, removing, texting the new buddies; Done sends it to the server)
 * and picking buddies from the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddiesTest {
    private CommandTestSupport support;

    /** The phone numbers of the contacts: display_name and number (data1). */
    public static class PhonesProvider extends DeviceProtectionTestSupport.TableProvider {
        public PhonesProvider() {
            super("display_name TEXT, data1 TEXT");
        }
    }

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void aBuddyAddedByHandIsSentToTheServerOnDone() throws Exception {
        EditBuddyListActivity edit = DeviceProtectionTestSupport.start(EditBuddyListActivity.class,
                QuaveVexIntents.EDIT_BUDDY_LIST.toString()).get();
        edit.findViewById(R.id.Button02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.adapter.getEditBuddyView().findViewById(R.id.EditTextBuddyName)).setText("Ann");
        ((EditText) edit.adapter.getEditBuddyView().findViewById(R.id.ActivationEditTextNumber1)).setText("4155550123");
        edit.adapter.getEditBuddyView().findViewById(R.id.ButtonAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, edit.adapter.getCount());

        edit.findViewById(R.id.Button03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ws_negative_btn).performClick();
        DeviceProtectionTestSupport.waitFor(() -> {
            for (String line : support.received("uu")) {
                if (line.contains("Ann")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aRemovedBuddyGoesAndTheNewOnesAreMessagedOnDone() throws Exception {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        policy.addBuddyNumber("Bob", "+14155550100", true);
        policy.addBuddyNumber("Cy", "+14155550111", false);
        EditBuddyListActivity edit = DeviceProtectionTestSupport.start(EditBuddyListActivity.class,
                QuaveVexIntents.EDIT_BUDDY_LIST.toString()).get();
        ListView list = (ListView) edit.findViewById(R.id.ListView01);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, edit.adapter.getCount());
        assertEquals("Cy", policy.getBuddyNumbers().get(0).getValue(0));

        // Done: Cy was never told, so the app asks, then texts Cy (in local form) and sends the list
        // without Bob.
        edit.findViewById(R.id.Button03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ws_positive_btn).performClick();
        assertTrue(support.runUntil(() -> {
            boolean texted = false, sent = false;
            for (String sms : support.sentSms())
                texted |= sms.startsWith("4155550111: ");
            for (String line : support.received("uu"))
                sent |= line.contains("Cy") && !line.contains("Bob");
            return texted && sent;
        }, 20000));
        assertFalse(PhoneUtils.isAnyBuddyNotNotified(support.app));
        // The main screen's banner counts the one buddy told.
        assertEquals(1, BuddySMSSentState.getInstance().getBuddyCountOfEvent());
    }

    /** The temporary-PIN message names three buddies as "A, B and C". */
    @Test
    public void threeBuddiesAreNamedWithCommasAndAnd() {
        PolicyManager policy = PolicyManager.getInstance(support.app);
        policy.addBuddyNumber("Ann", "+14155550100", true);
        policy.addBuddyNumber("Bob", "+14155550111", true);
        policy.addBuddyNumber("Cy", "+14155550122", true);
        EditBuddyListActivity edit = DeviceProtectionTestSupport.start(EditBuddyListActivity.class,
                QuaveVexIntents.EDIT_BUDDY_LIST.toString()).get();
        Dialog sent = MessageUtils.displayMessage(edit, DialogID.PIN_TEMP_SENT, null);
        String message = ((TextView) sent.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains("Ann, Bob and Cy"));
    }

    @Test
    public void pickedContactsComeBackAsBuddies() {
        DeviceProtectionTestSupport.provider(PhonesProvider.class, ContactsContract.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put("display_name", "Bob");
        v.put("data1", "+1 (415) 555-0199");
        support.app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);

        PickContactActivity pick = DeviceProtectionTestSupport.start(PickContactActivity.class,
                QuaveVexIntents.PICK_BUDDY_CONTACT_LIST.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = pick.getListView();
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        pick.findViewById(R.id.ButtonSelect).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        ArrayList<Buddy> buddies = result.getParcelableArrayListExtra("com.ixsarix.contact_buddies");
        assertEquals("Bob", buddies.get(0).getName());
        assertEquals("+14155550199", buddies.get(0).getNumber());
    }

    /** A picked contact without a number is refused; the picked ones after it are still added. */
    @Test
    public void pickedContactsAfterOneWithoutANumberAreStillAdded() {
        EditBuddyListActivity edit = DeviceProtectionTestSupport.start(EditBuddyListActivity.class,
                QuaveVexIntents.EDIT_BUDDY_LIST.toString()).get();
        ArrayList<Buddy> picked = new ArrayList<Buddy>();
        for (String number : new String[] {"", "+14155550199"}) {
            Buddy buddy = new Buddy();
            buddy.setName("Bob");
            buddy.setNumber(number);
            picked.add(buddy);
        }
        edit.onActivityResult(edit.PICK_CONTACT, PickContactActivity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("com.ixsarix.contact_buddies", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, edit.adapter.getCount());
    }
}
