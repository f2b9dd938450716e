package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IApiDataEx;

/**
 * Base v5 api class for responses with place code
 */
public class PlaceCodeResponse extends  RetrofitResponseApi5 implements IApiDataEx {

    /**
     * 0 when "placeCode" is absent; subclasses inherit this getter.
     */
    @SerializedName("placeCode")
    private int placeCode;

    @Override
    public int getPlaceCode() {
        return placeCode;
    }
}
