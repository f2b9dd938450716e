package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user may watch a rewarded video now, under "allowed".
 */
public class VideoRewardAllowResponse extends RetrofitResponseApi6 {

    @SerializedName("allowed")
    private boolean allowed;

    public boolean isAllowed() {
        return allowed;
    }
}
