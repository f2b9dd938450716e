package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

/**
 * Reply to the upload of the verification photo; only the common v6 fields are read.
 */
public class VerificationUploadResponse extends RetrofitResponseApi6 {
}
