/*
 * Combines the numeric ids that Location holds with the names that LocationName holds, filled by
 * Gson from the same JSON keys and exposed through INamedLocation. It can also pass between
 * Android components as a Parcelable. writeToParcel writes the four ids and then the five strings,
 * and the Parcel constructor reads them back in that same order.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.lorrevio.client.model.api.INamedLocation;

public class NamedLocation implements Parcelable, Serializable, INamedLocation {
    @SerializedName("country")
    private int mCountry;
    @SerializedName("region")
    private int mRegion;
    @SerializedName("city")
    private int mCity;
    @SerializedName("metro")
    private int mMetro;

    @SerializedName("location")
    private String mLocation;

    @SerializedName("countryName")
    private String mCountryName;
    @SerializedName("regionName")
    private String mRegionName;
    @SerializedName("cityName")
    private String mCityName;
    @SerializedName("metroName")
    private String mMetroName;

    @Override
    public int getCountry() {
        return mCountry;
    }

    @Override
    public int getRegion() {
        return mRegion;
    }

    @Override
    public int getCity() {
        return mCity;
    }

    @Override
    public int getMetro() {
        return mMetro;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public String getCountryName() {
        return mCountryName;
    }

    @Override
    public String getRegionName() {
        return mRegionName;
    }

    @Override
    public String getCityName() {
        return mCityName;
    }

    @Override
    public String getMetroName() {
        return mMetroName;
    }

    // PARCELABLE
    protected NamedLocation(Parcel in) {
        // Reads must follow writeToParcel field for field; adding a field to one side only shifts
        // every later value into the wrong field.
        mCountry = in.readInt();
        mRegion = in.readInt();
        mCity = in.readInt();
        mMetro = in.readInt();
        mLocation = in.readString();
        mCountryName = in.readString();
        mRegionName = in.readString();
        mCityName = in.readString();
        mMetroName = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCountry);
        dest.writeInt(mRegion);
        dest.writeInt(mCity);
        dest.writeInt(mMetro);
        // writeString accepts null, and readString then returns null, so absent names survive the
        // round trip.
        dest.writeString(mLocation);
        dest.writeString(mCountryName);
        dest.writeString(mRegionName);
        dest.writeString(mCityName);
        dest.writeString(mMetroName);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel, so it must keep that name and those modifiers.
     */
    public static final Parcelable.Creator<NamedLocation> CREATOR = new Parcelable.Creator<NamedLocation>() {
        @Override
        public NamedLocation createFromParcel(Parcel in) {
            return new NamedLocation(in);
        }

        @Override
        public NamedLocation[] newArray(int size) {
            return new NamedLocation[size];
        }
    };
    // /PARCELABLE
}
