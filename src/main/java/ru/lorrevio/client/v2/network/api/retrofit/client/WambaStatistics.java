/*
 * Retrofit service that posts a MailStatRequest, serialized as the request body, and reads the
 * reply as a RetrofitResponseImpl.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.lorrevio.client.v2.network.api.retrofit.request.statistic.MailStatRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponseImpl;

public interface WambaStatistics {

    @POST("mailstat/click")
    Call<RetrofitResponseImpl> sendMailStatStatistics(@Body MailStatRequest mailStatRequest);

}
