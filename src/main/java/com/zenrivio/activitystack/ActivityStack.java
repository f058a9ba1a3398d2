package com.zenrivio.activitystack;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.CompatibilityUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A singleton that tracks the stacks of Activities running in the
 * application's tasks and the "main" task among them.  Methods are
 * provided to manipulate those stacks.
 * <p>
 * NOTE: A Selector interface is provided to do "fancy" selection
 * tests on the entire stack.  This can be useful to find Activities
 * if a reference was otherwise lost, or simply to simplify logic.
 */
public class ActivityStack {
	/**
	 * A Selector interface.
	 */
	public static interface ActivitySelector {

		/**
		 * Return true if the Activity passed matches the selector
		 * criteria implemented by the Selector.
		 * 
		 * @param activity The activity to test.
		 * @return true if the Activity "matches", else false.
		 */
		boolean select(Activity activity);
	}
	
	/**
	 * The Singleton instance.
	 */
    private static ActivityStack instance = null;

    /**
     * The hosting application context.
     */
    private final Context appContext;

    /**
     * The hosting application's task affinity. 
     */
    private final String taskAffinity;

    /**
     * The list of running activity tasks.
     */
    private final SparseArray<LinkedList<Activity>> activityTasks = new SparseArray<LinkedList<Activity>>();

    /**
     * The current main task ID, or -1 if no main task is known.
     */
    private int mainTaskId = -1;

    /**
     * The Constructor.
     * 
     * @param context A Context for [re]-initialization.
     */
    private ActivityStack(Context context) {
        // Only the application context is kept, so the singleton never holds the Activity that
        // created it.
        appContext = context.getApplicationContext();
        taskAffinity = context.getApplicationInfo().taskAffinity;
    }

