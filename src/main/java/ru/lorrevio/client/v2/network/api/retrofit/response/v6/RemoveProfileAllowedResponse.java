/*
 * A response saying when profile removal will be allowed. The value is kept as the raw string from
 * willBeAllowedAt with no parsing here, so callers must interpret its format.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IRemoveProfileAllowedResponse;

public class RemoveProfileAllowedResponse extends RetrofitResponseApi6
        implements IRemoveProfileAllowedResponse {

    @SerializedName("willBeAllowedAt")
    private String willBeAllowedAt;

    @Override
    public String willBeAllowedAt() {
        return willBeAllowedAt;
    }

}
