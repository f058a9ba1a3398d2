package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.IMarketBillingService;
import com.zenrivio.resources.R;
import com.zenrivio.vsmandroid.Launcher;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.Constants.DialogID;
import com.ixsarix.utils.MessageUtils;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/**
 * The payment screen's buy button with each payment way that the setting picks, each answered
 * unpaid, and the manage-space screen, on an activated trial.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndSpaceTest {
    private CommandTestSupport support;
    private ConfigManager config;

    @Before
    public void setUp() throws Exception {
        support = new CommandTestSupport();
        support.activate();
        DeviceProtectionTestSupport.reset();
        config = ConfigManager.getInstance(support.app);
    }

    @After
    public void tearDown() {
        support.close();
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Buy on the payment screen with the payment way set: after the server's payment-type answer
     * the screen starts that way's activity. Returns the intent it started.
     */
    private Intent buy(int way, Class<?> expected) throws Exception {
        config.setIntegerConfig(Configuration.ODT_PAYMENT_METHOD, way);
        PaymentActivity payment = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        payment.findViewById(R.id.buyNow).performClick();
        // The virus scan's launcher, which the licence may start meanwhile, is passed over.
        Intent[] started = new Intent[1];
        DeviceProtectionTestSupport.waitFor(() -> {
            Intent next = shadowOf(payment).getNextStartedActivity();
            if (next != null && !Launcher.class.getName().equals(
                    support.app.getPackageManager().resolveActivity(next, 0).activityInfo.name)) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertEquals(expected.getName(),
                support.app.getPackageManager().resolveActivity(started[0], 0).activityInfo.name);
        // The in-app ways replace the payment screen; the web checkout leaves it open.
        assertEquals(way != 4, payment.isFinishing());
        return started[0];
    }

    private void assertStillTrial() {
        assertEquals(1, config.getIntegerConfig(Configuration.LICENSE_TYPE));
        assertTrue(config.isTrial());
    }

    @Test
    public void ebizPageThatSyncsNoLevelLeavesTheTrial() throws Exception {
        config.updateDB(Configuration.ODT_PAYMENT_URL, "pay.example/odt");
        Intent intent = buy(1, EbizPaymentActivity.class);
        EbizPaymentActivity ebiz = Robolectric.buildActivity(EbizPaymentActivity.class, intent).setup().get();
        WebView web = (WebView) ebiz.findViewById(R.id.ebizpaymentView);
        assertEquals("https://pay.example/odt", shadowOf(web).getLastLoadedUrl());

        // What the page calls through the bridge the screen gives it.
        EbizPaymentActivity.EbizPaymentControlInterface page =
                (EbizPaymentActivity.EbizPaymentControlInterface) shadowOf(web)
                        .getJavascriptInterface("EbizPaymentControlInterface");
        page.EbizShowPayment();
        shadowOf(Looper.getMainLooper()).idle();
        page.EbizSubscriptionSync("{\"SL\":\"x\",\"AR\":1}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(ebiz.getString(R.string.ws_ebiz_sub_sync_error),
                ((TextView) error.findViewById(R.id.message)).getText().toString());
        assertStillTrial();
        click(error, R.id.button2);
        assertTrue(ebiz.isFinishing());
    }

    @Test
    public void marketBillingUnavailableSendsTheUserOnlineAndLeavesTheTrial() throws Exception {
        shadowOf(support.app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "MarketBillingService"),
                new IMarketBillingService.Unpaid());
        config.updateDB(Configuration.SERVER_LOGIN_URL, "https://account.example");
        Intent intent = buy(3, PurchaseActivity.class);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog goToPc = ShadowDialog.getLatestDialog();
        assertTrue(goToPc.isShowing());
        assertTrue(((TextView) goToPc.findViewById(R.id.ws_text)).getText().toString()
                .contains("https://account.example"));
        assertStillTrial();
        click(goToPc, R.id.button3);
        assertTrue(purchase.isFinishing());
        assertNull(shadowOf(purchase).getNextStartedActivity());
    }

    @Test
    public void webCheckoutPointsToThePaymentPage() throws Exception {
        config.updateDB(Configuration.ODT_PAYMENT_URL, "pay.example/odt");
        Intent intent = buy(4, WebCheckoutActivity.class);
        WebCheckoutActivity checkout = Robolectric.buildActivity(WebCheckoutActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString()
                .contains("https://pay.example/odt"));
        click(dialog, R.id.button1);
        assertTrue(checkout.isFinishing());
        assertStillTrial();
    }

    /** The Amazon screen's failed answer is AmazonPurchaseTest's. */
    @Test
    public void amazonWayOpensTheAmazonPurchase() throws Exception {
        buy(5, AmazonPurchaseActivity.class);
    }

    private static void assertRenewal(PaymentActivity payment, int status, int type, int bottomPane) {
        assertTrue(((TextView) payment.findViewById(R.id.statusText)).getText().toString()
                .contains(payment.getString(status)));
        assertTrue(((TextView) payment.findViewById(R.id.typeText)).getText().toString()
                .contains(payment.getString(type)));
        assertEquals(payment.getString(R.string.ws_payment_renew_now),
                ((TextView) payment.findViewById(R.id.buyNow)).getText().toString());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.buyNowPane).getVisibility());
        assertEquals(bottomPane, payment.findViewById(R.id.buyNowPaneBottom).getVisibility());
    }

    /**
     * A paid licence, and a paid one that has run out, are offered renewal instead of a purchase;
     * renewing goes the payment way that the setting picks.
     */
    @Test
    public void paidAndRunOutPaidLicencesAreOfferedRenewal() throws Exception {
        assertTrue(config.handleServerSubscriptionInformation("3", "300", System.currentTimeMillis()));
        PaymentActivity paid = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        assertRenewal(paid, R.string.ws_subscription_status_active, R.string.ws_type_full, View.GONE);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.daysText).getVisibility());

        // The server's answer once the paid time is over: free, and not a trial at expiry.
        assertTrue(config.handleServerSubscriptionInformation("2", "0", System.currentTimeMillis()));
        PaymentActivity expired = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        assertRenewal(expired, R.string.ws_subscription_status_expired, R.string.ws_type_free, View.VISIBLE);
        assertEquals(View.GONE, expired.findViewById(R.id.daysText).getVisibility());
        buy(4, WebCheckoutActivity.class);
        assertEquals(2, config.getIntegerConfig(Configuration.LICENSE_TYPE));
    }

    /** Checks for an update on the screen; returns the message it then shows, closing it. */
    private static String checkForUpdate(PaymentActivity payment) throws Exception {
        payment.findViewById(R.id.updateNow).performClick();
        DeviceProtectionTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(R.id.message)).getText().toString();
        click(answer, R.id.button2);
        return message;
    }

    /**
     * Check for an update sends the state query; the server's refusal changes nothing and the
     * screen shows its update message, while a server out of reach shows the update error.
     */
    @Test
    public void checkForUpdateAsksTheServer() throws Exception {
        PaymentActivity payment = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.updateNowPane).getVisibility());
        assertEquals(payment.getString(R.string.ws_payment_update_success)
                .replace("{0}", MessageUtils.getPaymentString(payment)), checkForUpdate(payment));
        boolean asked = false;
        for (String line : support.received("sq ")) {
            asked |= line.contains("-gs 1");
        }
        assertTrue(asked);
        assertStillTrial();

        support.server.stop();
        assertEquals(payment.getString(R.string.ws_payment_update_error), checkForUpdate(payment));
    }

    /**
     * The licence-update message gives a trial's licence and days under the app's name, and a paid
     * licence's app name, licence and days.
     */
    @Test
    public void licenceUpdateMessageGivesTheAppTheLicenceAndTheDays() {
        PaymentActivity payment = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        String app = PolicyManager.getInstance(support.app).getAppName();
        assertTrue(config.handleServerSubscriptionInformation("1", "5", System.currentTimeMillis()));
        Dialog trial = MessageUtils.displayMessage(payment, DialogID.PAYMENT_UPDATE_SUCCESS, null);
        assertEquals(app, ((TextView) trial.findViewById(R.id.alert_title)).getText().toString());
        String message = ((TextView) trial.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains(config.getLicenseString()) && message.contains("5 days"));

        assertTrue(config.handleServerSubscriptionInformation("3", "30", System.currentTimeMillis()));
        message = ((TextView) MessageUtils.displayMessage(payment, DialogID.PAYMENT_UPDATE_SUCCESS, null)
                .findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains(app) && message.contains(config.getLicenseString())
                && message.contains("30 days"));
    }

    @Test
    public void paymentScreenHasTheActionBarAndItsItems() {
        PaymentActivity payment = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        assertNotNull(payment.getActionBar());
        assertNotNull(payment.findViewById(R.id.actionbar_title));
        for (int item : new int[] { R.id.menu_settings, R.id.menu_tutorial, R.id.menu_notifications })
            assertNotNull(shadowOf(payment).getOptionsMenu().findItem(item));
        shadowOf(payment).clickMenuItem(R.id.menu_help);
        assertEquals(PaymentActivity.HELP_CONTEXT, shadowOf(payment).getNextStartedActivity().getStringExtra("HELP_CONTEXT"));
    }

    @Test
    public void manageSpaceClearsTheDataOnlyAfterThePin() throws Exception {
        PolicyManager.getInstance(support.app).setEULAAcceptance(true);
        config.updateDB(Configuration.ALLOW_MANAGE_SPACE, "true");
        assertEquals(ManageSpaceActivity.class.getName(),
                support.app.getApplicationInfo().manageSpaceActivityName);
        File cached = new File(support.app.getCacheDir(), "cached");
        File kept = new File(support.app.getFilesDir(), "kept");
        File provision = new File(support.app.getFilesDir(), "provision_info.txt");
        assertTrue(cached.createNewFile() && kept.createNewFile() && provision.createNewFile());

        ManageSpaceActivity screen = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        EditText pin = (EditText) screen.findViewById(R.id.EditTextPIN);
        pin.setText("999999");
        screen.findViewById(R.id.ButtonOk).performClick();
        assertEquals(DialogID.PIN_INCORRECT, MessageUtils.lastMsgID);
        click(ShadowDialog.getLatestDialog(), R.id.button2);
        assertTrue(cached.exists() && !screen.isFinishing());

        pin.setText(CommandTestSupport.PIN);
        screen.findViewById(R.id.ButtonOk).performClick();
        DeviceProtectionTestSupport.waitFor(() -> MessageUtils.lastMsgID == DialogID.CLEARED_DATA);
        Dialog cleared = ShadowDialog.getLatestDialog();
        assertTrue(cleared.isShowing());
        assertFalse(cached.exists());
        assertTrue(kept.exists());
        assertFalse(provision.exists());

        click(cleared, R.id.button2);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
