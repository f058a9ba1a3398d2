/*
 * Parcelable creator used as HelpPreferenceCategory.SavedState.CREATOR; createFromParcel and
 * newArray delegate to helpers that build a SavedState from the parcel or a null-filled array of
 * the given size.
 */
package com.zenrivio.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements
        Parcelable.Creator<HelpPreferenceCategory.SavedState> {
    
    public HelpPreferenceCategory.SavedState createSavedState(Parcel source) {
        return new HelpPreferenceCategory.SavedState(source);
    }
    
    public HelpPreferenceCategory.SavedState[] newSavedStateArray(int size) {
        return new HelpPreferenceCategory.SavedState[size];
    }
    
    @Override
    public HelpPreferenceCategory.SavedState createFromParcel(Parcel source) {
        return createSavedState(source);
    }
    
    @Override
    public HelpPreferenceCategory.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }
}
