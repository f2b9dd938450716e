/*
 * A name and tag pair read from the JSON keys "name" and "tag" and parcelled as two strings.
 * writeToParcel and the Parcel constructor must keep the same order, name then tag, or the two
 * fields swap when an item crosses a parcel.
 */
package ru.lorrevio.client.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SettingsItem implements Parcelable {

    @SerializedName("name")
    private String mName;

    @SerializedName("tag")
    private String mTag;

    public SettingsItem() {
    }

    public SettingsItem(String name, String tag) {
        mName = name;
        mTag = tag;
    }

    public String getName() {
        return mName;
    }

    public String getTag() {
        return mTag;
    }
    
    // Parcelable implementation
    
    public SettingsItem(Parcel in) {
        mName = in.readString();
        mTag = in.readString();
    }

    public static final Creator<SettingsItem> CREATOR = new Creator<SettingsItem>() {
        @Override
        public SettingsItem createFromParcel(Parcel in) {
            return new SettingsItem(in);
        }

        @Override
        public SettingsItem[] newArray(int size) {
            return new SettingsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; Parcel.writeString accepts null and readString returns it as
        // null.
        dest.writeString(mName);
        dest.writeString(mTag);
    }
}
