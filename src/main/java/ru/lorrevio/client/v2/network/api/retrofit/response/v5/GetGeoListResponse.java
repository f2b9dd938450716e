/*
 * Holds a named location, its parent and its child locations from a v5 reply; all three getters
 * return the parsed values directly, so each may be null when its key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.v2.network.api.data.IGeoList;

public class GetGeoListResponse extends RetrofitResponseApi5 implements IGeoList {

    @SerializedName("name")
    private String name;

    @SerializedName("parent")
    private GeoItem parent;

    @SerializedName("locations")
    private List<GeoItem> locations;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GeoItem getParent() {
        return parent;
    }

    @Override
    public List<GeoItem> getLocations() {
        return locations;
    }
}
