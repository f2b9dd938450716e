/*
 * Gson-bound response holding a single "url" string, null when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

public class HoroscopeOrderResponse extends RetrofitResponseApi6 {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
