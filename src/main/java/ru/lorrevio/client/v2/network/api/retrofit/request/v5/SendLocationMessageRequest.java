/*
 * The base constructor runs first, so the given coordinates replace any stored location.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

public class SendLocationMessageRequest extends RetrofitRequestApi5 {

    public SendLocationMessageRequest(float lat, float lng) {
        mLatitude = lat;
        mLongitude = lng;
    }
}
