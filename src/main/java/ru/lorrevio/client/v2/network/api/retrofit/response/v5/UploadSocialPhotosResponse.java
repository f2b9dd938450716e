/*
 * Gson model for a v5 reply that returns a request id under "requestId", exposed through
 * IIdHolder.getId; it is 0 when absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;

public class UploadSocialPhotosResponse extends RetrofitResponseApi5 implements IIdHolder {

    @SerializedName("requestId")
    private int requestId;

    @Override
    public int getId() {
        return requestId;
    }
}
