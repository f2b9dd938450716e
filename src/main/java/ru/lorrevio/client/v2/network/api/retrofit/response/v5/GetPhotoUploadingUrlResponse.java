package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

/**
 * Reply of the photo uploading address request; only the common v5 fields are read.
 */
public class GetPhotoUploadingUrlResponse extends RetrofitResponseApi5 {
}
