/*
 * Holds one horoscope recipient read from JSON by Gson, each field filled from the key named in
 * its annotation, and exposes it through IHoroscopeRecipient. Most getters return the stored value
 * as is. getBirthDate turns the stored text into a Date on every call, and isMale reduces the
 * gender text to one string test.
 */
package ru.lorrevio.client.model.api.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.model.api.IHoroscopeSign;

public class HoroscopeRecipient implements IHoroscopeRecipient {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("name")
    private String mName;

    @SerializedName("birthDate")
    private String mBirthDate;

    @SerializedName("sign")
    private HoroscopeSign mSign;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("age")
    private int mAge = 0;

    @SerializedName("photoUrl")
    private String mPhotoUrl;

    /**
     * Starts as false, so isKnownUser returns false when the key is absent from the response.
     */
    @SerializedName("isKnownUser")
    private Boolean mKnownUser = false;

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    @Override
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    @Nullable
    @Override
    public IHoroscopeSign getSign() {
        return mSign;
    }

    @Nullable
    @Override
    public Date getBirthDate() {
        if (mBirthDate == null) {
            return null;
        }
        // A new formatter is made on each call, and parse reads only a leading yyyy-MM-dd. So
        // "1990-05-17" gives midnight of that day in the default time zone, and text that does not
        // start with such a date gives null.
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(mBirthDate);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean isMale() {
        // Only an exact upper-case "M" counts; null, "m" or "F" all give false.
        return "M".equals(mGender);
    }

    @Override
    public boolean isKnownUser() {
        return mKnownUser;
    }
}
