/*
 * Top-level container of settings groups, parcelled as one typed list of SettingsGroup, each of
 * which parcels its own items, so one writeToParcel call flattens the whole tree.
 */
package ru.lorrevio.client.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SettingsList implements Parcelable {

    private List<SettingsGroup> mGroups;

    public SettingsList(List<SettingsGroup> groups) {
        mGroups = groups;
    }

    public List<SettingsGroup> getGroups() {
        return mGroups;
    }

    // Parcelable implementation

    public SettingsList(Parcel in) {
        // The field has no initializer, so the list is created here before readTypedList fills it.
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }
        in.readTypedList(mGroups, SettingsGroup.CREATOR);
    }

    public static final Creator<SettingsList> CREATOR = new Creator<SettingsList>() {
        @Override
        public SettingsList createFromParcel(Parcel in) {
            return new SettingsList(in);
        }

        @Override
        public SettingsList[] newArray(int size) {
            return new SettingsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGroups);
    }
}
