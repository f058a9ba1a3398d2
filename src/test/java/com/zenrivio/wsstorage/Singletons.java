package com.zenrivio.wsstorage;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next, while each test has a new
 * application: the app's singletons are dropped before a test so that they bind to its own.
 */
public final class Singletons {
    private static final String[][] FIELDS = {
        {"com.zenrivio.wsstorage.StateManager", "mInstance"},
        {"com.zenrivio.registration.storage.RegPolicyManager", "instance"},
        {"com.ixsarix.dataStorage.PolicyManager", "instance"},
        {"com.zenrivio.wsstorage.ConfigManager", "instance"},
        {"com.zenrivio.license.LicenseManager", "instance"},
        {"com.zenrivio.command.CommandManager", "instance"},
        {"com.zenrivio.activation.ActivationManager", "instance"},
        {"com.zenrivio.purchase.google.BillingControl", "instance"},
        {"com.zenrivio.purchase.google.BillingIOHandler", "instance"},
    };

    /** The framework's own singletons, dropped by the tests that start the framework again. */
    private static final String[][] FRAMEWORK = {
        {"com.zenrivio.component.ComponentManager", "instance"},
        {"com.zenrivio.attributes.AttributesManager", "instance"},
        {"com.zenrivio.app.ActivityPluginManager", "instance"},
        {"com.zenrivio.activitystack.ActivityStack", "instance"},
    };

    private Singletons() {
    }

    public static void reset() {
        drop(FIELDS);
    }

    public static void resetFramework() {
        drop(FRAMEWORK);
    }

    private static void drop(String[][] fields) {
        for (String[] f : fields) {
            try {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(f[0] + "." + f[1], e);
            }
        }
    }
}
