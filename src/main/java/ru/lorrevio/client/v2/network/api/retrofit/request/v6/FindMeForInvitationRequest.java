/*
 * Sends one boolean under the JSON key hidden, the same key and shape HiddenRequest produces; the
 * argument is stored as given, without inverting it.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class FindMeForInvitationRequest extends RetrofitRequestApi6  {
    @SerializedName("hidden")
    private boolean hiddenForInvitation;

    public FindMeForInvitationRequest(boolean hiddenForInvitation) {
        this.hiddenForInvitation = hiddenForInvitation;
    }
}
