/*
 * Pairs a structured NamedLocation with its display string, which Gson fills from location and
 * locationString, and copies both across components as a Parcelable. The interface getter returns
 * the concrete NamedLocation as INamedLocation.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.lorrevio.client.model.api.INamedLocation;
import ru.lorrevio.client.model.api.IUserLocation;

public class UserLocation implements Parcelable, Serializable, IUserLocation {

    @SerializedName("location")
    private NamedLocation mLocation;

    @SerializedName("locationString")
    private String mLocationName;

    @Override
    public INamedLocation getLocation() {
        return mLocation;
    }

    @Override
    public String getLocationName() {
        return mLocationName;
    }

    /**
     * Reads the location first and the string second, matching writeToParcel, so the order must
     * stay the same in both places.
     */
    protected UserLocation(Parcel in) {
        mLocation = in.readParcelable(NamedLocation.class.getClassLoader());
        mLocationName = in.readString();
    }

    public static final Creator<UserLocation> CREATOR = new Creator<UserLocation>() {
        @Override
        public UserLocation createFromParcel(Parcel in) {
            return new UserLocation(in);
        }

        @Override
        public UserLocation[] newArray(int size) {
            return new UserLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null location as a null marker, and the constructor reads it
        // back as null.
        dest.writeParcelable(mLocation, flags);
        dest.writeString(mLocationName);
    }
}
