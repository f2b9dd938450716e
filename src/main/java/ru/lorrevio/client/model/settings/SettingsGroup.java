/*
 * Holds a group of settings items, read from JSON under the "items" key and passed between Android
 * components as a Parcelable. The parcel form is only the item list written with writeTypedList,
 * so the Parcel constructor must read it back as a typed list with SettingsItem.CREATOR.
 */
package ru.lorrevio.client.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SettingsGroup implements Parcelable {

    @SerializedName("items")
    private List<SettingsItem> mItems = new ArrayList<>();

    public SettingsGroup() {
    }

    public SettingsGroup(List<SettingsItem> items) {
        mItems = items;
    }

    public List<SettingsItem> getItems() {
        return mItems;
    }
    

    // Parcelable implementation

    public SettingsGroup(Parcel in) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        in.readTypedList(mItems, SettingsItem.CREATOR);
    }

    public static final Creator<SettingsGroup> CREATOR = new Creator<SettingsGroup>() {
        @Override
        public SettingsGroup createFromParcel(Parcel in) {
            return new SettingsGroup(in);
        }

        @Override
        public SettingsGroup[] newArray(int size) {
            return new SettingsGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mItems);
    }
}
