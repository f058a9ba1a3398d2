package com.zenrivio.app;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next while each test has a new
 * application: the framework's singletons are dropped so that they bind to the next one.
 */
final class FrameworkReset {
    private static final String[][] FIELDS = {
        {"com.zenrivio.component.ComponentManager", "instance"},
        {"com.zenrivio.attributes.AttributesManager", "instance"},
        {"com.zenrivio.app.ActivityPluginManager", "instance"},
        {"com.zenrivio.activitystack.ActivityStack", "instance"},
    };

    private FrameworkReset() {
    }

    static void reset() {
        for (String[] f : FIELDS) {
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
