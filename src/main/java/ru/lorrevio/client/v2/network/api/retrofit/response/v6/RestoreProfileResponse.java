/*
 * A response carrying only the deleted flag from the deleted key, where a missing key reads as
 * false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IRestoreProfileResponse;

public class RestoreProfileResponse extends RetrofitResponseApi6 implements IRestoreProfileResponse {

    @SerializedName("deleted")
    private boolean deleted;

    @Override
    public boolean isDeleted() {
        return deleted;
    }
}
