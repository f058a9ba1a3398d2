package com.zenrivio.purchase.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IMarketBillingService;
import com.zenrivio.purchase.PurchaseManager;
import com.zenrivio.purchase.PurchaseRequest;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In-app purchase through Market billing, over the market stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayList<PurchaseRequest.State> states = new ArrayList<PurchaseRequest.State>();

    @Before
    public void setUp() {
        Singletons.reset();
        // The market as this machine has it answers every bind with the unpaid stand-in.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "MarketBillingService"),
                new IMarketBillingService.Unpaid());
    }

    @Test
    public void purchaseEndsUnavailable() {
        PurchaseManager.Observer observer = new PurchaseManager.Observer() {
            public void onRequestStateChanged(PurchaseRequest request) {
                states.add(request.getState());
            }
        };
        PurchaseManager.getInstance().addObserver(observer);
        try {
            PurchaseRequest request = PurchaseManager.getInstance().request(app, "mms_sub_1y");
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(PurchaseRequest.State.Finished, request.getState());
            assertEquals(PurchaseRequest.PURCHASE_RESULT_ERROR_UNAVAILABLE, request.getResult());
            assertTrue(states.contains(PurchaseRequest.State.Finished));
            assertFalse(PurchaseManager.getInstance().hasRunningRequest());
            assertSame(request, PurchaseManager.getInstance().getRequest(request.getRequestId()));
        } finally {
            PurchaseManager.getInstance().removeObserver(observer);
        }
    }

    @Test
    public void purchaseNotificationGrantsNothingLocally() {
        int licence = ConfigManager.getInstance(app).getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE);
        String data = "{\"nonce\":1,\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\","
                + "\"productId\":\"mms_sub_1y\",\"purchaseState\":0,\"purchaseTime\":1}]}";
        // Signed data the market's key does not verify is dropped as a whole.
        assertNull(BillingSecurity.verifyPurchase(data, "c2lnbmF0dXJl"));

        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", data).putExtra("inapp_signature", "c2lnbmF0dXJl"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingControl.getInstance(app).processedPurchases.isEmpty());
        assertTrue(BillingControl.getInstance(app).synchronizeOperations.isEmpty());
        assertEquals(licence, ConfigManager.getInstance(app).getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE));
    }
}
