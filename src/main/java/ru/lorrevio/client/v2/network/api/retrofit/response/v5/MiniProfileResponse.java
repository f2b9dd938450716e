/*
 * Carries a short profile from the "anketa" key and an optional client notice; both getters return
 * the parsed objects directly, typing the profile as IProfileMini, and either may be null.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.purchase.ClientNotice;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;

/**
 * v5
 */
public class MiniProfileResponse extends RetrofitResponseApi5 implements IMiniProfileHolder {

    @SerializedName("anketa")
    private ProfileMini profileMini;

    @SerializedName("clientNotice")
    private ClientNotice clientNotice;

    @Override
    public IProfileMini getAnketaMini() {
        return profileMini;
    }

    @Override
    public ClientNotice getClientNotice() {
        return clientNotice;
    }
}
