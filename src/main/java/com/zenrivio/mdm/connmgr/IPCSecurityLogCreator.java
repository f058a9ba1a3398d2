/*
 * Gives the Parcelable framework its Creator for IPCSecurityLog: the untyped createFromParcel and
 * newArray delegate to typed methods that read one log from a Parcel or allocate an array.
 */
package com.zenrivio.mdm.connmgr;

import android.os.Parcel;
import android.os.Parcelable;

final class IPCSecurityLogCreator implements Parcelable.Creator {
    public IPCSecurityLog createLogFromParcel(Parcel in) {
        return new IPCSecurityLog(in);
    }

    public IPCSecurityLog[] newLogArray(int size) {
        return new IPCSecurityLog[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return createLogFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newLogArray(size);
	}

}
