/*
 * A response holding a profile's email and a domain string, parsed by Gson and exposed through
 * IProfileEmail. Both getters return null when their key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IProfileEmail;

public class ProfileEmailResponse extends RetrofitResponseApi6 implements IProfileEmail {

    @SerializedName("email")
    private String email;

    @SerializedName("domain")
    private String domain;

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDomain() {
        return domain;
    }

}
