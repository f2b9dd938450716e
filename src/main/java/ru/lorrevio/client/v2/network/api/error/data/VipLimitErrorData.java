/*
 * Extends the base error payload with an integer limit, which Gson reads from the JSON field
 * "limit".
 */
package ru.lorrevio.client.v2.network.api.error.data;

import com.google.gson.annotations.SerializedName;

public class VipLimitErrorData extends BaseErrorData {
    @SerializedName("limit")
    private int limit;

    public int getLimit() {
        return limit;
    }
}
