/*
 * Carries a cause id and its text, filled either from a JSON object by extract or from a Parcel.
 * writeToParcel and the Parcel constructor use the same order: the int first, then the string.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Cause implements MambaModel {
    public int causeId;
    public String text;

    @Override
    public void extract(JSONObject json) throws JSONException {
        // optInt and optString give 0 and an empty string when a key is missing, so extract does
        // not throw for absent fields.
        causeId = json.optInt("causeId");
        text = json.optString("text");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(causeId);
        dest.writeString(text);
    }

    public Cause() {
        super();
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    public Cause(Parcel in) {
        causeId = in.readInt();
        text = in.readString();
    }

    public static final Creator<Cause> CREATOR = new Creator<Cause>() {
        @Override
        public Cause createFromParcel(Parcel in) {
            return new Cause(in);
        }

        @Override
        public Cause[] newArray(int size) {
            return new Cause[size];
        }
    };
}
