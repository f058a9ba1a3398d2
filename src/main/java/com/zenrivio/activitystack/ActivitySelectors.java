package com.zenrivio.activitystack;

import android.app.Activity;

/**
 * A set of general purpose activity selectors. 
 */
public final class ActivitySelectors {
    /**
     * Selects any activity passed to it.
     */
    public static final ActivityStack.ActivitySelector Any = new AcceptAllSelector();

    /**
     * Selects any activity that is an instance of the specified class.
     */
    public static final class InstanceOf implements ActivityStack.ActivitySelector {
        private final Class<?> type;

        /**
         * The constructor.
         * 
         * @param type The type of Class to select.
         */
        public InstanceOf(Class<?> type) {
            this.type = type;
        }

        /**
         * isInstance matches subclasses of type too. A null activity never matches.
         */
        @Override
        public boolean select(Activity activity) {
            return type.isInstance(activity);
        }
    }

    /**
     * Selects any activity that is not an instance of the specified class.
     */
    public static final class NonInstanceOf implements ActivityStack.ActivitySelector {
        private final Class<?> type;

        /**
         * The constructor.
         * 
         * @param type The type of Class to non select.
         */
        public NonInstanceOf(Class<?> type) {
            this.type = type;
        }

        @Override
        public boolean select(Activity activity) {
            // Subclasses of type are rejected as well. A null activity is selected, since
            // isInstance(null) is false.
            return !type.isInstance(activity);
        }
    }

    /**
     * Selects any activity other than the referenced instance.
     */
    public static final class Others implements ActivityStack.ActivitySelector {
        private final Activity activity;

        /**
         * The constructor.
         * 
         * @param activity An Activity to reference.
         */
        public Others(Activity activity) {
            this.activity = activity;
        }

        /**
         * Compares references, so a distinct object of the same class still counts as "other".
         */
        @Override
        public boolean select(Activity otherActivity) {
            // Like .equals() but not quite.
            return (activity != otherActivity);
        }
    }

    /**
     * Selects any activity other than the referenced instance that is
     * an instance of the referenced activity's class.
     */
    public static final class OtherInstances implements ActivityStack.ActivitySelector {
        private final Activity activity;

        /**
         * The constructor.
         * 
         * @param activity An Activity to reference.
         */
        public OtherInstances(Activity activity) {
            this.activity = activity;
        }

        /**
         * Uses the runtime class of the referenced activity, so its subclasses match but its
         * superclasses do not. The referenced activity must be non-null.
         */
        @Override
        public boolean select(Activity otherActivity) {
            // Like .equals() but not quite.
            return (activity != otherActivity) && activity.getClass().isInstance(otherActivity);
        }
    }

}
