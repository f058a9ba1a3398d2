package com.zenrivio.android.siteadvisor.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixsarix.dataStorage.PolicyManager;
import com.zenrivio.android.configuration.Configuration;
import com.zenrivio.component.ComponentManager;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Singletons;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Shared steps of the web protection tests: the licence set through the app's own storage, a
 * browser installed, and the waits for the program's threads.
 */
public final class SATestSupport {
    private SATestSupport() {
    }

    /** Activated with a subscription ("sa" licensed), or not activated, in the app's own storage. */
    public static void license(Application app, boolean on) {
        PolicyManager.getInstance(app).setActivated(on);
        if (on) {
            ConfigManager.getInstance(app).handleServerSubscriptionInformation("1", "030", System.currentTimeMillis());
        }
        LicenseManager.getInstance(app).notifyLicenseChanged();
    }

    public static void installBrowser(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The static state of the last test dropped, then this test's app licensed with SA started for
     * it.
     */
    public static void startLicensed(Application app) {
        reset(app);
        license(app, true);
        SiteAdvisorApplicationContext.Initialize(app);
        idle();
    }

    /** Ends the SA of an earlier test and drops the singletons bound to its app. */
    public static void reset(Application app) {
        ComponentManager.getInstance(app).waitInitialization();
        SiteAdvisorApplicationContext.tearDown();
        Singletons.reset();
        Configuration.initialize(app);
        started.clear();
    }

    /** Creates the service from the intent the session started it with, and runs that command. */
    public static ServiceController<SiteAdvisorService> startService(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (SiteAdvisorApplicationContext.ACTION_REREGISTER_OBSERVERS.equals(started.getAction())) {
                return Robolectric.buildService(SiteAdvisorService.class, started).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("SiteAdvisorService was not started");
    }

    /** Waits up to ten seconds for the app to start the service with that action. */
    public static Intent awaitService(Application app, String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Service not started with " + action);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<Intent> started = new ArrayList<Intent>();

    /**
     * Waits up to ten seconds for the app to start an activity whose intent holds the text; the
     * activities started since SA started are kept, so the order of two awaits does not matter.
     */
    public static Intent awaitActivity(Application app, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(intent);
            }
            for (Intent each : started) {
                if (each.toUri(0).contains(text)) {
                    return each;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No activity started with " + text + "; started: " + started);
    }
}
