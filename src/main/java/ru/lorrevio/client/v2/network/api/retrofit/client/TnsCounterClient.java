/*
 * Retrofit interface for the counter with a single GET call whose three query parameters carry the
 * device id, the slot and the app version.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponseImpl;

/**
 * Audience counter: one hit per shown slot, sent without cookies.
 */
public interface TnsCounterClient {

    /**
     * A relative path, resolved against the Retrofit base address. The reply is parsed as
     * RetrofitResponseImpl, which reads nothing.
     */
    @GET("V13a")
    Call<RetrofitResponseImpl> sendHeartBit(@Query("devid") String deviceId,
                                            @Query("slot") String slot,
                                            @Query("app_version") String appVersion);
}
