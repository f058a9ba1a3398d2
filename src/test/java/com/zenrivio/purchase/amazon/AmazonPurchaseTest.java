package com.zenrivio.purchase.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;
import com.ixsarix.activities.AmazonPurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Amazon in-app purchase over the purchasing stand-in, which answers every request FAILED.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonPurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Singletons.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void failedPurchaseOffersRetryAndBuysNothing() {
        Intent intent = new Intent("com.ixsarix.amazon_purchase_activity").setPackage(app.getPackageName());
        assertEquals(AmazonPurchaseActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        AmazonPurchaseActivity activity = Robolectric.buildActivity(AmazonPurchaseActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(activity.getString(R.string.ws_purchase_error_common),
                ((TextView) retry.findViewById(R.id.ws_text)).getText().toString());
        assertFalse(activity.getSharedPreferences(activity.getCurrentUser(), 0).getBoolean("hasSubscription", false));
        assertTrue(ConfigManager.getInstance(app).isFree());
    }
}
