/*
 * One interest entry with a title, an id and an iLike flag, read from JSON by extract or restored
 * from a Parcel.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Interest implements MambaModel {
    public String title;
    public boolean iLike;
    public String id;

    public Interest() {
    }

    @Override
    public void extract(final JSONObject json) throws JSONException {
        // Missing keys give empty strings and false rather than an error.
        title = json.optString("title");
        iLike = json.optBoolean("iLike");
        id = json.optString("id");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // The flag is written as an int, 1 for true. The Parcel constructor treats only 1 as true
        // and reads the three fields in this same order.
        dest.writeInt(iLike ? 1 : 0);
        dest.writeString(id);
    }

    private Interest(Parcel in) {
        title = in.readString();
        iLike = in.readInt() == 1;
        id = in.readString();
    }

    public static final Creator<Interest> CREATOR = new Creator<Interest>() {
        @Override
        public Interest createFromParcel(Parcel in) {
            return new Interest(in);
        }

        @Override
        public Interest[] newArray(int size) {
            return new Interest[size];
        }
    };

}
