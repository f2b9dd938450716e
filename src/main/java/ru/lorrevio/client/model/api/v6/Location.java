/*
 * Carries a location as four numeric ids (country, region, city and metro) plus a location text,
 * read from JSON by Gson and exposed read-only through ILocation; an id absent from the response
 * stays 0.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ILocation;

public class Location implements ILocation {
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
}
