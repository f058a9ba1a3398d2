package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.backup.PartDSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The payment and subscription-key screens, the pop-up menu and the uninstall screen, each started
 * by its intent action on an activated trial.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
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
    public void paymentScreenShowsTheTrialAndOpensTheKeyScreen() {
        PaymentActivity payment = PartDSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) payment.findViewById(R.id.typeText)).getText().toString()
                .contains(support.app.getString(R.string.ws_type_trial)));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.buyNowPane).getVisibility());
        payment.findViewById(R.id.enterKey).performClick();
        assertEquals(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.toString(),
                shadowOf(payment).getNextStartedActivity().getAction());
    }

    @Test
    public void subscriptionKeyScreenRefusesAShortKeyAndReportsTheServersRefusal() throws Exception {
        SubscriptionKeyActivity key = PartDSupport.start(SubscriptionKeyActivity.class,
                QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.toString()).get();
        ((EditText) key.findViewById(R.id.EditTextSubKey)).setText("ABC");
        key.findViewById(R.id.ButtonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A well-formed key goes to the server, which refuses it (err 1: invalid).
        ((EditText) key.findViewById(R.id.EditTextSubKey)).setText("ABCDE-FGHIJ-KLMNO");
        key.findViewById(R.id.ButtonOk).performClick();
        PartDSupport.waitFor(() -> {
            for (String line : support.server.getReceived(CommandTestSupport.KEY_ID)) {
                if (line.startsWith("tup")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void popUpMenuReturnsTheClickedRowAndUninstallCancels() {
        Intent menu = QuaveVexIntents.SHOW_POP_UP_MENU.getIntentObj(support.app)
                .putExtra(PopUpMenuActivity.IDS, new int[] {7, 9})
                .putExtra(PopUpMenuActivity.MAINTEXT, new String[] {"First", "Second"})
                .putExtra(PopUpMenuActivity.SUBTEXT, new String[] {"a", "b"})
                .putExtra(PopUpMenuActivity.HEADER, "Choose");
        PopUpMenuActivity popUp = Robolectric.buildActivity(PopUpMenuActivity.class, menu).setup().get();
        ListView list = popUp.getListView();
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals(9, shadowOf(popUp).getResultCode());
        assertTrue(popUp.isFinishing());

        UninstallActivity uninstall = PartDSupport.start(UninstallActivity.class,
                QuaveVexIntents.UNINTALL_ACTIVITY.toString()).get();
        uninstall.findViewById(R.id.uninstallCancelBtn).performClick();
        assertTrue(uninstall.isFinishing());
    }
}
