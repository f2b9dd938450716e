/*
 * Gson model of a zodiac sign whose two private fields come from the "code" and "name" keys.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IHoroscopeSign;

/**
 * Gson-mapped zodiac sign.
 */
public class HoroscopeSign implements IHoroscopeSign {

    /**
     * Nothing but Gson sets this, so a missing key leaves it null.
     */
    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getName() {
        return mName;
    }
}
