/*
 * Builds the body of a horoscope order: a type string, an email, a name, a birth date and an
 * optional compatible id. The two static factories are the only way to create one, and each fixes
 * the type as personal or compatibility. The private constructor formats the date to text once, so
 * the getters return values that are already in the form that gets sent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HoroscopeOrderRequest extends RetrofitRequestApi6 {

    @SerializedName("horoscopeType")
    public String mHoroscopeType;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("name")
    public String mName;

    @SerializedName("birthDate")
    public String mBirthDate;

    /**
     * Null for personal orders; getCompatibleId reports that case as 0.
     */
    @SerializedName("compatibleId")
    private Long compatibleId = null;

    @Retention(RetentionPolicy.SOURCE)
    @interface HoroscopeType {
    }


    private HoroscopeOrderRequest(String type, String email, String name, Date birthDate, Long compatibleId) {
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, joined
        // by dashes, in the default time zone; a null birthDate makes format throw.
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        mHoroscopeType = type;
        mEmail = email;
        mName = name;
        mBirthDate = format.format(birthDate);
        this.compatibleId = compatibleId;
    }

    public static HoroscopeOrderRequest createPersonalOrder(String email, String name, Date birthDate) {
        return new HoroscopeOrderRequest("personal", email, name, birthDate, null);
    }

    public static HoroscopeOrderRequest createCompatibilityOrder(String email, String name, Date birthDate, Long compatibleId) {
        return new HoroscopeOrderRequest("compatibility", email, name, birthDate, compatibleId);
    }

    public String getEmail() {
        return mEmail;
    }

    public String getName() {
        return mName;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    /**
     * Unboxes with 0 as the fallback, so a personal order and a compatibility order built with a
     * null id both read as 0.
     */
    public long getCompatibleId() {
        return compatibleId != null ? compatibleId : 0L;
    }
}
