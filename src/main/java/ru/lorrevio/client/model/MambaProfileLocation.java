/*
 * Keeps only a country id for a profile location. extract reads it from "country_id", and a Parcel
 * carries it as a single int.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class MambaProfileLocation implements MambaModel{

    public int country_id;

    public MambaProfileLocation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single int written here is read back by the private Parcel constructor through
        // CREATOR.
        dest.writeInt(country_id);
    }

    private MambaProfileLocation(Parcel in) {
        country_id = in.readInt();
    }

    public static final Creator<MambaProfileLocation> CREATOR = new Creator<MambaProfileLocation>() {
        @Override
        public MambaProfileLocation createFromParcel(Parcel in) {
            return new MambaProfileLocation(in);
        }

        @Override
        public MambaProfileLocation[] newArray(int size) {
            return new MambaProfileLocation[size];
        }
    };

    @Override
    public void extract(final JSONObject json) throws JSONException {
        // A missing or non-numeric "country_id" gives 0 and no exception.
        country_id = json.optInt("country_id");
    }
}
