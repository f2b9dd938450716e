/*
 * Holds whether new comments may be posted, along with a reason key and a text for when they may
 * not. extract fills it from a JSON object, and it travels between Android components as a
 * Parcelable. The parcel constructor reads the flag as an int, then the key, then the text, which
 * is the order writeToParcel writes them.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommentsState implements MambaModel {

    public boolean allowed;
    public String restrictReasonKey;
    public String restrictReasonText;

    public NewCommentsState() {

    }

    private NewCommentsState(Parcel in) {
        allowed = in.readInt() == 1 ? true : false;
        restrictReasonKey = in.readString();
        restrictReasonText = in.readString();
    }

    /**
     * Uses the strict getters. If any of the three keys is missing, it throws JSONException, and
     * fields assigned before that point keep their new values.
     */
    public void extract(JSONObject json) throws JSONException {
        allowed = json.getBoolean("allowed");
        restrictReasonKey = json.getString("restrictReasonKey");
        restrictReasonText = json.getString("restrictReasonText");
    }

    public static final Creator<NewCommentsState> CREATOR = new Creator<NewCommentsState>() {
        @Override
        public NewCommentsState createFromParcel(Parcel in) {
            return new NewCommentsState(in);
        }

        @Override
        public NewCommentsState[] newArray(int size) {
            return new NewCommentsState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allowed ? 1 : 0);
        dest.writeString(restrictReasonKey);
        dest.writeString(restrictReasonText);
    }
}
