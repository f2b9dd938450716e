package ru.lorrevio.client.v2.network.api.retrofit.response;

import ru.lorrevio.client.v2.network.api.data.IResponse;

/**
 * A reply body parsed by Retrofit: the v5 and v6 bases and the error body all implement it.
 */
public interface RetrofitResponse extends IResponse {
}
