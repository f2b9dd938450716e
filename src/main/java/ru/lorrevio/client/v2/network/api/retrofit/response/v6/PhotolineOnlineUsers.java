/*
 * Carries the online user count and location name for a photoline, which Gson fills from the users
 * and locationName keys and which are read through the IPhotolineOnlineUsers getters.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;

public class PhotolineOnlineUsers implements IPhotolineOnlineUsers {

    @SerializedName("users")
    private int mUsersCount;

    @SerializedName("locationName")
    private String mLocationName;

    /**
     * Reads the int count first and then the location string, so whatever wrote the Parcel must
     * have used that order.
     */
    protected PhotolineOnlineUsers(Parcel in) {
        mUsersCount = in.readInt();
        mLocationName = in.readString();
    }

    @Override
    public int getUsersCount() {
        return mUsersCount;
    }

    @Override
    public String getLocationName() {
        return mLocationName;
    }

    @Override
    public String toString() {
        return "PhotolineOnlineUsers{" +
                "mUsersCount=" + mUsersCount +
                ", mLocationName='" + mLocationName + '\'' +
                '}';
    }
}
