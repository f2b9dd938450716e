package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Asks how far the upload started under this request id has come.
 */
public class UploadSocialPhotosStatusRequest extends RetrofitRequestApi5 {

    public int requestId;
}
