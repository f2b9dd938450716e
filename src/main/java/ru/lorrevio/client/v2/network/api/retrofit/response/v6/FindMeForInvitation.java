/*
 * Gson model for a v6 reply whose "hidden" flag is exposed through IFindMeForInvitation.isHidden;
 * a missing key reads as false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IFindMeForInvitation;

public class FindMeForInvitation extends RetrofitResponseApi6 implements IFindMeForInvitation {

    @SerializedName("hidden")
    private boolean hidden;

    @Override
    public boolean isHidden() {
        return hidden;
    }
}
