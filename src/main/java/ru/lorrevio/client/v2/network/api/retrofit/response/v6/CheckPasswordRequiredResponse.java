/*
 * Gson model for a v6 reply telling whether a password is required, read from the "required" flag;
 * a missing key reads as false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.verification.IPasswordRequirement;

public class CheckPasswordRequiredResponse extends RetrofitResponseApi6 implements IPasswordRequirement {

    @SerializedName("required")
    private boolean required;

    @Override
    public boolean isRequired() {
        return required;
    }
}
