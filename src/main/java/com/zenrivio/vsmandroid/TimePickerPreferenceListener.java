/*
 * Applies a time picked in the dialog to the preference. It stores the time as seconds since
 * midnight, shows it as the summary, persists it and notifies the change listener.
 */
package com.zenrivio.vsmandroid;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickerPreferenceListener implements TimePickerDialog.OnTimeSetListener {
  private final TimePickerPreference  preference; 

  TimePickerPreferenceListener(TimePickerPreference preference) {
    this.preference = preference;
  }
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // For 7:30 this gives 7*3600 + 30*60 = 27000.
    preference.time = hourOfDay * 3600 + minute * 60;
    Calendar  calendar  = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minute);
    // Uses the context's time format, so 12- or 24-hour display follows the device setting.
    preference.setSummary(DateFormat.getTimeFormat(preference.getContext()).format(calendar.getTime()));
    preference.getSharedPreferences().edit().putInt(preference.getKey(), preference.time).commit();
    // The listener's return value is ignored because the value has already been saved.
    preference.getOnPreferenceChangeListener().onPreferenceChange(preference, Integer.valueOf(preference.time));
  }
}
