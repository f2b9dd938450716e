package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * A vote for a photo, with the place of the app it was given from.
 */
public class VoteRequest extends RetrofitRequestApi6 {

    public int source;

    public static VoteRequest createBySource(int source) {
        VoteRequest request = new VoteRequest();
        request.source = source;
        return request;
    }
}