    /**
     * Tests if an Activity task id is the same TaskAffinity as the
     * hosting application.
     *  
     * @param activityTaskId The task ID of the Activity in question.
     * @param activity The Activity in question.
     * @return True if the Activity task has the same TaskAffinity,
     *         else false.
     * @throws NameNotFoundException Thrown if this process has
     *         trouble querying the ActivityInfo for affinity.
     */
    private boolean isSameAffinityTask(int activityTaskId, Activity activity) throws PackageManager.NameNotFoundException {
        // A task's affinity comes from its root activity. For a non-root activity, the task's base
        // activity is looked up instead.
        if (!activity.isTaskRoot()) {
            // Not the task root, so check the affinity of the task's
            // base activity instead.
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 10 most recent tasks are scanned. If the task is not among them, the result
            // is false.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo task : taskList) {
                if (activityTaskId == task.id) {
                    ActivityInfo ai = activity.getPackageManager().getActivityInfo(task.baseActivity, 0);
                    return ai.taskAffinity.equals(taskAffinity);
                }
            }
            // Could not find the task?
            return false;
        }

        ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        // A singleInstance root never qualifies as the main task, even when its affinity matches.
        return (ActivityInfo.LAUNCH_SINGLE_INSTANCE != ai.launchMode) && ai.taskAffinity.equals(taskAffinity);
    }

    /**
     * Gets the current instance of the ActivityStack.  If
     * necessary, creates the ActivityStack.
     * 
     * @param context A Context for [re]-initialization.
     * 
     * @return The singleton ActivityStack.
     */
    public static synchronized ActivityStack getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ActivityStack(context);
        }
        return instance;
    }

    /**
     * Finds the first Activity in the entire task stack that matches
     * the specified selector criteria.
     * 
     * @param selector An ActivitySelector implementation to use for
     *        matching.
     * 
     * @return An Activity that matches the selector criteria, or null
     *         if no Activity was found that matched the criteria.
     */
    public Activity findActivity(ActivitySelector selector) {
        // Tasks are visited in ascending task-ID order (SparseArray key order), and each list is
        // newest-first. So this returns the most recently pushed match from the lowest-numbered
        // task that has one.
        Activity result = null;
        for (int i = 0, n = activityTasks.size(); i < n; i++) {
            LinkedList<Activity> tasks = activityTasks.valueAt(i);
            boolean found = false;
            for (Iterator<Activity> iter = tasks.iterator(); iter.hasNext();) {
                Activity activity = iter.next();
                if (selector.select(activity)) {
                    result = activity;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return result;
    }

    /**
     * Finds the first Activity in the MainTask that matches the
     * specified selector criteria.
     * 
     * @param selector An ActivitySelector implementation to use for
     *        matching.
     * 
     * @return An Activity that matches the selector criteria, or null
     *         if no Activity was found that matched the criteria.
     */
    public Activity findActivityInMainTask(ActivitySelector selector) {
        // With no main task (-1) there is no list, so this returns null.
        return findActivityInTask(mainTaskId, selector);
    }

    /**
     * Finds the first Activity in a specified TaskId that matches
     * the specified selector criteria.
     * 
     * @param taskId The TaskId to select from.
     * @param selector An ActivitySelector implementation to use for
     *        matching.
     * 
     * @return An Activity that matches the selector criteria, or null
     *         if no Activity was found that matched the criteria.
     */
    public Activity findActivityInTask(int taskId, ActivitySelector selector) {
        LinkedList<Activity> tasks = activityTasks.get(taskId);
        if (tasks != null) {
            for (Iterator<Activity> iter = tasks.iterator(); iter.hasNext();) {
                Activity activity = iter.next();
                if (selector.select(activity)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Calls finish() on every Activity within all available task
     * stacks that matches the given criteria.
     * 
     * @param selector An ActivitySelector implementation to use.
     */
    public void finishActivities(ActivitySelector selector) {
        // finish() only schedules destruction; popActivity runs later from onDestroy. Because of
        // that, these lists are not modified while they are being iterated here.
        for (int task = 0, n = activityTasks.size(); task < n; task++) {
            LinkedList<Activity> tasks = activityTasks.valueAt(task);
            for (Iterator<Activity> iter = tasks.iterator(); iter.hasNext();) {
                Activity activity = iter.next();
                if (selector.select(activity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * An alternate version of finishActivities that only operates on
     * the MainTask.
     * 
     * @see finishActivities()
     * 
     * @param selector An ActivitySelector implementation to use.
     */
    public void finishActivitiesInMainTask(ActivitySelector selector) {
        finishActivitiesInTask(mainTaskId, selector);
    }

    /**
     * An alternate version of finishActivitiesInMainTask that only
     * operates on a single taskId.
     * 
     * @see finishActivitiesInMainTask()
     * 
     * @param taskId The TaskID to compare against.
     * @param selector An ActivitySelector implementation to use.
     */
    public void finishActivitiesInTask(int taskId, ActivitySelector selector) {
        LinkedList<Activity> tasks = activityTasks.get(taskId);
        if (tasks != null) {
            for (Iterator<Activity> iter = tasks.iterator(); iter.hasNext();) {
                Activity activity = iter.next();
                if (selector.select(activity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Moves the main task to the visible foreground, if a main task
     * is known.
     */
    public void moveMainTaskToFront() {
        // -1 means no main task is known, so nothing is moved.
        if (mainTaskId >= 0) {
            CompatibilityUtils.moveTaskToFront(appContext, mainTaskId);
        }
    }

    /**
     * Gets the total number of running Activities we are tracking.
     * 
     * @return The total number of running Activities found.
     */
    public int numberOfActivities() {
        int result = 0;
        for (int i = 0, n = activityTasks.size(); i < n; i++) {
            LinkedList<Activity> tasks = activityTasks.valueAt(i);
            result += tasks.size();
        }
        return result;
    }

    /**
     * Gets the total number of Activities in the Main Task.
     * 
     * @return The total number of Activities found.
     */
    public int numberOfActivitiesInMainTask() {
        return numberOfActivitiesInTask(mainTaskId);
    }

    /**
     * Gets the total number of Activities in a specific TaskId.
     * 
     * @param taskId The TaskId to test.
     * @return The total number of Activities found.
     */
    public int numberOfActivitiesInTask(int taskId) {
        LinkedList<Activity> tasks = activityTasks.get(taskId);
        return (tasks != null) ? tasks.size() : 0;
    }

    /**
     * Called by the hosting application to request this ActivityStack
     * remove the specified Activity from the stack.  Note: This
     * method should only be called from those Activities checking in
     * from an onDestroy() method to avoid state problems.
     * 
     * @param activity The Activity to pop from the stack.
     */
    public void popActivity(Activity activity) {
        // remove() matches the same instance. An activity or task that was never pushed is
        // ignored.
        int taskId = activity.getTaskId();
        LinkedList<Activity> activityList = activityTasks.get(taskId);
        if (activityList != null) {
            activityList.remove(activity);
            // An emptied task is dropped. If it was the main task, mainTaskId returns to -1 so a
            // later new task can become main.
            if (activityList.size() == 0) {
                activityTasks.delete(taskId);
                if (taskId == mainTaskId) {
                    mainTaskId = -1;
                }
            }
        }
    }

    /**
     * Called by the hosting application to request this ActivityStack
     * add the specified Activity to the stack.  Note: This
     * method should only be called from those Activities checking in
     * from an onCreate() method to avoid state problems.
     * 
     * @param activity The Activity to push to the stack.
     */
    public void pushActivity(Activity activity) {
        // Each list is kept newest-first, since addFirst below puts this activity at index 0.
        int taskId = activity.getTaskId();
        LinkedList<Activity> activityList = activityTasks.get(taskId);
        if (activityList == null) {
            activityList = new LinkedList<Activity>();
            activityTasks.put(taskId, activityList);
            // Is this a new Main Task?
            if (mainTaskId < 0) {
                try {
                    if (isSameAffinityTask(taskId, activity)) {
                        mainTaskId = taskId;
                    }
                } catch (Exception ex) {
                    if (Tracer.isLoggable("ActivityStack", Log.WARN)) {
                        Tracer.w("ActivityStack", "push(" + activity.toString() + ")", ex);
                    }
                }
            }
        }
        activityList.addFirst(activity);
    }


    /**
     * Starts a new instance of the requested Intent.  If a main task
     * is known, it is moved to the front and the Activity is started
     * from it; otherwise the Activity is started in a new task.
     * WARNING: This method will start a new instance every time it is
     * called, the intent is NOT checked to make sure it is not already
     * the top Activity in the main task.
     * 
     * @param intent The intent to use for extracting the requested 
     *        Activity to start.
     * @param forceActivity If true and no main task is known, launch
     *        the requested Activity through the
     *        ActivityLauncherActivity.
     */ 
    public void startActivity(Intent intent, boolean forceActivity) {
        if (Tracer.isLoggable("ActivityStack", Log.DEBUG)) {
            Tracer.d("ActivityStack", "startActivity(), mMainTaskId = " + mainTaskId + ", intent = " + intent.toString());
        }
        if (mainTaskId < 0) {
            if (forceActivity) {
                // The caller's flags ride in the extra and are cleared on the Intent itself.
                // ActivityLauncherActivity reads them back under its own EXTRA_ACTIVITY_FLAGS, so
                // the two constants must keep the same value.
                intent.putExtra(ActivityLauncherService.EXTRA_ACTIVITY_FLAGS, intent.getFlags());
                intent.setFlags(0);
                intent.setClass(appContext, ActivityLauncherActivity.class);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context
            // such as appContext.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else {
            CompatibilityUtils.moveTaskToFront(appContext, mainTaskId);
            // Never null here: mainTaskId is only set when its list is created and is reset when
            // that list is deleted.
            LinkedList<Activity> activityList = activityTasks.get(mainTaskId);
            // Lists are newest-first, so getLast() is the earliest tracked activity in the main
            // task.
            Activity parent = activityList.getLast();
            parent.startActivity(intent);
        }
    }

}
