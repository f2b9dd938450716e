/*
 * Gson-bound incognito flag read from "isOn" and exposed through IMyIncognito; an absent key
 * leaves it false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IMyIncognito;

public class MyIncognito extends RetrofitResponseApi6 implements IMyIncognito {

    @SerializedName("isOn")
    private boolean on;

    @Override
    public boolean isOn() {
        return on;
    }

}
