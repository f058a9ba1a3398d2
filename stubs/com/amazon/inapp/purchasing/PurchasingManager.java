/*
 * Stand-in for the Amazon in-app purchasing SDK (v1), which can't be had here.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * No store is reachable, so each request is answered FAILED on the main thread, for the user "" (no user is signed in). A
 * test may call the observer's callbacks itself with answers of its own.
 */
public final class PurchasingManager {
    private static final AtomicLong counter = new AtomicLong();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static BasePurchasingObserver observer;

    private PurchasingManager() {
    }

    public static void registerObserver(BasePurchasingObserver newObserver) {
        observer = newObserver;
        final BasePurchasingObserver target = newObserver;
        main.post(new Runnable() {
            public void run() {
                target.onSdkAvailable(false);
            }
        });
    }

    public static String initiateGetUserIdRequest() {
        final String id = nextId();
        final BasePurchasingObserver target = observer;
        if (target != null) {
            main.post(new Runnable() {
                public void run() {
                    target.onGetUserIdResponse(new GetUserIdResponse(id,
                            GetUserIdResponse.GetUserIdRequestStatus.FAILED, ""));
                }
            });
        }
        return id;
    }

    public static String initiateItemDataRequest(Set<String> skus) {
        final String id = nextId();
        final BasePurchasingObserver target = observer;
        if (target != null) {
            main.post(new Runnable() {
                public void run() {
                    target.onItemDataResponse(new ItemDataResponse(id,
                            ItemDataResponse.ItemDataRequestStatus.FAILED,
                            Collections.<String>emptySet(), Collections.<String, Item>emptyMap()));
                }
            });
        }
        return id;
    }

    public static String initiatePurchaseRequest(String sku) {
        final String id = nextId();
        final BasePurchasingObserver target = observer;
        if (target != null) {
            main.post(new Runnable() {
                public void run() {
                    target.onPurchaseResponse(new PurchaseResponse(id, "",
                            PurchaseResponse.PurchaseRequestStatus.FAILED, null));
                }
            });
        }
        return id;
    }

    public static String initiatePurchaseUpdatesRequest(final Offset offset) {
        final String id = nextId();
        final BasePurchasingObserver target = observer;
        if (target != null) {
            main.post(new Runnable() {
                public void run() {
                    target.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id, "",
                            PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.FAILED,
                            Collections.<Receipt>emptySet(), Collections.<String>emptySet(),
                            offset, false));
                }
            });
        }
        return id;
    }

    private static String nextId() {
        return "request-" + counter.incrementAndGet();
    }
}
