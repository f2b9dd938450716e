/*
 * Gson-bound response carrying the "coins" count through ICoinsHolder. The field is protected so
 * subclasses can reach it, and it stays 0 if absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.holder.ICoinsHolder;

public class InvitationCoinsResponse extends RetrofitResponseApi6 implements ICoinsHolder {

    @SerializedName("coins")
    protected int mCoinsCount;

    @Override
    public int getCoinsCount() {
        return mCoinsCount;
    }
}
