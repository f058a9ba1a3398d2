package com.ixsarix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.fragment.toolkit.GroupFragment;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.appReminder.InstallReminderAppList;
import com.ixsarix.appReminder.ThirdPartyApp;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.commands.CommandTestSupport;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.Constants;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The payment and subscription-key screens, the pop-up menu, the uninstall, loop-back message,
 * tutorial and apps reminder screens and the feature lists, each started by its intent action on
 * an activated trial.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private CommandTestSupport support;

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
    public void paymentScreenShowsTheTrialAndOpensTheKeyScreen() {
        PaymentActivity payment = DeviceProtectionTestSupport.start(PaymentActivity.class,
                QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) payment.findViewById(R.id.typeText)).getText().toString()
                .contains(support.app.getString(R.string.ws_type_trial)));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.buyNowPane).getVisibility());
        payment.findViewById(R.id.enterKey).performClick();
        assertEquals(QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.toString(),
                shadowOf(payment).getNextStartedActivity().getAction());
    }

    /** Submits the key and returns the message of the error that the screen then shows, closing it. */
    private static String submitKey(SubscriptionKeyActivity key, String text) throws Exception {
        ((EditText) key.findViewById(R.id.EditTextSubKey)).setText(text);
        key.findViewById(R.id.ButtonOk).performClick();
        DeviceProtectionTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog error = ShadowDialog.getLatestDialog();
        String message = ((TextView) error.findViewById(R.id.message)).getText().toString();
        error.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * A short key and a key with spaces are refused on the phone; a well-formed key goes to the
     * server, whose refusal (invalid, used, lower order, web account) is shown, and a server out of reach shows the network error.
     */
    @Test
    public void subscriptionKeyScreenShowsTheCheckOrTheServersError() throws Exception {
        SubscriptionKeyActivity key = DeviceProtectionTestSupport.start(SubscriptionKeyActivity.class,
                QuaveVexIntents.SHOW_ENTER_SUBKEY_ACTIVITY.toString()).get();
        assertEquals(key.getString(R.string.ws_sub_key_error_too_long), submitKey(key, "ABC"));
        assertEquals(key.getString(R.string.ws_sub_key_error_invalid), submitKey(key, "ABCDE FGHIJ KLMNO"));
        assertTrue(support.server.getReceived(CommandTestSupport.KEY_ID).isEmpty());

        assertEquals(key.getString(R.string.ws_sub_key_error_invalid), submitKey(key, "ABCDE-FGHIJ-KLMNO"));
        assertTrue(String.join("\n", support.server.getReceived(CommandTestSupport.KEY_ID))
                .matches("tup .*-suk ABCDE~FGHIJ~KLMNO"));
        assertEquals(1, ConfigManager.getInstance(support.app).getIntegerConfig(
                ConfigManager.Configuration.LICENSE_TYPE));
        int[] refusals = {2, 3, 4};
        int[] shown = {R.string.ws_sub_key_error_used, R.string.ws_sub_key_error_lower_order,
                R.string.ws_sub_key_error_ebizexists};
        for (int i = 0; i < refusals.length; i++) {
            support.server.holdSubscriptionKey("KEYS" + i + "-FGHIJ-KLMNO", refusals[i]);
            assertEquals(key.getString(shown[i]).replace("{0}", ConfigManager.getInstance(support.app)
                    .getStringConfig(ConfigManager.Configuration.SERVER_LOGIN_URL)),
                    submitKey(key, "KEYS" + i + "-FGHIJ-KLMNO"));
        }

        ConfigManager.getInstance(support.app).updateDB(ConfigManager.Configuration.SERVER_URL,
                "http://127.0.0.1:1/mms");
        assertEquals(key.getString(R.string.ws_activation_sms_error_timeout), submitKey(key, "ABCDE-FGHIJ-KLMNO"));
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

        UninstallActivity uninstall = DeviceProtectionTestSupport.start(UninstallActivity.class,
                QuaveVexIntents.UNINTALL_ACTIVITY.toString()).get();
        uninstall.findViewById(R.id.uninstallCancelBtn).performClick();
        assertTrue(uninstall.isFinishing());
    }

    @Test
    public void loopbackScreenLoadsTheUsersPageAndCountsOnlyALoadedShow() {
        // Closed before its page loaded: the reminder may show it again.
        ActivityController<LoopbackMsgActivity> first = DeviceProtectionTestSupport.start(LoopbackMsgActivity.class,
                QuaveVexIntents.SHOW_LOOPBACK_ACTIVITY.toString());
        WebView web = (WebView) first.get().findViewById(R.id.loopbackWebview);
        assertEquals(ConfigManager.getInstance(support.app).getStringConfig(
                ConfigManager.Configuration.LOOPBACK_MESSAGE_URL) + "?k=" + CommandTestSupport.KEY_ID
                + "&Culture=en-US", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, StateManager.getInstance(support.app).getLoopbackMessageShown());
        first.get().findViewById(R.id.id_btn_help_viewer_close).performClick();
        first.pause().stop().destroy();
        assertTrue(StateManager.getInstance(support.app).getLoopbackMessageShown() <= 0);

        // Shown again and loaded: counted as shown.
        ActivityController<LoopbackMsgActivity> second = DeviceProtectionTestSupport.start(LoopbackMsgActivity.class,
                QuaveVexIntents.SHOW_LOOPBACK_ACTIVITY.toString());
        web = (WebView) second.get().findViewById(R.id.loopbackWebview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        second.pause().stop().destroy();
        assertTrue(StateManager.getInstance(support.app).getLoopbackMessageShown() > 0);
    }

    /** The tutorial as a screen with that TUTORIAL_CONTEXT starts it. */
    private TutorialActivity tutorial(String context) {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                QuaveVexIntents.SHOW_TUTORIAL.getIntentObj(support.app).putExtra("TUTORIAL_CONTEXT", context))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tutorial;
    }

    @Test
    public void tutorialShowsItsPagesAndGoesToTheMainScreen() {
        TutorialActivity tutorial = tutorial("TUTORIAL");
        GroupFragment pages = (GroupFragment) tutorial.getFragmentManagerEx().findFragmentByTag("groupFragment").get();
        assertTrue(pages.getChildCount() > 0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertTrue(pages.getChildAt(i).getView().isShown());
        }
        ((EntryFragment) pages.getChildAt(0)).click();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tutorial.findViewById(R.id.ButtonGoToMainMenu).performClick();
        assertEquals("mcafee.intent.action.main", shadowOf(tutorial).getNextStartedActivity().getAction());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void aFeatureScreensTutorialOpensItsOwnPageAndClosesWithIt() {
        TutorialActivity tutorial = tutorial("VSM");
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        page.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void appsReminderListsTheAppsAndOpensTheStorePageOfTheTappedOne() {
        ArrayList<ThirdPartyApp> apps = new ArrayList<ThirdPartyApp>();
        for (String name : new String[] {"Maps", "Mail"}) {
            HashMap<String, String> names = new HashMap<String, String>();
            names.put("en", name);
            HashMap<String, String> texts = new HashMap<String, String>();
            texts.put("en", "Get {0}");
            apps.add(new ThirdPartyApp(names, texts, "com.example." + name.toLowerCase(), "", "none.png"));
        }
        InstallReminderAppList list = new InstallReminderAppList();
        list.setThirdPartyAppList(apps);
        AppsReminderActivity reminder = Robolectric.buildActivity(AppsReminderActivity.class,
                QuaveVexIntents.APP_REMINDER_LIST.getIntentObj(support.app)
                        .putExtra(Constants.INTENT_EXTRA_APPS_REMINDER, list)).setup().get();
        ListView rows = (ListView) reminder.findViewById(R.id.apps_list);
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        assertEquals("Get Mail", ((TextView) rows.getChildAt(1).findViewById(R.id.id_textview_description))
                .getText().toString());
        shadowOf(rows).performItemClick(1);
        assertEquals("market://details?id=com.example.mail",
                shadowOf(support.app).getNextStartedActivity().getDataString());
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void featureListsShowTheAskedFeatureAndMarkWhatTheLicenceGives() {
        FeaturesListActivity features = Robolectric.buildActivity(FeaturesListActivity.class,
                QuaveVexIntents.SHOW_FEATURES_LIST_ACTIVITY.getIntentObj(support.app)
                        .putExtra(FeaturesListActivity.EXTRA_FEATURE, "ELock")).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(support.app.getString(R.string.ws_feature_lock_title),
                ((TextView) dialog.findViewById(R.id.ws_title)).getText().toString());
        dialog.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(features.isFinishing());

        LimitedFeaturesListActivity limited = DeviceProtectionTestSupport.start(LimitedFeaturesListActivity.class,
                QuaveVexIntents.SHOW_LIMITED_FEATURES.toString()).get();
        View lock = limited.findViewById(R.id.LockLayout);
        assertEquals(WSFeatureConfig.ELock_Device.isDisplayed(support.app), lock.getVisibility() == View.VISIBLE);
        ImageView mark = (ImageView) lock.findViewById(R.id.FeatureImage);
        assertEquals(WSFeatureConfig.ELock_Device.isEnabled(support.app) ? R.drawable.ws_feature_tick
                : R.drawable.ws_feature_cross, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
