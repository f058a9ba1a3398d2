package com.zenrivio.vsmandroid;

/**
 * Callback from TimeSpinner, with the hour and minute as chosen in the time picker.
 */
public interface TimeSpinner$OnTimeChangedListener
{

    /**
     * Called upon a time change.
     *
     * @param hour         The hour that was set.
     * @param minute       The minute that was set.
     */
    void onTimeChanged(int hour, int minute);
}
