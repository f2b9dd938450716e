package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

/**
 * Status of the new year game; only the common v6 fields are read.
 */
public class NYGameStatusResponse extends RetrofitResponseApi6 {
}
