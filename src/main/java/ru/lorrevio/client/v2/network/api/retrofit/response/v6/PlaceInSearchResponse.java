/*
 * A response giving a user's place in search, which Gson parses from the userId and place keys.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IPlaceInSearch;

public class PlaceInSearchResponse extends RetrofitResponseApi6 implements IPlaceInSearch {

    @SerializedName("userId")
    private int userId;

    @SerializedName("place")
    private int place;

    /**
     * The interface's getId returns the userId field, not a separate id.
     */
    @Override
    public int getId() {
        return userId;
    }

    @Override
    public int getPlace() {
        return place;
    }
}
