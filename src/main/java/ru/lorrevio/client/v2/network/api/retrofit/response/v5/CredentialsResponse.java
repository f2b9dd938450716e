/*
 * Carries the tracker, IP and anketa id that Gson reads from a v5 reply; each getter returns its
 * field unchanged, null for an absent string and 0 for an absent id.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.ICredentials;

/**
 * Credentials resonse
 */
public class CredentialsResponse extends  RetrofitResponseApi5 implements ICredentials {

    @SerializedName("tracker")
    private String tracker;

    @SerializedName("ip")
    private String ip;

    @SerializedName("anketaId")
    private long anketaId;

    @Override
    public String getIP() {
        return ip;
    }

    @Override
    public String getTracker() {
        return tracker;
    }

    @Override
    public long getAnketaId() {
        return anketaId;
    }

    @Override
    public String toString() {
        // Text for logs, e.g. "Anketa #5, from ip: null, with tracker: null" when only the id was
        // sent.
        return "Anketa #" + anketaId
                + ", from ip: " + ip + ", with tracker: " + tracker;
    }

}
