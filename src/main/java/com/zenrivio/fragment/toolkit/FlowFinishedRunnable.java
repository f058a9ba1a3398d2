/*
 * Deferred callback that hands the given flow fragment to the given finish observer when run; both
 * are fixed at construction.
 */
package com.zenrivio.fragment.toolkit;

class FlowFinishedRunnable implements Runnable
{
    final FlowFragment fragment;
    final CapabilityExecutable.OnFinishedObserver observer;
    FlowFinishedRunnable( final FlowFragment fragment, final CapabilityExecutable.OnFinishedObserver observer )
    {
        this.fragment = fragment;
        this.observer = observer;
    }

    public void run()
    {
        this.observer.onFinished( this.fragment );
    }
}
