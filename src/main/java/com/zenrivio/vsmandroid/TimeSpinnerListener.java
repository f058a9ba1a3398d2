/*
 * Reacts to a time chosen in the dialog by refreshing the spinner's display. It then passes the
 * hour and minute to the spinner's change listener, if one is set.
 */
package com.zenrivio.vsmandroid;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSpinnerListener implements TimePickerDialog.OnTimeSetListener {
  private final TimeSpinner spinner;

  TimeSpinnerListener(TimeSpinner spinner) {
    this.spinner = spinner;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    spinner.updateDisplay(hourOfDay, minute);
    if (spinner.onTimeChangedListener != null)
      spinner.onTimeChangedListener.onTimeChanged(hourOfDay, minute);
  }
}
