/*
 * Deferred callback that hands the given task fragment to the given finish observer when run; both
 * are fixed at construction.
 */
package com.zenrivio.fragment.toolkit;

class TaskFinishedRunnable implements Runnable
{
    final TaskFragment fragment;
    final CapabilityExecutable.OnFinishedObserver observer;

    TaskFinishedRunnable( final TaskFragment fragment, final CapabilityExecutable.OnFinishedObserver observer )
    {
        this.fragment = fragment;
        this.observer = observer;
    }

    public void run()
    {
        this.observer.onFinished( this.fragment );
    }
}
