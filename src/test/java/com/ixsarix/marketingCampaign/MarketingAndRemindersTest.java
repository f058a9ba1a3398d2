package com.ixsarix.marketingCampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.google.gson.Gson;
import com.zenrivio.app.MainActivity;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.appReminder.InstallReminderAppList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy link of a marketing campaign, which opens the main screen for free and trial users only,
 * and the app reminder list as the server's JSON gives it and an intent carries it.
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
    public void buyLinkOpensTheMainScreenForFreeAndTrialUsers() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/buy"));
        ConfigManager config = ConfigManager.getInstance(activity);
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        assertTrue(URLMarketingCampaign.startMainActivityForMarketingCampaign(activity, link));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(URLMarketingCampaign.isMarketingCampaignAction(main));

        // A paid user, or another link, stays where they are.
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 3);
        assertFalse(URLMarketingCampaign.startMainActivityForMarketingCampaign(activity, link));
        config.setIntegerConfig(Configuration.LICENSE_TYPE, 1);
        assertFalse(URLMarketingCampaign.startMainActivityForMarketingCampaign(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/buy?x=1"))));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reminderListSurvivesTheIntent() {
        String json = "{\"app_reminder\":[{\"package_name\":\"org.example.notes\",\"download_url\":"
                + "\"https://apps.example/notes\",\"file_icon\":\"notes.png\",\"name\":{\"en\":\"Notes\"},"
                + "\"description\":{\"en\":\"Take notes\"}}]}";
        InstallReminderAppList list = new Gson().fromJson(json, InstallReminderAppList.class);
        Intent intent = new Intent().putExtra("com.ixsarix.apps_list", list);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(InstallReminderAppList.class.getClassLoader());
        InstallReminderAppList back = received.getParcelableExtra("com.ixsarix.apps_list");
        assertEquals(1, back.getCount());
        assertEquals("org.example.notes", back.getThirdPartyAppList().get(0).getPackageName());
        assertEquals("Notes", back.getThirdPartyAppList().get(0).getAppName().get("en"));
        assertEquals("Take notes", back.getThirdPartyAppList().get(0).getAppDescription().get("en"));
        parcel.recycle();
    }
}
