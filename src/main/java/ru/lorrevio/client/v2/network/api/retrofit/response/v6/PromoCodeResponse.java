/*
 * A response to a promo code request that carries only a coin amount, which stays 0 if the coins
 * key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IPromoCode;

public class PromoCodeResponse extends RetrofitResponseApi6 implements IPromoCode {

    @SerializedName("coins")
    private int mCoins;

    @Override
    public int getCoins() {
        return mCoins;
    }
}
