/*
 * Parcelable creator for ThirdPartyApp. It starts from an empty instance and fills the
 * package-private fields directly, in the same order writeToParcel writes them: the two maps
 * first, then the package name, download URL and icon file.
 */
package com.ixsarix.appReminder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

final class ThirdPartyAppCreator implements Parcelable.Creator<ThirdPartyApp> {
    ThirdPartyAppCreator() {
    }

    public ThirdPartyApp createThirdPartyApp(Parcel parcel) {
        ThirdPartyApp thirdPartyApp = new ThirdPartyApp();
        // Replaces the empty maps set by the no-argument constructor with the ones read from the
        // parcel.
        thirdPartyApp.name = parcel.readHashMap(HashMap.class.getClassLoader());
        thirdPartyApp.description = parcel.readHashMap(HashMap.class.getClassLoader());
        thirdPartyApp.package_name = parcel.readString();
        thirdPartyApp.download_url = parcel.readString();
        thirdPartyApp.file_icon = parcel.readString();
        return thirdPartyApp;
    }

    public ThirdPartyApp[] newThirdPartyAppArray(int size) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ThirdPartyApp createFromParcel(Parcel parcel) {
        return createThirdPartyApp(parcel);
    }

    @Override
    public ThirdPartyApp[] newArray(int size) {
        return newThirdPartyAppArray(size);
    }
}
