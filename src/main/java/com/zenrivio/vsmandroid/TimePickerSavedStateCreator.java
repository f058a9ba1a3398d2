/*
 * Rebuilds TimePickerPreference saved state from a Parcel through its Parcel constructor, and
 * allocates typed arrays for the Parcelable framework.
 */
package com.zenrivio.vsmandroid;

import android.os.Parcel;
import android.os.Parcelable;

final class TimePickerSavedStateCreator implements Parcelable.Creator<TimePickerPreference.SavedState> {
  @Override
  public TimePickerPreference.SavedState createFromParcel(Parcel data) {
    return new TimePickerPreference.SavedState(data);
  }
  @Override
  public TimePickerPreference.SavedState[] newArray(int size) {
    return new TimePickerPreference.SavedState[size];
  }
}
