/*
 * Keeps the shared ActivityStack in step with activity lifecycles: each activity is pushed when
 * created and popped when destroyed.
 */
package com.zenrivio.activitystack;

import android.app.Activity;
import android.os.Bundle;

import com.zenrivio.app.BaseActivityPlugin;

public class ActivityStackPlugin extends BaseActivityPlugin {
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ActivityStack stack = ActivityStack.getInstance(activity);
        stack.pushActivity(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        ActivityStack stack = ActivityStack.getInstance(activity);
        // Removing a task's last activity drops that task, and clears the main task if it was
        // main.
        stack.popActivity(activity);
    }

}
