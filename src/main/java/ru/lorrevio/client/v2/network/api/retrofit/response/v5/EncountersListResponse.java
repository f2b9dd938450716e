package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

/**
 * Reply of the older encounters list requests; only the common v5 fields are read.
 */
public class EncountersListResponse extends RetrofitResponseApi5 {
}
