/*
 * Gson-bound list of user-to-location pairs from the "d" field, searched one by one to find the
 * location string for a given user id.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.ILocationStringsByProfile;

public class LocationStringsByProfileResponse extends RetrofitResponseApi6 implements ILocationStringsByProfile {

    @SerializedName("d")
    private List<ProfileLocationInfo> profileLocations;

    @Override
    @Nullable
    public String getLocationByProfileId(int userId) {
        // Returns the location of the first matching entry in server order, so any later duplicate
        // for the same id is ignored. Returns null when no entry has that id.
        for (ProfileLocationInfo profileLocationInfo : profileLocations) {
            // The enclosing class reads the nested class's private field directly, which Java
            // allows.
            if (profileLocationInfo.userId == userId) {
                return profileLocationInfo.getLocationString();
            }
        }
        return null;
    }

    /*package*/ final static class ProfileLocationInfo {

        @SerializedName("userId")
        private int userId;

        @SerializedName("locationString")
        private String locationString;

        /**
         * The private constructor keeps code outside the enclosing class from creating entries;
         * Gson still builds them through reflection.
         */
        private ProfileLocationInfo() {
        }

        public String getLocationString() {
            return locationString;
        }

    }
}
