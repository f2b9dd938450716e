/*
 * Gson model that pairs a user's Profile with a location, an ignored flag and an integer distance.
 * The getters expose the concrete Profile and UserLocation through their interfaces.
 * StreamContentComment and StreamContentViewer use this type for comment authors and viewers.
 */
package ru.lorrevio.client.model.api.v6.stream;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.model.api.IUserLocation;
import ru.lorrevio.client.model.api.v6.Profile;
import ru.lorrevio.client.model.api.v6.UserLocation;

public class StreamUserProfileFull implements IStreamUserProfileFull {

    @SerializedName("profile")
    private Profile mProfile;

    @SerializedName("location")
    private UserLocation mLocation;

    @SerializedName("ignored")
    private boolean mIsIgnored;

    @SerializedName("distance")
    private int mDistance;

    @Override
    public IProfile getProfile() {
        return mProfile;
    }

    @Override
    public IUserLocation getLocation() {
        return mLocation;
    }

    @Override
    public boolean getIgnored() {
        return mIsIgnored;
    }

    @Override
    public int getDistance() {
        return mDistance;
    }
}
