/*
 * Adds the registration result to the form handling of FormBuilderResponse: an auth secret,
 * whether the account is new, and the created profile.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.network.api.data.IRegistration;

public class RegistrationResponse extends FormBuilderResponse implements IRegistration {

    /**
     * These fields are public, so code can read or set them directly as well as through the
     * getters.
     */
    @SerializedName("isNew")
    public boolean mIsNew;

    @SerializedName("authSecret")
    public String mAuthSecret;

    @SerializedName("anketa")
    public Profile mAnketa;

    @Override
    public String getAuthSecret() {
        return mAuthSecret;
    }

    @Override
    public IProfile getProfile() {
        return mAnketa;
    }

    public boolean isNew() {
        return mIsNew;
    }

}
