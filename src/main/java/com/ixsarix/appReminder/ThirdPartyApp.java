/*
 * Parcelable record describing one third-party app to recommend: a name map, a description map, a
 * package name, a download URL and an icon file. The maps start empty and the strings start null
 * when the no-argument constructor is used. writeToParcel and ThirdPartyAppCreator must read and
 * write the fields in the same order.
 */
package com.ixsarix.appReminder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ThirdPartyApp implements Parcelable {
    public static final Parcelable.Creator<ThirdPartyApp> CREATOR = new ThirdPartyAppCreator();
    HashMap<String, String> description = new HashMap<>();
    String download_url;
    String file_icon;
    HashMap<String, String> name = new HashMap<>();
    String package_name;

    public ThirdPartyApp() {
    }

    /**
     * Stores the given maps by reference, so later changes the caller makes to appName or
     * appDescription show up in this object.
     */
    public ThirdPartyApp(HashMap<String, String> appName, HashMap<String, String> appDescription, String packageName, String downloadUrl, String fileIcon) {
        this.name = appName;
        this.description = appDescription;
        this.package_name = packageName;
        this.download_url = downloadUrl;
        this.file_icon = fileIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HashMap<String, String> getAppDescription() {
        return this.description;
    }

    public HashMap<String, String> getAppName() {
        return this.name;
    }

    public String getDownloadUrl() {
        return this.download_url;
    }

    public String getFileIcon() {
        return this.file_icon;
    }

    public String getPackageName() {
        return this.package_name;
    }

    public void setApp_description(HashMap<String, String> appDescription) {
        this.description = appDescription;
    }

    public void setApp_name(HashMap<String, String> appName) {
        this.name = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.download_url = downloadUrl;
    }

    public void setFile_icon(String fileIcon) {
        this.file_icon = fileIcon;
    }

    public void setPackageName(String packageName) {
        this.package_name = packageName;
    }

    /**
     * Builds one line from all five fields; null strings appear as the text null.
     */
    @Override
    public String toString() {
        return "appName:" + this.name.toString() + " appDescription:" + this.description.toString() + " package_name: " + this.package_name + " download_url: " + this.download_url + " file_icon:" + this.file_icon;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order here, name, description, package_name, download_url and file_icon, must match the
        // reads in ThirdPartyAppCreator exactly, or each field would receive another's data.
        out.writeMap(this.name);
        out.writeMap(this.description);
        out.writeString(this.package_name);
        out.writeString(this.download_url);
        out.writeString(this.file_icon);
    }
}
