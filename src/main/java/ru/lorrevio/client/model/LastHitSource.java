/*
 * Pairs a key with a display name. It is filled by extract from JSON, by Gson with "name" mapped
 * to hitName, or from a Parcel, and only getters expose the values.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class LastHitSource implements MambaModel {
    private String key;
    @SerializedName("name")
    private String hitName;

    public String getKey() {
        return key;
    }

    public String getHitName() {
        return hitName;
    }

    public LastHitSource(){

    }

    /**
     * Reads in the order writeToParcel writes: key, then name.
     */
    public LastHitSource(Parcel in){
        key = in.readString();
        hitName = in.readString();
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // getString throws JSONException when "key" or "name" is missing, so incomplete JSON fails
        // here instead of leaving empty fields.
        key = json.getString("key");
        hitName = json.getString("name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(hitName);
    }

    public static final Creator<LastHitSource> CREATOR = new Creator<LastHitSource>() {
        @Override
        public LastHitSource createFromParcel(Parcel source) {
            return new LastHitSource(source);
        }

        @Override
        public LastHitSource[] newArray(int size) {
            return new LastHitSource[size];
        }
    };
}
