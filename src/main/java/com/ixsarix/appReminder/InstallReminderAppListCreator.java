/*
 * Parcelable creator for InstallReminderAppList; createFromParcel builds the list through its
 * Parcel constructor, which reads the typed list of apps.
 */
package com.ixsarix.appReminder;

import android.os.Parcel;
import android.os.Parcelable;

final class InstallReminderAppListCreator implements Parcelable.Creator<InstallReminderAppList> {
    InstallReminderAppListCreator() {
    }

    /**
     * Delegates the read to InstallReminderAppList(Parcel), so field order is defined there.
     */
    public InstallReminderAppList createAppList(Parcel parcel) {
        return new InstallReminderAppList(parcel);
    }

    public InstallReminderAppList[] newAppListArray(int size) {
        throw new UnsupportedOperationException();
    }

    @Override
    public InstallReminderAppList createFromParcel(Parcel parcel) {
        return createAppList(parcel);
    }

    @Override
    public InstallReminderAppList[] newArray(int size) {
        return newAppListArray(size);
    }
}
