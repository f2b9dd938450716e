/*
 * Gson model for v6 encounters preferences: location, location name, a gender string and an age
 * range, plus a "coordinates" flag. The object fields are null when absent and the flag is false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.model.api.v6.Location;
import ru.lorrevio.client.model.api.v6.LocationName;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;

public class EncountersPrefsResponse extends RetrofitResponseApi6 implements IEncountersPrefs {
    @SerializedName(value = "location")
    private Location location;

    @SerializedName(value = "locationName")
    private LocationName locationName;

    @SerializedName(value = "gender")
    private String gender;

    @SerializedName(value = "ageRange")
    private AgeRange ageRange;

    /**
     * Exposed as isNearMe rather than under its JSON name, so callers see the "coordinates" flag
     * only through that getter.
     */
    @SerializedName(value = "coordinates")
    private boolean coordinates;

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public LocationName getLocationName() {
        return locationName;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public AgeRange getAgeRange() {
        return ageRange;
    }

    @Override
    public boolean isNearMe() {
        return coordinates;
    }
}
