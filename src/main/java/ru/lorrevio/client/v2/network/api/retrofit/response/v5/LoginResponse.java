/*
 * Adds login results to the form data that FormBuilderResponse handles: vendor, login, auth
 * secret, login settings and whether the account is new. Each getter returns its parsed value as
 * it is.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.LoginSettings;
import ru.lorrevio.client.v2.network.api.data.ILogin;

/**
 * Response for login request
 */
public class LoginResponse extends FormBuilderResponse implements ILogin {

    @SerializedName("vendor")
    private String vendor;

    @SerializedName("login")
    private String login;

    @SerializedName("authSecret")
    private String authSecret;

    @SerializedName("settings")
    private LoginSettings loginSettings;

    /**
     * Exposed as isNew; false when the "isNew" key is absent.
     */
    @SerializedName("isNew")
    private boolean newUser;

    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public String getAuthSecret() {
        return authSecret;
    }

    @Override
    public LoginSettings getLoginSettings() {
        return loginSettings;
    }

    @Override
    public boolean isNew() {
        return newUser;
    }
}
