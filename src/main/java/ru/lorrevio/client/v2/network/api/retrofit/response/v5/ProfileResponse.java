/*
 * Reads a full profile from the "anketa" key and returns it as IProfile, null when absent; the
 * returned object is the parsed one itself.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;

public class ProfileResponse extends RetrofitResponseApi5 implements IProfileHolder {

    @SerializedName("anketa")
    private Profile profile;

    @Override
    public IProfile getProfile() {
        return profile;
    }
}
