/*
 * Carries one country entry that Gson reads from JSON: a display name, a numeric id, a country
 * code string, a numeric prefix and a selected flag.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ICountry;

public class Country implements ICountry {

    @SerializedName("name")
    private String mName;

    @SerializedName("id")
    private int mId;

    @SerializedName("countryCode")
    private String mCountryCode;

    @SerializedName("prefix")
    private int mPrefix;

    /**
     * Stays false when the key is absent, and Gson sets it only from a JSON boolean.
     */
    @SerializedName("selected")
    private boolean mSelected;

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int getPrefix() {
        return mPrefix;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }
}
