package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

/**
 * Reply to a consent change; only the common v6 fields are read.
 */
public class GdprResponse extends RetrofitResponseApi6 {
}
