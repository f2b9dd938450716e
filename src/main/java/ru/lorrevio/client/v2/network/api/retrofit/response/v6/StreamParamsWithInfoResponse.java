/*
 * A response bundling a stream's parameters, its info and an optional balance. Gson parses each
 * into a concrete model, and the getters return it as its interface type. Only balance is marked
 * Nullable, so callers of getBalance must handle the case where it is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.IStreamParams;
import ru.lorrevio.client.model.api.v6.stream.StreamBalance;
import ru.lorrevio.client.model.api.v6.stream.StreamInfo;
import ru.lorrevio.client.model.api.v6.stream.StreamParams;

public class StreamParamsWithInfoResponse extends RetrofitResponseApi6 implements IStreamFullInfo {

    @SerializedName("params")
    private StreamParams params;

    @SerializedName("info")
    private StreamInfo info;

    @Nullable
    @SerializedName("balance")
    private StreamBalance balance;

    @Override
    public IStreamParams getParams() {
        return params;
    }

    @Override
    public IStreamInfo getInfo() {
        return info;
    }

    @Nullable
    @Override
    public IStreamBalance getBalance() {
        return balance;
    }
}
