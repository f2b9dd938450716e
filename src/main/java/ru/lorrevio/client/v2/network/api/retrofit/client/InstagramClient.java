/*
 * Retrofit service for the authorized account's recent media, returned as InstagramMedia wrapped
 * in an InstagramEnvelope, with one call using server defaults and one with paging.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.lorrevio.client.v2.domain.social.instagram.model.InstagramEnvelope;
import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramMedia;

public interface InstagramClient {

    @GET("users/self/media/recent/")
    Call<InstagramEnvelope<InstagramMedia>> getMedia();

    /**
     * pageSize is sent as count, after as min_id and before as max_id; Retrofit leaves out any
     * query parameter whose String value is null.
     */
    @GET("users/self/media/recent/")
    Call<InstagramEnvelope<InstagramMedia>> getMedia(
            @Query("count") int pageSize,
            @Query("min_id") String after,
            @Query("max_id") String before
    );

}
