/*
 * Request body that sends one password string to the server, serialized by Gson under the key
 * password.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class CheckPasswordRequest extends RetrofitRequestApi6 {
    @SerializedName("password")
    private String password;

    public CheckPasswordRequest(String password) {
        this.password = password;
    }
}
