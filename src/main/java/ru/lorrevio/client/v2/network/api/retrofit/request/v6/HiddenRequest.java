/*
 * Request body with one boolean under the JSON key hidden; it serializes the same way as
 * FindMeForInvitationRequest.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class HiddenRequest extends RetrofitRequestApi6  {
    @SerializedName("hidden")
    private boolean hidden;

    public HiddenRequest(boolean hidden) {
        this.hidden = hidden;
    }
}
