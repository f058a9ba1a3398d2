package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrivio.resources.R;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Editing the buddy list (by hand, Done sends it to the server) and picking buddies from the
 * contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddiesTest {
    private CommandTestSupport support;

    /** The phone numbers of the contacts: display_name and number (data1). */
    public static class PhonesProvider extends PartDSupport.TableProvider {
        public PhonesProvider() {
            super("display_name TEXT, data1 TEXT");
        }
    }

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
    public void aBuddyAddedByHandIsSentToTheServerOnDone() throws Exception {
        EditBuddyListActivity edit = PartDSupport.start(EditBuddyListActivity.class,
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
        PartDSupport.waitFor(() -> {
            for (String line : support.server.getReceived(CommandTestSupport.KEY_ID)) {
                if (line.startsWith("uu") && line.contains("Ann")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void pickedContactsComeBackAsBuddies() {
        PartDSupport.provider(PhonesProvider.class, ContactsContract.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put("display_name", "Bob");
        v.put("data1", "+1 (415) 555-0199");
        support.app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);

        PickContactActivity pick = PartDSupport.start(PickContactActivity.class,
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
}
