/*
 * A response with a single success flag from the isSuccess key, which reads false when the key is
 * missing, the same as an explicit failure.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IRealUserSuccess;

public class RealUserSuccessResponse extends RetrofitResponseApi6 implements IRealUserSuccess {

    @SerializedName("isSuccess")
    private boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }
}
