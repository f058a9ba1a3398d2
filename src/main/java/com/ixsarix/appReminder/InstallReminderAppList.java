/*
 * Parcelable list of ThirdPartyApp entries for the install reminder. It is written and read as a
 * typed list, so writeToParcel and readFromParcel must stay symmetric.
 */
package com.ixsarix.appReminder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstallReminderAppList implements Parcelable {
    public static final Parcelable.Creator<InstallReminderAppList> CREATOR = new InstallReminderAppListCreator();
    List<ThirdPartyApp> app_reminder = new ArrayList<>();

    public InstallReminderAppList() {
    }

    public InstallReminderAppList(Parcel in) {
        this();
        readFromParcel(in);
    }

    /**
     * Fills the list created by the field initializer, which the constructor runs before this
     * call.
     */
    private void readFromParcel(Parcel in) {
        in.readTypedList(this.app_reminder, ThirdPartyApp.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Guards against null because setThirdPartyAppList can store any reference, and reports 0 in
     * that case.
     */
    public int getCount() {
        if (this.app_reminder != null) {
            return this.app_reminder.size();
        }
        return 0;
    }

    public List<ThirdPartyApp> getThirdPartyAppList() {
        return this.app_reminder;
    }

    public void setThirdPartyAppList(ArrayList<ThirdPartyApp> thirdPartyApps) {
        this.app_reminder = thirdPartyApps;
    }

    /**
     * Concatenates each app's toString followed by a newline; an empty list gives an empty string.
     */
    @Override
    public String toString() {
        String str = "";
        Iterator iterator = this.app_reminder.iterator();
        while (iterator.hasNext()) {
            str = str + ((ThirdPartyApp) iterator.next()).toString();
            str = str + "\n";
        }
        return str;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(this.app_reminder);
    }
}
