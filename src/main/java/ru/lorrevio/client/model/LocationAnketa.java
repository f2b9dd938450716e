/*
 * Holds country, region, city and metro ids plus a name for a profile's location. extract reads
 * them from the matching snake_case JSON keys, and a Parcel carries them as four ints followed by
 * a string.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

public class LocationAnketa implements MambaModel {

    private static final String TAG = "LocationAnketa";

    public int country_id;
    public int region_id;
    public int city_id;
    public int metro_id;
    public String name;

    public LocationAnketa() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(country_id);
        dest.writeInt(region_id);
        dest.writeInt(city_id);
        dest.writeInt(metro_id);
        dest.writeString(name);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private LocationAnketa(Parcel in) {
        country_id = in.readInt();
        region_id = in.readInt();
        city_id = in.readInt();
        metro_id = in.readInt();
        name = in.readString();
    }

    public static final Creator<LocationAnketa> CREATOR = new Creator<LocationAnketa>() {
        @Override
        public LocationAnketa createFromParcel(Parcel in) {
            return new LocationAnketa(in);
        }

        @Override
        public LocationAnketa[] newArray(int size) {
            return new LocationAnketa[size];
        }
    };

    @Override
    public void extract(final JSONObject json) throws JSONException {
        // A null object is handed to LogHelper before any field is read.
        if(json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        // optInt gives 0 for a missing or non-numeric key, so a missing id cannot be told apart
        // from an explicit 0.
        country_id = json.optInt("country_id");

        region_id = json.optInt("region_id");

        city_id = json.optInt("city_id");

        metro_id = json.optInt("metro_id");

        name = json.optString("name");

    }
}
