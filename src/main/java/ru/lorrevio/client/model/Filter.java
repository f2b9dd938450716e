/*
 * A filter option with a selected flag, a display name and a tag, read from JSON by extract or
 * restored from a Parcel. resid is local state that neither of these paths fills.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Filter implements MambaModel {

    public boolean selected;
    public String name;
    public String tag;
    /**
     * -1 means no resource id has been assigned. Field initializers run in every constructor, so a
     * Filter rebuilt from a Parcel also has -1 here.
     */
    public int resid = -1;

    public Filter() {
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        selected = json.optBoolean("selected");
        name = json.optString("name");
        tag = json.optString("tag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as an int, 1 for true, and the Parcel constructor treats only 1 as
        // true.
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(name);
        dest.writeString(tag);
    }

    private Filter(Parcel in) {
        selected = in.readInt() == 1;
        name = in.readString();
        tag = in.readString();
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override
    public String toString() {
        return "Filter{" +
                "selected=" + selected +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", resid=" + resid +
                '}';
    }
}
