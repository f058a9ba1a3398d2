package com.zenrivio.preference;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Carries whether the help dialog was open and that dialog's saved state.
 */
class HelpPreferenceCategory$SavedState extends Preference.BaseSavedState {
    boolean dialogShowing;
    Bundle dialogState;
 
    public HelpPreferenceCategory$SavedState(Parcel source) {
        super(source);
        // Fields must be read in the same order writeToParcel writes them: the flag as an int,
        // then the bundle.
        dialogShowing = source.readInt() == 1;
        dialogState = source.readBundle();
    }
 
    /**
     * dialogShowing starts false and dialogState null until the caller sets them.
     */
    public HelpPreferenceCategory$SavedState(Parcelable superState) {
        super(superState);
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dialogShowing ? 1 : 0);
        dest.writeBundle(dialogState);
    }
    
    public static final Parcelable.Creator<HelpPreferenceCategory$SavedState> CREATOR =
         new SavedStateCreator();    
}
