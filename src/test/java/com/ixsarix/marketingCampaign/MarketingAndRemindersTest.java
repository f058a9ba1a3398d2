package com.ixsarix.marketingCampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import com.zenrivio.app.MainActivity;
import com.zenrivio.app.SplashActivity;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.activities.AppsReminderActivity;
import com.ixsarix.appReminder.InstallReminderAppList;
import com.ixsarix.backup.DeviceProtectionTestSupport;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.QuaveVexIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The buy link of a marketing campaign, which the splash hands to the main screen for free and
 * trial users only, where it starts the payment; and the reminder of the listed apps still
 * missing, whose tray item carries their list to the list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingAndRemindersTest {
    private Activity activity;

    @Before
    public void setUp() {
        Singletons.reset();
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void buyLinkOpensTheMainScreenForFreeAndTrialUsers() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/buy"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(),
                activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ConfigManager config = ConfigManager.getInstance(activity);
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        config.updateDB(Configuration.ODT_ALLOWED, "false");
        config.setIntegerConfig(Configuration.ODT_PAYMENT_METHOD, 4);
        RegPolicyManager.getInstance(activity).setActivated(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The splash's flow ends after at least 3 s; the app's start may open screens of its own.
        ComponentName mainScreen = new ComponentName(activity, MainActivity.class);
        Intent main = new Intent();
        for (int t = 0; t < 100 && !mainScreen.equals(main.getComponent()); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            main = next != null ? next : main;
        }
        assertEquals(mainScreen, main.getComponent());
        assertTrue(URLMarketingCampaign.isMarketingCampaignAction(main));
        // The main screen's flow starts the payment of the configured way (the web checkout).
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QuaveVexIntents.SHOW_WEBCHECKOUT_ACTIVITY.toString(),
                shadowOf(screen).getNextStartedActivity().getAction());

        // A paid user, or another link, stays where they are.
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 3);
        assertFalse(URLMarketingCampaign.startMainActivityForMarketingCampaign(activity, link));
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        assertFalse(URLMarketingCampaign.startMainActivityForMarketingCampaign(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/buy?x=1"))));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reminderOfSeveralAppsCarriesThoseStillMissingToTheList() throws Exception {
        for (String name : new String[] {"com.android.vending", "org.example.mail"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(installed);
        }
        PolicyManager.getInstance(activity).setActivated(true);
        ConfigManager.getInstance(activity).updateDB(Configuration.APP_REMINDER_JSON, "{\"app_reminder\":["
                + "{\"package_name\":\"org.example.notes\",\"name\":{\"en\":\"Notes\"}},"
                + "{\"package_name\":\"org.example.mail\",\"name\":{\"en\":\"Mail\"}},"
                + "{\"package_name\":\"org.example.maps\",\"name\":{\"en\":\"Maps\"}}]}");
        NotificationTray tray = NotificationTray.getInstance(activity);
        tray.cancelAll();
        activity.sendBroadcast(QuaveVexIntents.LOAD_THIRD_PARTY_APPS.getIntentObj(activity));
        int id = activity.getResources().getInteger(R.integer.ws_ntf_3rd_apps_id);
        DeviceProtectionTestSupport.waitFor(() -> Arrays.stream(tray.getNotifications()).anyMatch(n -> n.mId == id));

        // The tray item opens the list screen; its list crosses over as a parcel.
        Intent intent = shadowOf(Arrays.stream(tray.getNotifications()).filter(n -> n.mId == id)
                .findFirst().get().mContentIntent).getSavedIntent();
        assertEquals(AppsReminderActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(InstallReminderAppList.class.getClassLoader());
        InstallReminderAppList back = received.getParcelableExtra("com.ixsarix.apps_list");
        assertEquals(2, back.getCount());
        assertEquals("org.example.notes", back.getThirdPartyAppList().get(0).getPackageName());
        assertEquals("Maps", back.getThirdPartyAppList().get(1).getAppName().get("en"));
        parcel.recycle();
    }
}
