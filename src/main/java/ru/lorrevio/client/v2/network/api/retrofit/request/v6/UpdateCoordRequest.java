/*
 * Sends a latitude and longitude as doubles under lat and lng; the constructor takes latitude
 * first and does no range check.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class UpdateCoordRequest extends RetrofitRequestApi6 {
    @SerializedName("lat")
    private final double lat;
    @SerializedName("lng")
    private final double lng;

    public UpdateCoordRequest(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
