/*
 * Describes a horoscope compatibility target that Gson fills from JSON: sign, name, gender string,
 * photo URL, masked birth date, age and a known-user flag.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.model.api.IHoroscopeSign;

public class CompatibleHoroscopeTarget implements ICompatibleHoroscopeTarget {

    @SerializedName("sign")
    private HoroscopeSign mSign;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("photoUrl")
    private String mPhotoUrl;

    @SerializedName("maskedBirthDate")
    private String mMaskedBirthDate;

    /**
     * The implicit no-arg constructor runs under Gson, so these defaults of 0 and false remain
     * when the keys are missing from the JSON.
     */
    @SerializedName("age")
    private int mAge = 0;

    @SerializedName("knownUser")
    private Boolean mKnownUser = false;

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    @Override
    public String getMaskedBirthDate() {
        return mMaskedBirthDate;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    @Override
    public IHoroscopeSign getSign() {
        return mSign;
    }

    @Override
    public boolean isMale() {
        // Exact match on "M", so null, "F" and lowercase "m" all give false.
        return "M".equals(mGender);
    }

    @Override
    public boolean isKnownUser() {
        return mKnownUser;
    }
}
