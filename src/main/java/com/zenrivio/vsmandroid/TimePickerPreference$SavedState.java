package com.zenrivio.vsmandroid;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Parcel layout: superclass state, then 1 or 0 for dialogShowing, then the dialog Bundle. The
 * Parcel constructor must read in the same order as writeToParcel writes.
 */
class TimePickerPreference$SavedState extends Preference.BaseSavedState
{
    boolean dialogShowing;
    Bundle dialogState;

    public TimePickerPreference$SavedState(final Parcel source)
    {
        super(source);
        dialogShowing = source.readInt() == 1;
        dialogState = source.readBundle();
    }

    public TimePickerPreference$SavedState(final Parcelable superState)
    {
        super(superState);
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flag)
    {
        super.writeToParcel(dest, flag);
        dest.writeInt(dialogShowing? 1 : 0);
        dest.writeBundle(dialogState);
    }

    public static final Parcelable.Creator<TimePickerPreference$SavedState> CREATOR =
            new TimePickerSavedStateCreator();
};
