/*
 * Wraps one flag that says whether the profile has the default photo. extract reads it from JSON,
 * and it passes through parcels as a 1 or 0 int.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMini implements MambaModel {

    public boolean hasDefaultPhoto;

    public ProfileMini() {
    }

    private ProfileMini(Parcel in) {
        hasDefaultPhoto = in.readInt() == 1 ? true : false;
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // An absent or non-boolean value leaves the flag false, so this call never actually
        // throws.
        hasDefaultPhoto = json.optBoolean("hasDefaultPhoto", false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasDefaultPhoto ? 1 : 0);
    }

    public static final Creator<ProfileMini> CREATOR = new Creator<ProfileMini>() {
        @Override
        public ProfileMini createFromParcel(Parcel in) {
            return new ProfileMini(in);
        }

        @Override
        public ProfileMini[] newArray(int size) {
            return new ProfileMini[size];
        }
    };
}
