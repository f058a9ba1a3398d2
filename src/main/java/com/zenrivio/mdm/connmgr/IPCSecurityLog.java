/*
 * Carries one security log entry, a millisecond timestamp and a description, across Binder as a
 * Parcelable.
 */
package com.zenrivio.mdm.connmgr;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCSecurityLog implements Parcelable {

    /**
     * Parcelable needs this static CREATOR field to rebuild entries, for example when reading a
     * typed list.
     */
    public static final Creator<IPCSecurityLog> CREATOR = new IPCSecurityLogCreator();
    private long timeMillis;
    private String description;

    public IPCSecurityLog(long timeMillis, String desc) {
        this.timeMillis = timeMillis;
        this.description = desc;
    }

    /**
     * Reads the description and then the time, exactly the order writeToParcel writes them;
     * changing one side without the other scrambles the fields.
     */
    IPCSecurityLog(Parcel in) {
        this.description = in.readString();
        this.timeMillis = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(description);
        parcel.writeLong(timeMillis);
    }
}
