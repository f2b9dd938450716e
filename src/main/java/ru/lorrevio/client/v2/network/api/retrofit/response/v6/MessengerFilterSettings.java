/*
 * Gson-bound messenger filter: a gender filter plus two boolean restrictions, exposed read-only
 * through IMessengerFilterSettings.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.v2.network.api.data.IMessengerFilterSettings;

public class MessengerFilterSettings extends RetrofitResponseApi6 implements IMessengerFilterSettings {

    /**
     * Null when "genderFilter" is absent.
     */
    @SerializedName("genderFilter")
    private GenderFilter genderFilter;

    /**
     * Absent keys leave this flag and onlyLiked false.
     */
    @SerializedName("onlyVip")
    private boolean onlyVip;

    @SerializedName("onlyLiked")
    private boolean onlyLiked;

    @Override
    public GenderFilter getGenderFilter() {
        return genderFilter;
    }

    @Override
    public boolean isOnlyVip() {
        return onlyVip;
    }

    @Override
    public boolean isOnlyLiked() {
        return onlyLiked;
    }
}
