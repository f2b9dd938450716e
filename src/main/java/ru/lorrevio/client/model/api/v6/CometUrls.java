/*
 * Holds the pair of comet endpoint URLs, one WebSocket and one HTTP, which Gson maps from the ws
 * and http keys.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ICometUrls;

public class CometUrls implements ICometUrls{
    @SerializedName("ws")
    private String mWsUrl;

    @SerializedName("http")
    private String mHttpUrl;

    @Override
    public String getHttpUrl() {
        return mHttpUrl;
    }

    @Override
    public String getWsUrl() {
        return mWsUrl;
    }
}
