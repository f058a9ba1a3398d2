/*
 * Parcelable creator that rebuilds CustomScanFilePreference.SavedState objects from a parcel and
 * allocates typed arrays of them; the untyped Creator methods just delegate to the typed helpers.
 */
package com.zenrivio.vsmandroid;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return newSavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public CustomScanFilePreference.SavedState[] newSavedStateArray(int size) {
        return new CustomScanFilePreference.SavedState[size];
    }

    public CustomScanFilePreference.SavedState newSavedState(Parcel in) {
        return new CustomScanFilePreference.SavedState(in);
    }
}
