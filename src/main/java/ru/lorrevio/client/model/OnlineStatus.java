/*
 * Holds a user's online flag and a status string. extract fills them from JSON, and the parcel
 * constructor reads the flag as an int followed by the string, matching writeToParcel.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

public class OnlineStatus implements MambaModel {
    private static final String TAG = "OnlineStatus";


    public boolean online;
    public String status;

    public OnlineStatus() {

    }

    public OnlineStatus(Parcel parcelable){
        // writeToParcel only writes 0 or 1, and any other int reads as false.
        online = parcelable.readInt() == 1;
        status = parcelable.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(online ? 1 : 0);
        dest.writeString(status);
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        if (json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }
        // An absent key gives false or an empty string through the opt getters rather than
        // throwing.
        online = json.optBoolean("online");
        status = json.optString("status");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineStatus> CREATOR = new Creator<OnlineStatus>() {
        @Override
        public OnlineStatus createFromParcel(Parcel in) {
            return new OnlineStatus(in);
        }

        @Override
        public OnlineStatus[] newArray(int size) {
            return new OnlineStatus[size];
        }
    };
}
