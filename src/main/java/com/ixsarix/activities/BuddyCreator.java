/*
 * Parcelable creator for Buddy: createFromParcel rebuilds an instance through the Buddy(Parcel)
 * constructor, and newArray returns a typed Buddy array of the requested size.
 */
package com.ixsarix.activities;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyCreator implements Parcelable.Creator {
    BuddyCreator() {
    }

    public Buddy createBuddy(Parcel parcel) {
        return new Buddy(parcel);
    }

    public Buddy[] newBuddyArray(int size) {
        return new Buddy[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createBuddy(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newBuddyArray(size);
    }
}
