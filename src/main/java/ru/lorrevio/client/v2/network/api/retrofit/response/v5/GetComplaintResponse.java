package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

/**
 * Reply telling whether a photo was complained about; only the common v5 fields are read.
 */
public class GetComplaintResponse extends RetrofitResponseApi5 {
}
