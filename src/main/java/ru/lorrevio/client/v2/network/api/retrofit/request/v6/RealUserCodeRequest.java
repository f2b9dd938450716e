package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

/**
 * Code the user received to confirm the phone number.
 */
public class RealUserCodeRequest extends RetrofitRequestApi6 {

    @SerializedName("code")
    public String mCode;
}
