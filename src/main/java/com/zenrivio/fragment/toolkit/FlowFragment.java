/*
 * Runs its child fragments as a sequence. execute starts the first executable child at or after
 * currentIndex, and each child's finish report advances the index and executes the next one.
 * Children that are not executable are skipped. When none remain, the flow posts its own finish to
 * its observer on the UI thread. currentIndex is saved and restored, so a recreated flow resumes
 * at the same step.
 */
package com.zenrivio.fragment.toolkit;

import android.os.Bundle;
import android.util.Log;

import com.zenrivio.concurrent.UIThreadHandler;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.toolkit.CapabilityExecutable.OnFinishedObserver;

import java.lang.ref.WeakReference;

public class FlowFragment extends GroupFragment implements CapabilityExecutable, OnFinishedObserver {

    /**
     * Index of the running step; once all steps are done it equals getChildCount.
     */
    private int currentIndex = 0;

    private WeakReference<OnFinishedObserver> finishedObserver = null;

    @Override
    public void execute() {
        FragmentEx task = null;
        int n = getChildCount();

        // Starts from currentIndex rather than zero; for example, with children [A not executable,
        // B executable] and index 0, the loop skips A and runs B at index 1.
        for (; currentIndex < n; currentIndex++) {
            FragmentEx child = getChildAt(currentIndex);
            if (child instanceof CapabilityExecutable) {
                task = child;
                break;
            }
        }

        if (task != null) {
            if (Tracer.isLoggable(TAG, Log.DEBUG))
                Tracer.d(TAG, "Execute task(" + String.valueOf(currentIndex) + "): "
                        + task.toString());
            ((CapabilityExecutable)task).execute();
        } else {
            Tracer.d(TAG, "Flow is finished.");
            // Also reached at once when the group has no executable children.
            finish();
        }
    }

    @Override
    public void finish() {
        if (Tracer.isLoggable(TAG, Log.DEBUG))
            Tracer.d(
                    TAG,
                    "finish(), observer = "
                            + ((finishedObserver != null) ? finishedObserver.toString() : "null"));
        if (finishedObserver != null) {
            OnFinishedObserver observer = finishedObserver.get();
            // If the weakly held observer has been collected, the finish is dropped; posting runs
            // the callback later instead of inside the child's own finish call.
            if (observer != null)
                UIThreadHandler.post(new FlowFinishedRunnable(this, observer));
        }
    }

    @Override
    public void onFinished(FragmentEx f) {
        // getChildAt returns null past the end, so a report after the flow is done never matches.
        FragmentEx task = getChildAt(currentIndex);

        if (Tracer.isLoggable(TAG, Log.DEBUG)) {
            Tracer.d(TAG, "onFinished(" + f.toString() + "), currentIndex = "
                    + String.valueOf(currentIndex) + ", task = "
                    + ((task != null) ? task.toString() : "null"));
        }
        // Only the current step's report advances the flow; reports from any other child are
        // ignored, which prevents a double advance.
        if (task == f) {
            currentIndex++;
            execute();
        }
    }

    @Override
    protected void onFragmentsAdded() {
        Tracer.d(TAG, "onFragmentsAdded()");

        int fi, n = getChildCount();
        for (fi = 0; fi < n; fi++) {
            FragmentEx child = getChildAt(fi);
            // Runs after the children exist, whether newly created or restored, so each executable
            // child reports back to this flow.
            if (child instanceof CapabilityExecutable) {
                ((CapabilityExecutable)child).setOnFinishedObserver(this);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Uses the same key that onSaveInstanceState writes.
        currentIndex = state.getInt(KEY_SAVED_STEP_INDEX);
        if (Tracer.isLoggable(TAG, Log.DEBUG))
            Tracer.d(TAG, "Restored: currentIndex = " + String.valueOf(currentIndex));

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SAVED_STEP_INDEX, currentIndex);
    }

    @Override
    public void setOnFinishedObserver(OnFinishedObserver l) {
        finishedObserver = new WeakReference<OnFinishedObserver>(l);
    }

    final private static String TAG = "FlowFragment";

    private final static String KEY_SAVED_STEP_INDEX = "mfe:flow:savedStepIndex";

}
