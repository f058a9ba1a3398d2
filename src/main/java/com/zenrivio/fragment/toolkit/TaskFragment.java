/*
 * Hidden action fragment that tells a weakly held observer it has finished by posting a notice to
 * the UI thread.
 */
package com.zenrivio.fragment.toolkit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;

import com.zenrivio.concurrent.UIThreadHandler;
import com.zenrivio.debug.Tracer;

import java.lang.ref.WeakReference;

public abstract class TaskFragment extends ActionFragment implements CapabilityExecutable {
    /**
     * Null until an observer is set; the weak reference lets the observer be collected without
     * unregistering.
     */
    private WeakReference<CapabilityExecutable.OnFinishedObserver> finishObserver = null;

    @Override
    public void finish() {
        if (Tracer.isLoggable("TaskFragment", Log.DEBUG))
        	Tracer.d("TaskFragment", "finish(), this = " + this.toString()
            		+ ", observer = " + ((finishObserver != null) ? finishObserver.toString() : "null"));

        // Nothing is posted when no observer was set or it has been collected; otherwise the
        // notice runs later on the UI thread, not inside finish.
        if (finishObserver != null) {
        	OnFinishedObserver o = finishObserver.get();
        	if (o != null)
        		UIThreadHandler.post(new TaskFinishedRunnable(this, o));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = new View(getActivity().getApplicationContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setOnFinishedObserver(final OnFinishedObserver observer) {
        finishObserver = new WeakReference<OnFinishedObserver>(observer);
    }
}
