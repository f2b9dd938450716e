/*
 * Gson model for a v6 password check; the "result" flag is returned by isPasswordCorrect, and a
 * missing key reads as false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.ICheckPassword;

public class CheckPasswordResponse extends RetrofitResponseApi6 implements ICheckPassword {

    @SerializedName("result")
    private boolean result;

    @Override
    public boolean isPasswordCorrect() {
        return result;
    }
}
