/*
 * Carries the display names for a country, region, city and metro, filled by Gson from the
 * matching JSON keys and exposed read-only through ILocationName; a key absent from the response
 * leaves its getter returning null.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ILocationName;

public class LocationName implements ILocationName {
    @SerializedName("countryName")
    private String mCountryName;
    @SerializedName("regionName")
    private String mRegionName;
    @SerializedName("cityName")
    private String mCityName;
    @SerializedName("metroName")
    private String mMetroName;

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
}
