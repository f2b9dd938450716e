/*
 * One geographic choice: key, value, display name, and flags for last level and availability. It
 * is filled either by Gson through the SerializedName keys or by extract, and it can be copied
 * through a Parcel.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoItem implements MambaModel {
    public String key;
    public String val;
    @SerializedName("displayName")
    public String name;

    @SerializedName("last")
    public boolean isLastLevel;

    /**
     * Stays true when the data does not set it.
     */
    @SerializedName("available")
    public boolean isAvailable = true;

    public GeoItem() {

    }

    /**
     * extract reads "isLastLevel", while Gson reads "last". It never sets name or isAvailable, so
     * after extract name stays null and isAvailable stays true.
     */
    @Override
    public void extract(JSONObject json) throws JSONException {
        key = json.optString("key");
        val = json.optString("val");
        isLastLevel = json.optBoolean("isLastLevel");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields are written in this order, and the Parcel constructor reads them back in
        // the same order.
        dest.writeString(key);
        dest.writeString(val);
        dest.writeString(name);
        dest.writeInt(isLastLevel ? 1 : 0);
        dest.writeInt(isAvailable ? 1 : 0);
    }

    private GeoItem(Parcel in) {
        key = in.readString();
        val = in.readString();
        name = in.readString();
        isLastLevel = in.readInt() == 1;
        isAvailable = in.readInt() == 1;
    }

    public static final Creator<GeoItem> CREATOR = new Creator<GeoItem>() {
        @Override
        public GeoItem createFromParcel(Parcel in) {
            return new GeoItem(in);
        }

        @Override
        public GeoItem[] newArray(int size) {
            return new GeoItem[size];
        }
    };
}
