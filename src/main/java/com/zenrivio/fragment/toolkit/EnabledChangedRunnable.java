/*
 * Posted task that reports the fragment's enabled state, read when the task runs rather than when
 * it is created.
 */
package com.zenrivio.fragment.toolkit;

class EnabledChangedRunnable implements Runnable
{
    final FeatureFragment fragment;

    EnabledChangedRunnable( final FeatureFragment fragment )
    {
        this.fragment = fragment;
    }

    public void run()
    {
        fragment.onEnabledChanged( fragment.mEnabled );
    }
}
