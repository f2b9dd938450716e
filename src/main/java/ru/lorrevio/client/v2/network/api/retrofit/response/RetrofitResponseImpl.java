package ru.lorrevio.client.v2.network.api.retrofit.response;

/**
 * Reply of a client whose body carries nothing to read (the statistics counter): parsing only
 * confirms that the server answered.
 */
public class RetrofitResponseImpl implements RetrofitResponse {

    @Override
    public void preprocess() {
    }
}
